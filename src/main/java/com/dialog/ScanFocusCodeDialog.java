// QR dialog of a shared picture card: the share's title and picture above the QR code of its link.
package com.dialog;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.models.U1CityShareModel;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ScanFocusCodeDialog extends ScanCodeDialog {

    /**
     * model must not be null. The super constructor has already set the layout, so its views can
     * be looked up here.
     */
    public ScanFocusCodeDialog(Activity activity, U1CityShareModel model) {
        super(activity, R.layout.widget_scan_focus_code_dialog);
        ((TextView) findViewById(R.id.widget_scan_title)).setText(model.getTitle());
        ImageLoader.getInstance().displayImage(model.getImageurl(), (ImageView) findViewById(R.id.widget_scan_image));
        // Only the target link goes into the QR code; title and image are shown above it.
        setQRString(model.getTargeturl());
    }
}
