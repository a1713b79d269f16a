/*
 * Shows a cancelable single-field input dialog with a title and confirm and cancel buttons, 288 dp
 * wide with content height. All views are bound once in the constructor and the public methods
 * forward to them; cancel dismisses by default, confirm acts only through setConfirmListener, and
 * show() raises the soft keyboard after the window appears.
 */
package com.dialog;

import android.app.Activity;
import android.content.Context;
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
public class EditDialog extends BaseDialog {

    private View customView;
    private TextView titleTv;
    private EditText editText;
    private Button confirmBtn;
    private Button cancelBtn;

    public EditDialog(Activity context) {
        super(context);

        setCancelable(true);

        // Inflated without a parent, so the window attributes set at the end of the constructor
        // decide the dialog's size.
        customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit, null);
        setContentView(customView);

        titleTv = (TextView) customView.findViewById(R.id.dialog_edit_title_tv);
        editText = (EditText) customView.findViewById(R.id.dialog_edit_et);
        confirmBtn = (Button) customView.findViewById(R.id.dialog_edit_confirm_btn);
        cancelBtn = (Button) customView.findViewById(R.id.dialog_edit_cancel_btn);

        // Closes the dialog unless setCancelListener later replaces this listener.
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditDialog.this.dismiss();
            }
        });
        // 设置对话框的宽高
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DisplayUtil.dip2px(context, 288.0F);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    /**
     * 获取输入框的值
     */
    public String getText() {
        // Returns the current content as a String; an untouched field gives an empty string.
        return editText.getText().toString();
    }

    /**
     * 设置输入框的值
     */
    public void setText(String text) {
        // Replaces the whole content, and a length filter from setTextLimit applies here too:
        // after setTextLimit(4), setting "abcdef" leaves "abcd".
        editText.setText(text);
    }



    /**
     * 获取自定义的View
     */
    public View getCustomView() {
        return customView;
    }

    /**
     * 设置输入长度限制
     */
    public void setTextLimit(int length) {
        // Overwrites every earlier filter on the field with one length filter of the given size.
        editText.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(
                    length)
        });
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
        // Confirm has no default handler, so the given listener does all confirm work, including
        // dismissing.
        confirmBtn.setOnClickListener(listener);
    }

    /**
     * 设置对话框取消按钮监听
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    /**
     * Kept empty because no view here uses the dialog as its click listener.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void show() {
        super.show();
        keyBoradHandler(editText);
    }

    /**
     * The window is told to show the keyboard, showSoftInput targets the content view, and
     * toggleSoftInput then flips the keyboard's current visibility.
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
