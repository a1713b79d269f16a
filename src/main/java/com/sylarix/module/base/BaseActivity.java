// 模块的 Activity 基类：标题栏+内容的页面、initView/initData 流程、加载提示、带动画的跳转与关闭、广播接收
package com.sylarix.module.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.txguide.R;

import com.sylarix.module.widget.LoadingDialog;

/**
 * Subclasses call the three-argument onCreate, then override initView and initData. Loading,
 * broadcast and animated navigation helpers share the state fields below.
 */
public class BaseActivity extends FragmentActivity {

    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * 页面还没有内容(首次加载)：为 true 时 onCreate 显示页面自带的加载圈(布局里 id 为 pb_loading 的控件)，
     * startLoading 也优先用它；stopLoading 之后变为 false，之后的加载用加载对话框。
     */
    private boolean isFirstLoading = true;
    /** 内容布局里的加载圈，没有时为 null */
    private View pageLoadingView;
    /**
     * Created on the first dialog-style startLoading and then reused. It is dismissed in
     * stopLoading and onDestroy.
     */
    private LoadingDialog loadingDialog;

    /**
     * Across setIntentFilter calls the actions accumulate into the newest filter.
     */
    private IntentFilter intentFilter;
    /**
     * Non-null exactly while a receiver is registered, which lets registerBroadCast skip duplicate
     * registration.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set at the first onStart and never cleared. Later setIntentFilter calls therefore register
     * at once, even while the activity is stopped.
     */
    private boolean started;

    /**
     * 以标题布局(0 表示没有标题栏)在上、内容布局在下搭出页面，然后依次 initView、(首次加载时显示加载圈)、initData。
     */
    protected void onCreate(Bundle savedInstanceState, int layoutResId, int titleLayoutRes) {
        // Calls super.onCreate itself, so a subclass calls this overload in place of
        // super.onCreate(Bundle).
        super.onCreate(savedInstanceState);
        // The layout is built first so initView can find views and pageLoadingView is known before
        // the spinner check.
        setContentLayout(layoutResId, titleLayoutRes);
        initView();
        // Shown after initView and before initData, so the first requests start with the page
        // spinner visible.
        if (isFirstLoading && pageLoadingView != null) {
            pageLoadingView.setVisibility(View.VISIBLE);
        }
        initData();
    }

    /**
     * 标题布局在上、内容布局占满其余高度；标题里的返回键(ibt_back / mLlytBack)默认关闭本页，子类可另设监听。
     */
    protected void setContentLayout(int layoutResId, int titleLayoutRes) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (titleLayoutRes != 0) {
            // Attached directly, so the title sits above the content at its own height.
            inflater.inflate(titleLayoutRes, root, true);
        }
        View content = inflater.inflate(layoutResId, root, false);
        // A height of 0 with weight 1 lets the content fill whatever the title leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        setContentView(root);
        // Searched only in the content layout. A pb_loading inside the title layout is ignored.
        pageLoadingView = content.findViewById(R.id.pb_loading);

        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        };
        View backView = root.findViewById(R.id.ibt_back);
        if (backView != null) {
            // Set before initView runs, so a subclass can replace this listener there.
            backView.setOnClickListener(back);
        }
        backView = root.findViewById(R.id.mLlytBack);
        if (backView != null) {
            backView.setOnClickListener(back);
        }
    }

    /** 初始化控件 */
    protected void initView() {
    }

    /** 初始化数据 */
    protected void initData() {
    }

    public void setFirstLoading(boolean isFirstLoading) {
        this.isFirstLoading = isFirstLoading;
    }

    public boolean isFirstLoading() {
        return isFirstLoading;
    }

    /** 显示加载：首次加载且页面有加载圈时显示它，否则显示加载对话框 */
    public void startLoading() {
        if (isFirstLoading && pageLoadingView != null) {
            pageLoadingView.setVisibility(View.VISIBLE);
            // Returns without any dialog. During the first load the page spinner is the only
            // indicator.
            return;
        }
        if (isFinishing()) {
            // No dialog is created or shown for an activity that is finishing.
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Repeated calls leave a dialog that is already showing as it is.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** 收起加载圈和加载对话框，首次加载到此结束 */
    public void stopLoading() {
        // Cleared even if no spinner was shown, so every later startLoading uses the dialog.
        isFirstLoading = false;
        if (pageLoadingView != null) {
            pageLoadingView.setVisibility(View.GONE);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 关闭本页，页面向右滑出 */
    public void finishAnimation() {
        finish();
        // The pending transition is set right after finish, so it applies to this page's exit.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 打开新页面(从右滑入)
     *
     * @param isFinish 是否同时关闭本页
     */
    public void startActivity(Intent intent, boolean isFinish) {
        startActivity(intent);
        if (isFinish) {
            finish();
        }
        // Applies the slide-in to the new page, and to this page's exit when isFinish is true.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean isFinish) {
        startActivityForResult(intent, requestCode);
        if (isFinish) {
            finish();
        }
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 设置要接收的广播；页面启动后(onStart)注册，销毁时注销，收到的广播交给 onReceiveBroadCast。
     * 可在 onCreate 之前调用；页面已启动时立即按新的过滤器注册。父类与子类各设一次时，两者的广播都收。
     */
    public void setIntentFilter(IntentFilter intentFilter) {
        // Unregistering first matters because registerBroadCast returns early while a receiver
        // exists. Otherwise the merged filter would never be registered.
        unRegisterBroadCast();
        for (int i = 0; this.intentFilter != null && i < this.intentFilter.countActions(); i++) {
            // The old actions are copied into the passed-in filter, which is mutated. For example,
            // a parent sets action A and a subclass later sets B, so the new filter holds B and A.
            // Only actions are copied, not categories or data.
            intentFilter.addAction(this.intentFilter.getAction(i));
        }
        this.intentFilter = intentFilter;
        if (started) {
            // Before the first onStart the filter is only stored, and onStart registers it.
            registerBroadCast();
        }
    }

    /** 收到 setIntentFilter 所设的广播 */
    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        // Nothing unregisters in onStop, so on later starts the receiver is still set and this
        // returns early. Registration lasts from the first start until onDestroy.
        registerBroadCast();
    }

    @Override
    protected void onDestroy() {
        // Unregistered and the dialog dismissed before super.onDestroy, so neither outlives the
        // activity.
        unRegisterBroadCast();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void registerBroadCast() {
        if (broadcastReceiver != null || intentFilter == null) {
            // A repeated call or a missing filter does nothing.
            return;
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        // 只收本应用发出的广播
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the receiver is registered with the not-exported flag. Older versions
            // use the two-argument form, which takes no flag.
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    private void unRegisterBroadCast() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            // Cleared so a later registerBroadCast can create a fresh receiver.
            broadcastReceiver = null;
        }
    }
}
