/*
 * Two-button confirmation dialog over the password-setting layout, whose title and both buttons
 * start blank. Callers fill them through the exposed views and attach click listeners; the dialog
 * attaches none itself, so neither button closes it unless the caller's listener does.
 */
package com.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.widget.BaseDialog;

/**
 * 确认密码dialog
 */
public class ConfirmDialog extends BaseDialog {
    private View customView;
    private TextView titleTv;
    private TextView confirmBtn;
    private TextView keepBtn;
    /**
     * width is in pixels and becomes the window width; height wraps the content.
     */
    public ConfirmDialog(Activity activity, int width) {
        super(activity);
        setCancelable(true);
        customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_setting_password, null);
        setContentView(customView);

        titleTv = (TextView) customView.findViewById(R.id.tv_title);
        // Texts are cleared so nothing from the layout shows until the caller sets them through
        // getTitleView, getLeftButton and getRightButton.
        titleTv.setText("");
        confirmBtn = (TextView) customView.findViewById(R.id.btn_ok);
        confirmBtn.setText("");

        keepBtn = (TextView) customView.findViewById(R.id.btn_cancel);
        keepBtn.setText("");

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

    }

    public ConfirmDialog(Activity activity) {
        // Default width is 255 dp converted to pixels for the current screen density.
        this(activity, DisplayUtil.dpToPx(activity, 255.0F));
    }

    public View getCustomView(){
        return customView;
    }

    public TextView getLeftButton(){
        return confirmBtn;
    }

    public TextView getRightButton(){
        return keepBtn;
    }

    public TextView getTitleView(){
        return titleTv;
    }

    public void setLeftButtonListener(View.OnClickListener listener){
        confirmBtn.setOnClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener){
        keepBtn.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {

    }
}
