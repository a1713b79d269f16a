/*
 * Full-screen zoomable viewer for a single image loaded from a URL. setLogoUrl must be called
 * before show(): it finds the PhotoView, makes a tap on the photo close the dialog and starts
 * loading the image, and show() refuses to open when no URL has been stored. This constructor does
 * not call init(); show() calls it after the window is shown.
 */
package com.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.txguide.R;

import com.common.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.widget.BaseDialog;
import com.util.StringUtils2;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 浏览图片的dialog
 */
public class CustomerLogoDialog extends BaseDialog {

    private String url;
    private PhotoView imageView;

    public CustomerLogoDialog(Activity context) {
        super(context, R.layout.guide_item,R.style.dialog_common);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Window is sized to the full screen in pixels from the display metrics.
        p.width = dm.widthPixels;
        p.height = dm.heightPixels;
        getWindow().setAttributes(p);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {//范围外点击
        dismiss();
        // Returns true so the touch counts as consumed after closing.
        return true;
    }

    @Override
    public void initView() {
        super.initView();
    }


    /**
     * 设置图片的url
     */
    public CustomerLogoDialog setLogoUrl(String url) {
        this.url = url;
        imageView = (PhotoView) findViewById(R.id.icon);
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dismiss();
            }
        });

        //图片
        if (!StringUtils2.isEmpty(url)) {
            Logger.logSeedError("--------url--------" + url);
            ImageLoader.getInstance().displayImage(url, imageView);
        }
        return this;
    }

    @Override
    public void show() {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        super.show();
        super.init();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
