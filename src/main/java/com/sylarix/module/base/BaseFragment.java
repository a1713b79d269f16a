// 模块的 Fragment 基类：按布局建视图后依次 initView、initData、setListener；加载提示、广播接收、带动画的跳转
package com.sylarix.module.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.txguide.R;

/**
 * The empty onClick lets subclasses pass this to setOnClickListener and override onClick.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /** onCreateView 建好的视图 */
    protected View view;
    /** 本页布局里的加载圈(id 为 pb_loading)，没有时加载提示交给所在 Activity */
    private View pageLoadingView;
    /** 首次加载：为 true 时列表页加载第一页前显示本页的加载圈，stopLoading 后变为 false */
    private boolean isFirstLoading = true;
    /**
     * Replaced on each setIntentFilter call, without merging the previous actions.
     */
    private IntentFilter intentFilter;
    /**
     * Non-null while registered, which guards registerBroadCast against duplicate registration.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set at the first onStart and never cleared, so later setIntentFilter calls register at once.
     */
    private boolean started;

    /**
     * 按布局建视图，再依次 initView、initData、setListener。
     *
     * @param attachToRoot 为兼容调用方保留：Fragment 的视图由框架放入容器，这里总是不挂到 container 上
     * @param hasLoading   布局里有本页的加载圈(pb_loading)
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutId, boolean attachToRoot,
                             boolean hasLoading) {
        // Always inflated with attachToRoot false so container supplies only the layout params.
        // The framework adds the returned view to container itself.
        view = inflater.inflate(layoutId, container, false);
        // With hasLoading false no lookup is done, so startLoading and stopLoading fall back to
        // the host activity.
        pageLoadingView = hasLoading ? view.findViewById(R.id.pb_loading) : null;
        // initData runs before setListener, so listeners are not set yet when first requests
        // start. initView may replace view, and whatever view holds at the end is returned.
        initView();
        initData();
        setListener();
        return view;
    }

    public void initView() {
    }

    public void initData() {
    }

    public void setListener() {
    }

    /** 下拉刷新的旧入口，列表页改由 onDataPrepare 加载 */
    @Deprecated
    public void onRefresh() {
    }

    @Override
    public void onClick(View v) {
    }

    /** 在本页视图里找控件，视图还没建好时返回 null */
    public View findViewById(int id) {
        // view is null only before onCreateView. getView() is then tried and is also null, so the
        // method returns null.
        View root = view != null ? view : getView();
        return root != null ? root.findViewById(id) : null;
    }

    public void setFirstLoading(boolean isFirstLoading) {
        this.isFirstLoading = isFirstLoading;
    }

    public boolean isFirstLoading() {
        return isFirstLoading;
    }

    /** 首次加载且本页有加载圈时显示它(不弹加载对话框) */
    protected void showFirstLoading() {
        // Unlike startLoading there is no fallback to the activity, so nothing shows when the page
        // has no spinner.
        if (isFirstLoading && pageLoadingView != null) {
            pageLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /** 显示加载：本页有加载圈时显示它，否则交给所在 Activity */
    public void startLoading() {
        // Unlike BaseActivity there is no isFirstLoading check, so the page spinner is used for
        // every load.
        if (pageLoadingView != null) {
            pageLoadingView.setVisibility(View.VISIBLE);
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startLoading();
        }
    }

    public void stopLoading() {
        // Cleared first, so showFirstLoading does nothing on later reloads.
        isFirstLoading = false;
        if (pageLoadingView != null) {
            pageLoadingView.setVisibility(View.GONE);
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).stopLoading();
        }
    }

    /**
     * 打开新页面(从右滑入)
     *
     * @param isFinish 是否同时关闭所在的 Activity
     */
    public void startActivity(Intent intent, boolean isFinish) {
        startActivity(intent);
        afterStart(isFinish);
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean isFinish) {
        startActivityForResult(intent, requestCode);
        afterStart(isFinish);
    }

    private void afterStart(boolean isFinish) {
        // When detached the new activity has still been started, but nothing is finished and no
        // transition is set.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (isFinish) {
            // isFinish closes the whole host activity, not just this fragment.
            activity.finish();
        }
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /** 设置要接收的广播：onStart 时注册(已启动则立即注册)，onDestroy 时注销，收到的交给 onReceiveBroadCast */
    public void setIntentFilter(IntentFilter intentFilter) {
        unRegisterBroadCast();
        // The previous filter is dropped, so only the newest set of actions is received.
        this.intentFilter = intentFilter;
        if (started) {
            registerBroadCast();
        }
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // No unregister happens in onStop, so later starts return early and the receiver stays
        // registered until onDestroy.
        registerBroadCast();
    }

    @Override
    public void onDestroy() {
        // Tied to onDestroy, not onDestroyView, so broadcasts still arrive while only the view is
        // torn down.
        unRegisterBroadCast();
        super.onDestroy();
    }

    private void registerBroadCast() {
        // Registration goes through the host activity, so it is skipped when the fragment is
        // detached. A later onStart or setIntentFilter retries it.
        if (broadcastReceiver != null || intentFilter == null || getActivity() == null) {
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
            // From API 33 the receiver is registered on the activity with the not-exported flag.
            // Older versions use the two-argument form, which takes no flag.
            getActivity().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    private void unRegisterBroadCast() {
        if (broadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
        // Cleared in both cases so a later registerBroadCast can create a new receiver.
        broadcastReceiver = null;
    }
}
