/*
 * Full-width guide overlay shown near the top of the screen that outside touches do not close;
 * only its cancel text dismisses it. The constructors position and size the window, then init
 * wires that text to onClick.
 */
package com.dialog;

import android.app.Activity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.txguide.R;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.widget.BaseDialog;

/**
 * 导购路径引导dialog
 */
public class DaoGouWayGuide extends BaseDialog {

    public DaoGouWayGuide(Activity context) {
        super(context, R.layout.dialog_wayguide,R.style.dialog_common);
        getWindow().setGravity(Gravity.TOP);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Offset from the top is one eighth of the display height in integer pixels, e.g. a height
        // of 1920 gives 240.
        p.y = d.getHeight() * 1 / 8;
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        // Outside touches are ignored, so the user has to tap the cancel text.
        this.setCanceledOnTouchOutside(false);
        init();
    }

    /**
     * Same setup as the Activity constructor, for a BaseActivity context.
     */
    public DaoGouWayGuide(BaseActivity context) {
        super(context, R.layout.dialog_wayguide,R.style.dialog_common);
        getWindow().setGravity(Gravity.TOP);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.y = d.getHeight() * 1 / 8;
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        this.setCanceledOnTouchOutside(false);
        init();
    }

    @Override
    public void init() {
        super.init();
        findViewById(R.id.tv_cancel_daogoudia).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_daogoudia:
                dismiss();
                break;
        }
    }
}
