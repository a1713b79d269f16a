/*
 * Shows a cancelable dialog with a title, a start and an end text field, and confirm and cancel
 * buttons, 288 dp wide with content height. The constructor inflates the layout and binds every
 * view once, so each later setter and getter just forwards to a bound view. Cancel dismisses by
 * default, while confirm has no handler until setConfirmListener installs one. show() first shows
 * the window and then requests the soft keyboard.
 */
package com.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.widget.BaseDialog;

/**
 * 输入弹出对话框
 */
public class DoubleEditDialog extends BaseDialog {

    private View customView;
    private TextView titleTv;
    private EditText startEt;
    private EditText endEt;
    private Button confirmBtn;
    private Button cancelBtn;
    private Handler handler = new Handler();
    /**
     * When run, moves focus to the start field, skipping the call while that field is still null.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (startEt != null)
                startEt.requestFocus();
        }
    };

    public DoubleEditDialog(Activity context) {
        super(context);

        setCancelable(true);

        // Inflated with no parent, so the layout root's size attributes are not applied; the
        // window size is set at the end of the constructor instead.
        customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_double_edit, null);
        setContentView(customView);

        titleTv = (TextView) customView.findViewById(R.id.dialog_double_edit_title_tv);
        startEt = (EditText) customView.findViewById(R.id.dialog_double_edit_start_et);
        endEt = (EditText) customView.findViewById(R.id.dialog_double_edit_end_et);
        confirmBtn = (Button) customView.findViewById(R.id.dialog_double_edit_confirm_btn);
        cancelBtn = (Button) customView.findViewById(R.id.dialog_double_edit_cancel_btn);

        // Default cancel behaviour; setCancelListener replaces this listener, so a replacement
        // must call dismiss itself to close the dialog.
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DoubleEditDialog.this.dismiss();
            }
        });
        // 设置对话框的宽高
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Fixed width of 288 dp passed through DisplayUtil.dip2px; the modified attributes are
        // written back with setAttributes so the window applies them.
        attributes.width = DisplayUtil.dip2px(context, 288.0F);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    /**
     * 设置输入类型
     */
    public void setEditTextInputType(int inputType) {
        startEt.setInputType(inputType);
        endEt.setInputType(inputType);
    }

    /**
     * 设置输入长度限制
     */
    public void setStartTextLimit(int length) {
        // Replaces any existing filters on the start field with one length filter; for example,
        // length 6 stops typing at six characters.
        startEt.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(
                    length)
        });
    }

    /**
     * 设置输入长度限制
     */
    public void setEndTextLimit(int length) {
        endEt.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(
                    length)
        });
    }

    /**
     * 获取开始输入的值
     */
    public String getStartText() {
        return startEt.getText().toString();
    }

    /**
     * 获取结束输入的值
     */
    public String getEndText() {
        return endEt.getText().toString();
    }

    /**
     * 设置开始输入框的值
     */
    public void setStartText(String text) {
        startEt.setText(text);
    }

    /**
     * 设置结束输入框的值
     */
    public void setEndText(String text) {
        endEt.setText(text);
    }



    /**
     * 获取自定义的View
     */
    public View getCustomView() {
        return customView;
    }

    /**
     * 设置对话框标题
     */
    public void setCustomTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * 设置对话框确认按钮标题
     */
    public void setConfirmText(String title) {
        confirmBtn.setText(title);
    }

    /**
     * 设置对话框取消按钮标题
     */
    public void setCancelText(String title) {
        cancelBtn.setText(title);
    }

    /**
     * 设置对话框确认按钮监听器
     */
    public void setConfirmListener(View.OnClickListener listener) {
        // Replaces any previous confirm listener; the listener should read getStartText and
        // getEndText and dismiss the dialog if it needs to.
        confirmBtn.setOnClickListener(listener);
    }

    /**
     * 设置对话框取消按钮监听
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    /**
     * No view in this dialog registers the dialog itself as its click listener, so this handler
     * stays empty.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void show() {
        // The keyboard request runs only after super.show(), once the dialog window is on screen.
        super.show();
        keyBoradHandler(this.startEt);
    }

    /**
     * Sets the window's soft input state to visible, asks the input method manager to show the
     * keyboard for the content view, then calls toggleSoftInput, which flips the keyboard's
     * current visibility.
     */
    private void keyBoradHandler(View view) {
        // 弹出软键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(customView, 0);
        imm.toggleSoftInput(
                0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
