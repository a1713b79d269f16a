// 新界面的 Fragment 基类：只按布局建视图(子类在 onViewCreated 里自己 initView/initData)；加载提示、EventBus 注册
package com.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment base that inflates its view from a layout id, keeps the host context, looks up child
 * views and owns EventBus registration.
 */
public class BaseFragment extends com.sylarix.module.base.BaseFragment {

    /** 所在的 Activity，onAttach 时设置 */
    protected Context mContext;
    /** 本页的视图(onCreateView 建的) */
    protected View mView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stays null until the fragment is attached, so code that runs before attachment cannot
        // rely on it.
        mContext = activity;
    }

    /** 按布局建视图，不调用 initView/initData */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself, and true would add it twice.
        mView = inflater.inflate(layoutId, container, false);
        // Also stored in the parent's view field, so the base class and this class hold the same
        // view.
        view = mView;
        return mView;
    }

    /** 在本页布局里找控件，布局建好之前为 null */
    public View findView(int id) {
        return mView == null ? null : mView.findViewById(id);
    }

    public void showLoading() {
        startLoading();
    }

    public void hideLoding() {
        stopLoading();
    }

    /** 注册本页的 @Subscribe 方法，销毁时注销 */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent's teardown, so no event reaches a destroyed fragment, and
        // the check skips pages that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
