// 可下拉刷新的拖动排序列表(DragSortListView)
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Pull-to-refresh wrapper around a DragSortListView. It replaces only the touch interception, so
 * that drag sorting and pulling never compete for the same gesture.
 */
public class PullToRefreshDragSortListView extends PullToRefreshAdapterViewBase<DragSortListView> {

    public PullToRefreshDragSortListView(Context context) {
        super(context);
    }

    public PullToRefreshDragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected DragSortListView createRefreshableView(Context context, AttributeSet attrs) {
        // 拖动排序的属性(dslv:*)写在本控件上，原样交给列表
        DragSortListView listView = new DragSortListView(context, attrs);
        // The inner list gets the platform list id, the same as the plain list wrapper.
        listView.setId(android.R.id.list);
        // 刷新头在列表里占第一行(不可点), 同 PullToRefreshListView
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 打开拖动排序时手势全交给列表，不做下拉
        if (getRefreshableView().isDragEnabled()) {
            // Returning false leaves every event of the gesture to the list, so no pull starts
            // while drag sorting is on. The flag is checked on each event, so turning dragging on
            // or off takes effect on the next touch.
            return false;
        }
        // With dragging off, the base class decides whether a pull begins.
        return super.onInterceptTouchEvent(ev);
    }
}
