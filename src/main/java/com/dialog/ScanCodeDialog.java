// Dialog showing a QR code of a share link, to be scanned by a customer; a tap closes it.
package com.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import app.txguide.R;

import com.sylarix.module.api.QrCodeGenerator;

public class ScanCodeDialog extends Dialog {

    public ScanCodeDialog(Activity activity) {
        // Uses the default layout.
        this(activity, R.layout.widget_scan_code_dialog);
    }

    /**
     * The layout must contain widget_scan_code_root and widget_qr_iv, otherwise the lookups here
     * and in setQRString return null.
     */
    protected ScanCodeDialog(Activity activity, int layoutId) {
        super(activity);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.widget_scan_code_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Draws the QR code of the text (a link). */
    public ScanCodeDialog setQRString(String qrString) {
        // Returns this so the call can be chained after the constructor.
        new QrCodeGenerator().showQrCode(qrString, (ImageView) findViewById(R.id.widget_qr_iv));
        return this;
    }
}
