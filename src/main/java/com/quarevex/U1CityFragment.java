/*
 * Base fragment that inflates a layout, optionally finds a loading progress bar, then runs
 * initView, initData and setListener in that order so subclasses can hook each step. A broadcast
 * receiver is created and registered with the activity in onStart, but only once setIntentFilter
 * has been called; it forwards each broadcast to onReceiveBroadCast and is unregistered in
 * onDestroy. Loading shows on the fragment's own progress bar when there is one, otherwise on the
 * host activity if it is a BaseActivity, because getParentFragment as defined here returns null.
 * It also offers a login check against AppConfig and activity launches with a left-push
 * transition.
 */
package com.quarevex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.txguide.R;
import app.rensarex.main.MainActivity;

import com.common.AppConfig;
import com.sylarix.module.base.BaseActivity;

/**
 * 基类Fragment<br>
 * 封装公共方法（加载提示、广播注册、页面跳转）<br>
 *
 */
public abstract class U1CityFragment extends Fragment implements View.OnClickListener, MainActivity.ICallBack {

    protected static final String TAG = U1CityFragment.class.getName();

    protected static final int STATE_NONE = 0;

    protected static final int STATE_REFRESH = 1;

    protected static final int STATE_LOADMORE = 2;

    protected static final int STATE_LOADING = 3;

    protected static final int STATE_LOADDB = 4;

    protected View view;

    /**
     * Holds one of the STATE_ values and starts at STATE_NONE; nothing in this class changes it.
     */
    protected int state = STATE_NONE;

    /**
     * Inflates layoutId without attaching it and stores it in view; if hasLoading is true but the
     * layout has no R.id.pb_loading, pb_loading stays null and loading falls through to the
     * activity.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             int layoutId, boolean attachToRoot, boolean hasLoading) {
        view = inflater.inflate(layoutId, container, false);

        if (hasLoading) {
            pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        }

        // Runs after view is set, because this class's findViewById returns null while view is
        // null, and subclasses look up their views in initView and setListener.
        init();

        return view;
    }

    private IntentFilter intentFilter;

    /**
     * Takes effect at the next onStart; once a receiver is registered, a new filter is not applied
     * until that receiver is gone.
     */
    public void setIntentFilter(IntentFilter intentFilter) {
        this.intentFilter = intentFilter;
        shouldRegister = true;
    }

    private BroadcastReceiver broadcastReceiver;

    /**
     * Set to true by setIntentFilter and never reset, so registration is attempted on every later
     * onStart.
     */
    private boolean shouldRegister = false;

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, but the null check in registerBroadCast stops a second
        // registration, since the receiver is only removed in onDestroy.
        registerBroadCast();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while getActivity still returns the host used for
        // registration.
        unRegisterBroadCast();

        super.onDestroy();
    }

    private void unRegisterBroadCast() {
        // Is a no-op if no receiver was ever registered; clearing the field lets a later
        // registerBroadCast create a fresh receiver.
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    private void registerBroadCast() {
        if (broadcastReceiver == null && shouldRegister) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBroadCast(context, intent);
                }
            };

            getActivity().registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Empty by default; subclasses that set a filter override this to handle the broadcasts.
     */
    public void onReceiveBroadCast(Context context, Intent intent) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private ProgressBar pb_loading;

    /**
     * Is cached by startLoading so stopLoading reaches the same parent; it stays null while
     * getParentFragment returns null.
     */
    private U1CityFragment parentFragment;

    /**
     * 打开加载
     */
    public void startLoading() {
        // 本Fragment
        if (this.pb_loading != null) {
            // Only a GONE bar is shown; an INVISIBLE bar is left as it is.
            if (this.pb_loading.getVisibility() == View.GONE) {
                this.pb_loading.setVisibility(View.VISIBLE);
            }
        }
        // 外部Fragment
        else if (this.getParentFragment() != null
                && this.getParentFragment() instanceof U1CityFragment) {
            parentFragment = (U1CityFragment) this.getParentFragment();

            if (parentFragment != null) {
                parentFragment.startLoading();
            }
        }
        // 所在Activity
        else if (this.getActivity() != null
                && this.getActivity() instanceof BaseActivity) {
            ((BaseActivity) this.getActivity()).startLoading();
        }
    }

    /**
     * Unlike startLoading, the parent or activity branch runs even after the fragment's own bar
     * was hidden, so a fragment with its own bar also stops a BaseActivity's loading.
     */
    public void stopLoading() {
        // 本Fragment
        if (this.pb_loading != null) {
            if (this.pb_loading.getVisibility() == View.VISIBLE) {
                this.pb_loading.setVisibility(View.GONE);
            }
        }

        // 外部Fragment
        if (parentFragment != null) {
            parentFragment.stopLoading();
        }// 所在Activity
        else if (this.getActivity() != null
                && this.getActivity() instanceof BaseActivity) {
            ((BaseActivity) this.getActivity()).stopLoading();
        }
    }

    /**
     * Searches only inside this fragment's inflated view, not the whole activity.
     */
    public View findViewById(int id) {
        if (view != null) {
            return view.findViewById(id);
        }

        return null;
    }

    public void finish(boolean isAnim) {
        this.getActivity().finish();
    }

    /**
     * Returns true at once whenever customerInfo is already loaded, without checking its fields.
     * Otherwise it loads the info from the activity and needs a non-empty login name, a non-zero
     * login id and a non-empty token; a loaded record with id 0 gives false.
     */
    public boolean loginState() {
        boolean state = false;
        if (AppConfig.customerInfo != null) {
            state = true;
        } else {
            AppConfig.loadCustomerInfo(getActivity());
            if (AppConfig.customerInfo != null && !AppConfig.customerInfo.getLoginName().equals("") && !(AppConfig.customerInfo.getLoginId() == 0) && !AppConfig.customerInfo.getLoginToken().equals("")) {
                state = true;
            }
        }
        return state;

    }

    /**
     * The host is finished before the transition is set, so the left-push animation applies to the
     * newly started screen.
     */
    public void startActivity(Intent intent, boolean isFinish) {
        super.startActivity(intent);
        if (isFinish) {
            this.getActivity().finish();
        }

        this.getActivity().overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean isFinish) {
        super.startActivityForResult(intent, requestCode);
        if (isFinish) {
            this.getActivity().finish();
        }

        this.getActivity().overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    /**
     * Subclasses that override these steps call super first, as the list fragments in this package
     * do.
     */
    public void init() {
        this.initView();
        this.initData();
        this.setListener();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void setListener() {
    }

    /**
     * support-v4 r7 has no nested fragments, so a fragment never has a parent fragment.
     */
    public Fragment getParentFragment() {
        return null;
    }
}
