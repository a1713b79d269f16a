/*
 * Shows a single-field input dialog that counts down from 30 as text is typed, with a title, a
 * counter text, and confirm and cancel buttons, 288 dp wide. A text watcher records the changing
 * text in temp, removes the character before the cursor when that text passes 30, and writes 30
 * minus its length to the counter. Cancel, setText and setConfirmListener also rewrite the
 * counter, and show() requests the soft keyboard.
 */
package com.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.api.LogUtil;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.widget.BaseDialog;

/**
 * 输入弹出对话框
 */
public class LimitEditDialog extends BaseDialog {

    private View customView;
    private TextView titleTv;
    private EditText editText;
    private TextView numberTv;
    private Button confirmBtn;
    private Button cancelBtn;
    /**
     * Sequence last passed to beforeTextChanged; its length drives both the 30-character check and
     * the counter, and cancel and setConfirmListener reset it to empty.
     */
    private CharSequence temp = "";
    public LimitEditDialog(Activity context) {
        super(context);

        setCancelable(true);

        customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_limit_edit, null);
        setContentView(customView);

        titleTv = (TextView) customView.findViewById(R.id.dialog_edit_title_tv);
        numberTv = (TextView) customView.findViewById(R.id.dialog_number_tv);
        editText = (EditText) customView.findViewById(R.id.dialog_edit_et);
        confirmBtn = (Button) customView.findViewById(R.id.dialog_edit_confirm_btn);
        cancelBtn = (Button) customView.findViewById(R.id.dialog_edit_cancel_btn);

        editText.addTextChangedListener(new TextWatcher() {
            private int selectionStart = 0;
            private int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cursor positions are read after the edit, so a just-typed character sits at
                // selectionStart - 1.
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                LogUtil.log("main", "selectionStart" + selectionStart);
                // Example: typing a 31st character at the end gives start and end 31, so
                // delete(30, 31) removes it; setText then re-enters this watcher with the
                // shortened text and the cursor is moved to the end.
                if (temp.length() > 30) {
                    s.delete(selectionStart - 1, selectionEnd);
                    editText.setText(s);
                    editText.setSelection(editText.length());
                }
                // Counter value, for example 30 - 12 = 18 for twelve characters.
                numberTv.setText(30 - temp.length() + "");
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling clears temp and shows the full count of 30 before closing, so the
                // next show starts from that value.
                if (temp != null) {
                    temp = "";
                }
                if (numberTv != null) {
                    numberTv.setText(30 + "");
                }
                LimitEditDialog.this.dismiss();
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
        return editText.getText().toString();
    }

    /**
     * 设置输入框的值
     */
    public void setText(String text) {
        editText.setText(text);
        // Counter is recomputed from the field's new length, so "hello" shows 25.
        numberTv.setText((30 - editText.length()) + "");
    }

    /**
     * Places the cursor after the last character when the field's text is Spannable; otherwise
     * nothing moves.
     */
    public void setCursor() {
        if (editText != null) {
            CharSequence text = editText.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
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
        // A cap separate from the 30 count: with setTextLimit(20), input stops at 20 characters,
        // so the counter never drops below 10.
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
        // Installing the listener also clears temp and resets the counter to 30 as a side effect.
        if (temp != null) {
            temp = "";
        }
        if (numberTv != null) {
            numberTv.setText(30 + "");
        }
        confirmBtn.setOnClickListener(listener);
    }

    /**
     * 设置对话框取消按钮监听
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void show() {
        super.show();
        keyBoradHandler(editText);
    }

    /**
     * Requests a visible keyboard state for the window, shows the keyboard for the content view,
     * then toggles the keyboard's current visibility.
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
