/*
 * A full-width dialog pinned to the bottom of the screen, with save and cancel buttons. Save hands
 * the dialog and the tag given at construction to a DialogSave callback, and cancel dismisses the
 * dialog. The setters return the dialog so that calls can be chained.
 */
package com.widget.dialog;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.res.R;

import com.base.BaseAppCompatActivity;
import com.base.BaseDialog;

public class ImageSaveDialog extends com.base.BaseDialog {

    private ImageSaveDialog.DialogSave mSaveDialog;

    private String tag;

    public ImageSaveDialog(BaseAppCompatActivity context, String tag) {

        super(context, R.layout.dialog_save_photos);
        this.tag = tag;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Widens the window to the full screen width in pixels.
        params.width = metrics.widthPixels;
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(params);

    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.shopguide_save_tv).setOnClickListener(this);
        findViewById(R.id.shopguide_cancel_tv).setOnClickListener(this);
    }

    public ImageSaveDialog setQRString(String QRString) {

        return this;
    }

    @Override
    public void show() {
        super.show();
        super.init();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.shopguide_save_tv) {
            // Save does not dismiss the dialog; the callback gets the dialog so that it can close
            // it. setSaveDialog must be called first, or this line throws a NullPointerException.
            mSaveDialog.settings(this, tag);

        } else if (id == R.id.shopguide_cancel_tv) {

            dismiss();
        }
    }

    public ImageSaveDialog setSaveDialog(DialogSave saveDialog) {
        mSaveDialog = saveDialog;
        return this;
    }

    public interface DialogSave {
        public void settings(ImageSaveDialog dialog, String tag);
    }

}
