/*
 * Shows a centered dialog as wide as the display, with two action texts, a dismiss text and a
 * tappable root layout. Each action calls c.a with an event name, then the matching
 * OnVoucherDialogClick method with this dialog, and then dismisses; the dismiss text and the root
 * layout only dismiss. setOnVoucherDialogListener must be called before either action can be
 * tapped, since onClick calls the listener without checking it.
 */
package com.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.c;

/**
 * app.txguide com.dialog
 * 发放优惠券弹出对话框
 */
public class VoucherDialog extends BaseDialog {
    private TextView tvIssueCostomer;
    private TextView tvIssueMain;
    private TextView tvIssueDiss;
    private OnVoucherDialogClick mListener;
    private Context mContext;

    public VoucherDialog(Activity context) {
        super(context, R.layout.dialog_issue_voucher);
        mContext = context;
        getWindow().setGravity(Gravity.CENTER);
        WindowManager wm = getWindow().getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Window width equals the display width in pixels.
        attributes.width = d.getWidth();
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        tvIssueCostomer = (TextView) findViewById(R.id.tv_issue_costomer);
        tvIssueCostomer.setOnClickListener(this);
        tvIssueMain = (TextView) findViewById(R.id.tv_issue_main);
        tvIssueMain.setOnClickListener(this);
        tvIssueDiss = (TextView) findViewById(R.id.tv_issue_diss);
        tvIssueDiss.setOnClickListener(this);
        // The root layout also uses this dialog as its listener, so taps on it close the dialog.
        findViewById(R.id.rl_dialog_issue).setOnClickListener(this);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_dialog_issue:
                dismiss();
                break;
            case R.id.tv_issue_costomer:
                c.a(mContext, "DynamicAddPicEvent");
                // The listener runs before dismiss, so it receives the dialog while it is still
                // showing.
                mListener.toConstomser(this);
                this.dismiss();
                break;
            case R.id.tv_issue_main:
                c.a(mContext, "DynamicAddPicFinishEvent");
                mListener.toMian(this);
                this.dismiss();
                break;
            case R.id.tv_issue_diss:
                dismiss();
                break;
        }
    }

    /**
     * Only changes the label; the action's click behaviour stays the same.
     */
    public void setTextViewIssueMainText(String s) {
        tvIssueMain.setText(s);
    }

    public void setTextViewIssueCostomer(String s) {
        tvIssueCostomer.setText(s);
    }

    public void setOnVoucherDialogListener(OnVoucherDialogClick listener) {
        this.mListener = listener;
    }

    public interface OnVoucherDialogClick {
        abstract void toConstomser(VoucherDialog mVoucherDialog);

        abstract void toMian(VoucherDialog mVoucherDialog);
    }

}
