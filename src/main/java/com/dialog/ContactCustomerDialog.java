/*
 * Centered, full-width panel for contacting a customer: it shows name and phone and offers online
 * chat, a call and a text message. The constructor sizes the window and calls init(). The setters
 * use views found in initView, so they must run after those lookups. Each contact option forwards
 * the stored phone or the dialog to OnContactCustomerDialogClick and then dismisses, while taps on
 * the root layout or the dismiss text only close the dialog.
 */
package com.dialog;

import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.widget.BaseDialog;

public class ContactCustomerDialog extends BaseDialog {

    private String name;
    /**
     * Stored by setCustomerPhone and passed to the listener for calls and messages; null until
     * that setter runs.
     */
    private String phone;
    private TextView tv_name_contaccustomer;
    private TextView tv_phone_contaccustomer;

    private LinearLayout ll_onlinechat_contaccustomer;
    private LinearLayout ll_message_contaccustomer;
    private LinearLayout ll_phonecontac_contaccustomer;

    private OnContactCustomerDialogClick mListener;

    public ContactCustomerDialog(BaseActivity context) {
        super(context, R.layout.dialog_contaccustomer);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        this.setCanceledOnTouchOutside(true);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        tv_name_contaccustomer = (TextView) findViewById(R.id.tv_name_contaccustomer);
        tv_phone_contaccustomer = (TextView) findViewById(R.id.tv_phone_contaccustomer);
        findViewById(R.id.tv_diss_contaccustomer).setOnClickListener(this);

        ll_phonecontac_contaccustomer = (LinearLayout) findViewById(R.id.ll_phonecontac_contaccustomer);
        ll_phonecontac_contaccustomer.setOnClickListener(this);

        ll_message_contaccustomer = (LinearLayout) findViewById(R.id.ll_message_contaccustomer);
        ll_message_contaccustomer.setOnClickListener(this);

        ll_onlinechat_contaccustomer = (LinearLayout) findViewById(R.id.ll_onlinechat_contaccustomer);
        ll_onlinechat_contaccustomer.setOnClickListener(this);

        // Listener on the root layout, so a tap on it that no child handles closes the dialog.
        findViewById(R.id.rl_dialog_contaccustomer).setOnClickListener(this);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_dialog_contaccustomer:
                dismiss();
                break;
            case R.id.ll_onlinechat_contaccustomer:
                // The listener is notified before dismissal, so it receives a dialog that is still
                // showing; a listener must be set before any contact option is tapped.
                mListener.toWangWang(ContactCustomerDialog.this);
                dismiss();
                break;
            case R.id.ll_phonecontac_contaccustomer:
                mListener.toPhone(ContactCustomerDialog.this, phone);
                dismiss();
                break;
            case R.id.ll_message_contaccustomer:
                mListener.toMessage(ContactCustomerDialog.this, phone);
                dismiss();
                break;
            case R.id.tv_diss_contaccustomer:
                dismiss();
                break;
        }
    }

    public void setOnContactCustomerDialogListener(OnContactCustomerDialogClick listener) {
        this.mListener = listener;
    }

    public interface OnContactCustomerDialogClick {
        void toPhone(ContactCustomerDialog dialog, String phone);

        void toWangWang(ContactCustomerDialog dialog);

        void toMessage(ContactCustomerDialog dialog, String mobile);
    }

    /**
     * types 0 shows the online chat option and any other value hides it, e.g.
     * setCustomerName(name, 1) leaves only the phone options.
     */
    public void setCustomerName(String name, int types) {
        this.name = name;
        if (0 == types) {
            ll_onlinechat_contaccustomer.setVisibility(View.VISIBLE);
        } else {
            ll_onlinechat_contaccustomer.setVisibility(View.GONE);
        }
        tv_name_contaccustomer.setText("顾客姓名：" + name);
    }

    public void setCustomerPhone(String phone) {
        this.phone = phone;
        // The literal "暂无" is treated as no number: the call, message and phone rows are hidden,
        // though the phone label text is still updated below.
        if ("暂无".equals(phone)) {
            ll_phonecontac_contaccustomer.setVisibility(View.GONE);
            ll_message_contaccustomer.setVisibility(View.GONE);
            tv_phone_contaccustomer.setVisibility(View.GONE);
        } else {
            ll_phonecontac_contaccustomer.setVisibility(View.VISIBLE);
            ll_message_contaccustomer.setVisibility(View.VISIBLE);
            tv_phone_contaccustomer.setVisibility(View.VISIBLE);
        }
        tv_phone_contaccustomer.setText("顾客手机：" + phone);
    }
}
