// 列表界面(BaseAbsActivity / BaseAbsFragment)共用的控件搭建：空数据视图和列表底部
package com.sylarix.module.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.txguide.R;

final class ListViews {

    private ListViews() {
    }

    /**
     * 空数据视图：页面布局里有 id 为 custom_empty_view 的控件时用它；否则把列表放进一个 FrameLayout，
     * 在列表上叠一层 list_none(透明，列表头部仍可见、可操作)。开始时隐藏。
     */
    static View attachEmptyView(View content, View list) {
        // A view with this id anywhere under content takes priority and is only hidden here.
        View emptyView = content.findViewById(R.id.custom_empty_view);
        // Without a custom view the list must sit in a ViewGroup to be wrapped; otherwise null is
        // returned.
        if (emptyView == null && list.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) list.getParent();
            int index = parent.indexOfChild(list);
            ViewGroup.LayoutParams params = list.getLayoutParams();
            // The frame takes the list's old index and layout params, so the parent lays it out
            // exactly where the list was.
            parent.removeViewAt(index);
            FrameLayout frame = new FrameLayout(list.getContext());
            frame.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            emptyView = LayoutInflater.from(list.getContext()).inflate(R.layout.list_none, frame, false);
            // “去添加”只在界面自己接上动作时显示
            emptyView.findViewById(R.id.btn_goto).setVisibility(View.GONE);
            // Added after the list so it draws on top of it.
            frame.addView(emptyView);
            parent.addView(frame, index, params);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        return emptyView;
    }

    /**
     * 在列表末尾加一个底部容器，返回其中放底部内容的 LinearLayout(默认内容为“没有更多数据”，开始时隐藏)。
     */
    static LinearLayout addFooter(AbsListView list) {
        // Only ListView supports footer views, so any other AbsListView gets null and callers skip
        // footer handling.
        if (!(list instanceof ListView)) {
            return null;
        }
        // 外层一直可见，隐藏里层时底部高度为 0
        LinearLayout wrap = new LinearLayout(list.getContext());
        wrap.setOrientation(LinearLayout.VERTICAL);
        LinearLayout footerLl = new LinearLayout(list.getContext());
        footerLl.setOrientation(LinearLayout.VERTICAL);
        wrap.addView(footerLl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Attached directly into footerLl, so hiding footerLl hides this content.
        LayoutInflater.from(list.getContext()).inflate(R.layout.footer_adapterview_none_data, footerLl, true);
        footerLl.setVisibility(View.GONE);
        ((ListView) list).addFooterView(wrap, null, false);
        return footerLl;
    }

    /** 换掉底部内容 */
    static void setFooter(LinearLayout footerLl, View footer) {
        if (footerLl == null) {
            return;
        }
        // A null footer leaves the container empty.
        footerLl.removeAllViews();
        if (footer != null) {
            // A view can have only one parent and addView would throw otherwise, so it is detached
            // first.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            footerLl.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
