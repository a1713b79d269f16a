// Bottom dialog "拍照 / 从相册选择 / 取消" that starts its PictureTaker.
package com.widget.picturetaker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.txguide.R;

public class PictureTakeDialog extends Dialog implements View.OnClickListener {

    private final PictureTaker mPictureTaker;

    public PictureTakeDialog(Activity activity, PictureTaker pictureTaker) {
        super(activity);
        mPictureTaker = pictureTaker;
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_picture_take_dialog);
        Window window = getWindow();
        // A fully transparent background, so only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        // Set after the content so the sheet spans the screen width and is only as tall as its
        // buttons.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.widget_take_photo).setOnClickListener(this);
        findViewById(R.id.widget_pick_album).setOnClickListener(this);
        findViewById(R.id.widget_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first makes every button close the dialog; cancel needs no branch of its own.
        dismiss();
        int id = v.getId();
        if (id == R.id.widget_take_photo) {
            mPictureTaker.takePhoto();
        } else if (id == R.id.widget_pick_album) {
            mPictureTaker.pickFromAlbum();
        }
    }
}
