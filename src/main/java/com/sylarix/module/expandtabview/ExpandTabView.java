// 一排筛选标签，点一个标签在它下面展开对应的菜单弹窗，同时只展开一个
package com.sylarix.module.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs and their popups are kept in two parallel lists, in the order addTab is called. Each tab's
 * click listener closes every other popup before showing its own, so through these listeners at
 * most one popup is open at a time.
 */
public class ExpandTabView extends LinearLayout {

    /** 展开标签前让界面重新取菜单数据 */
    public interface IRefreshCallBack {
        void refreshData();
    }

    /**
     * The same index in tabs and popWindows belongs to the same addTab call; closeAll and
     * windowTouchIntercepte walk only popWindows.
     */
    private final List<View> tabs = new ArrayList<View>();
    private final List<DefaultExpandPopWindow> popWindows = new ArrayList<DefaultExpandPopWindow>();

    public ExpandTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** 用给定布局做一个标签并写上文字，还没加进来 */
    public View newTab(int layoutId, String text) {
        // Inflated with this view as parent only to get layout params (attachToRoot is false), so
        // the caller still has to pass the tab to addTab.
        View tab = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        setTabText(tab, text);
        return tab;
    }

    /**
     * A ToggleButton is also a TextView, so it goes through both branches: its on text, off text
     * and current text are all set, and the label stays the same whether checked or not.
     */
    static void setTabText(View tab, CharSequence text) {
        if (tab instanceof ToggleButton) {
            ((ToggleButton) tab).setTextOn(text);
            ((ToggleButton) tab).setTextOff(text);
        }
        if (tab instanceof TextView) {
            ((TextView) tab).setText(text);
        }
    }

    /**
     * 加一个标签和它的菜单。refreshOnShow 为 true 时每次展开前调 callBack.refreshData()。
     */
    public void addTab(final View tab, final DefaultExpandPopWindow popWindow, final boolean refreshOnShow,
                       final IRefreshCallBack callBack) {
        tabs.add(tab);
        popWindows.add(popWindow);
        // Width 0 with weight 1 gives every tab an equal share of the row; with 4 tabs each gets a
        // quarter.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        addView(tab, lp);
        // The popup's dismiss listener unchecks the tab, so closing by a tab click, by closeAll or
        // by an outside touch all clear its checked look.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTabChecked(tab, false);
            }
        });
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second click on the open tab only closes it; the dismiss listener then
                // unchecks it.
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                    return;
                }
                // Other popups close first, so their dismiss listeners uncheck their tabs before
                // this one is checked.
                closeAll();
                // The refresh runs before showing, so the popup opens with the new data.
                if (refreshOnShow && callBack != null) {
                    callBack.refreshData();
                }
                setTabChecked(tab, true);
                // Anchored to the whole tab row, not the clicked tab, so every popup drops down
                // from the row's bottom-left edge.
                popWindow.showAsDropDown(ExpandTabView.this);
            }
        });
    }

    /**
     * Tabs that are not a CompoundButton, such as a plain TextView, keep no checked state and are
     * left alone.
     */
    private void setTabChecked(View tab, boolean checked) {
        if (tab instanceof CompoundButton) {
            ((CompoundButton) tab).setChecked(checked);
        }
    }

    /** 收起所有展开的菜单 */
    public void closeAll() {
        for (DefaultExpandPopWindow window : popWindows) {
            if (window.isShowing()) {
                window.dismiss();
            }
        }
    }

    /**
     * 让已加的菜单在窗口外被点时收起。标签都加完后调用。
     */
    public void windowTouchIntercepte() {
        // Only windows already added are changed; a tab added after this call gets no
        // outside-touch handling.
        for (final DefaultExpandPopWindow window : popWindows) {
            window.setOutsideTouchable(true);
            window.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_OUTSIDE arrives only because outside touch was enabled above;
                    // returning true consumes it, and other events go on to the popup normally.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        window.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
