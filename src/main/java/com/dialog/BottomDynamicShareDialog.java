/*
 * Bottom sheet that lets the user pick how to share a dynamic, as a poster or as a link. setData
 * stores the share content and target platform, and a tap on either option passes a code, those
 * stored values and the dialog itself to the registered MenuClickCallback. The dialog does not
 * close itself after a choice; only the cancel row dismisses it directly.
 */
package com.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.txguide.R;

import com.models.U1CityShareModel;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 动态分享方式选择dialog
 */
public class BottomDynamicShareDialog extends BaseDialog {

    private Context mContext;
    private MenuClickCallback menuClick;
    /**
     * setData never clears this or media, so passing null keeps the previous value, and both stay
     * null if setData was never called.
     */
    private U1CityShareModel shareData;
    private SHARE_MEDIA media;
    public BottomDynamicShareDialog(Activity context) {
        super(context, R.layout.dialog_issue_voucher);
        mContext = context;
        getWindow().setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {//范围外点击
        dismiss();
        return super.onTouchEvent(event);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ll_issue).setVisibility(View.GONE);
        // Reuses the voucher layout; hiding ll_issue and showing the share panel selects this
        // dialog's content.
        findViewById(R.id.ll_dynamic_share).setVisibility(View.VISIBLE);
        findViewById(R.id.dialog_bottom_dynamic_icon_ll).setOnClickListener(this);
        findViewById(R.id.dialog_bottom_dynamic_link_ll).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    public void setBottomClickListener(MenuClickCallback menuClick) {
        this.menuClick = menuClick;
    }

    public BottomDynamicShareDialog setData(U1CityShareModel data, SHARE_MEDIA media) {
        if (data != null) {
            this.shareData = data;
        }
        if (media != null){
            this.media = media;
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //海报
            case R.id.dialog_bottom_dynamic_icon_ll:
                // Code 1 means the poster option, code 2 the link option; menuClick must be set
                // before either is tapped.
                menuClick.onMClick(1,shareData,media,this);
                break;

            //连接
            case R.id.dialog_bottom_dynamic_link_ll:
                menuClick.onMClick(2,shareData,media,this);
                break;

            //取消
            case R.id.tv_share_cancel:
                dismiss();
                break;

        }
    }


    public interface MenuClickCallback {
        /**
         * The dialog is passed along so the receiver can dismiss it when it is done.
         */
        void onMClick(int which, U1CityShareModel shareData, SHARE_MEDIA media, BottomDynamicShareDialog bottomDynamicShareDialog);
    }
}
