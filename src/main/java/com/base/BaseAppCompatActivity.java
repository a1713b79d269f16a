// 新界面的 Activity 基类：标题栏(title_toolbar：返回、标题、右侧文字/图标)+内容，由子类自己调 initView/initData；EventBus 注册
package com.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity base that keeps handles to the shared title bar's back area, title, right-side text and
 * right-side icon, and owns this page's EventBus registration.
 */
public class BaseAppCompatActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate, so it is null before onCreate runs.
     */
    protected Context mContext;
    /** 标题栏的返回区域，默认关闭本页 */
    protected LinearLayout mLlytBack;
    private TextView mTvTitle;
    private TextView mRightTvOp;
    private ImageView mRightIvOp;

    /**
     * 搭出标题布局(0 表示没有)+内容布局；不调用 initView/initData，子类绑定控件后自己调用。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, int layoutResId, int titleLayoutRes) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentLayout(layoutResId, titleLayoutRes);
        // These lookups must follow setContentLayout, because the views exist only after the
        // layout is inflated; with title layout 0, or a layout lacking these ids, findViewById
        // returns null.
        mLlytBack = (LinearLayout) findViewById(R.id.mLlytBack);
        mTvTitle = (TextView) findViewById(R.id.mTvTitle);
        mRightTvOp = (TextView) findViewById(R.id.mRightTvOp);
        mRightIvOp = (ImageView) findViewById(R.id.mRightIvOp);
    }

    /** 同时显示在标题栏上 */
    @Override
    public void setTitle(CharSequence title) {
        // The super call keeps the window title in step, and the null check lets pages without a
        // title bar, or calls made before onCreate, still set a title.
        super.setTitle(title);
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /** 标题栏右侧的文字按钮 */
    public TextView getRightTvOp() {
        return mRightTvOp;
    }

    /** 标题栏右侧的图标按钮(默认隐藏) */
    public ImageView getRightIvOp() {
        return mRightIvOp;
    }

    public void showLoading() {
        startLoading();
    }

    public void hideLoding() {
        stopLoading();
    }

    /** 注册本页的 @Subscribe 方法，页面销毁时注销 */
    public void registerEventBus() {
        // The isRegistered check makes repeated calls harmless, since EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events reaching a destroyed page, and the
        // check lets pages that never registered pass through.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
