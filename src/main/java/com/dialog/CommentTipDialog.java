/*
 * Wraps a platform AlertDialog whose layout is chosen by type: 1 gives a single OK button, 2 adds
 * a cancel button. Title and button texts are stored by the setters and applied only inside
 * showDialog, so they must be set before it is called. OK taps go to the registered listener,
 * which also decides whether to close the dialog, while cancel closes it directly.
 */
package com.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.util.StringUtil;

public class CommentTipDialog implements View.OnClickListener{

    private Context context;
    private AlertDialog alertDialog;
    //type为1是警告框，2是确认框
    private int type;
    private String title;
    private String cancelText;
    private String confirmText;
    private TextView titleTv;
    private TextView okBtn;
    private TextView cancelBtn;

    public OnCommonDialogClickListener listener;

    public CommentTipDialog(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void showDialog(){
        // A fresh AlertDialog is built on every call and the field then points at the newest one,
        // which is the only one dismiss() acts on.
        alertDialog = new AlertDialog.Builder(context).create();
        // show() runs first so the dialog is created; setContentView afterwards replaces the
        // default alert layout with the custom one.
        alertDialog.show();
        if(type == 1){
            alertDialog.setContentView(R.layout.dialog_alert);
            okBtn = (TextView) alertDialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(this);
        } else if(type == 2){
            alertDialog.setContentView(R.layout.dialog_confirm);
            okBtn = (TextView) alertDialog.findViewById(R.id.ok_btn);
            cancelBtn = (TextView) alertDialog.findViewById(R.id.cancel_btn);
            okBtn.setOnClickListener(this);
            cancelBtn.setOnClickListener(this);
        }
        titleTv = (TextView) alertDialog.findViewById(R.id.dialog_title);
        // Null or empty values keep the texts defined in the layout.
        if(!StringUtil.isEmpty(title)){
            titleTv.setText(title);
        }
        if(!StringUtil.isEmpty(confirmText)){
            okBtn.setText(confirmText);
        }
        if(!StringUtil.isEmpty(cancelText)){
            cancelBtn.setText(cancelText);
        }
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setConfirmText(String confirmText){
        this.confirmText = confirmText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ok_btn:
                // The listener must be set before the OK button is tapped, since it is called
                // without a null check.
                listener.commonDialogClick(v);
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnCommonDialogClickListener {
        void commonDialogClick(View v);
    }

    public void setOnCommonDialogClickListener(
            OnCommonDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only valid after showDialog has created alertDialog.
     */
    public void dismiss(){
        if(alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }
}
