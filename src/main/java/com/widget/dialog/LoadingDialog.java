/*
 * A dialog with a transparent background showing the lodingdiloag_xml layout. Touching outside
 * does not close it, but it can still be cancelled.
 */
package com.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import app.res.R;

public class LoadingDialog extends Dialog {


    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.lodingdiloag_xml, null));
    }
}
