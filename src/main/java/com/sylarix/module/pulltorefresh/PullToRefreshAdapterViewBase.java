// 包着 AbsListView 的下拉刷新：判断到顶/到底，转发滚动、最后一项可见等事件
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Registers itself as the wrapped list's scroll listener, records the visible range, and uses it
 * to report reaching the end and to decide whether a pull may start at either edge.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    /** 列表滚动时回调可见项的位置 */
    public interface OnScrollListener {
        void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /** 滚动状态变化时回调 */
    public interface ScrllPosition {
        /** 滚动状态变化时的状态和当时的可见项 */
        void getState(AbsListView view, int scrollState, int firstVisibleItem, int visibleItemCount);

        /** 新的滚动状态(0 为停止) */
        void getIdel(int state);
    }

    private OnScrollListener mScrollListener;
    private ScrllPosition mScrllPosition;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private boolean mLastItemVisible;
    private int mFirstVisibleItem;
    private int mVisibleItemCount;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If the wrapped list overrides setOnScrollListener, as PinnedHeaderListView does, this
        // object becomes that list's forwarded listener instead.
        getRefreshableView().setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setmScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void setOnCustomScrllLisenter(ScrllPosition listener) {
        mScrllPosition = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        // 最后一项(或倒数第二项)已露出
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (mScrollListener != null) {
            mScrollListener.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling settles at idle with the end in view, so a fling reports after
        // it stops; each later stop at the end reports again.
        if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        if (mScrllPosition != null) {
            // getIdel is called before getState, and both on every state change.
            mScrllPosition.getIdel(scrollState);
            mScrllPosition.getState(view, scrollState, mFirstVisibleItem, mVisibleItemCount);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        // An empty list counts as being at the top and at the bottom, so either pull can start.
        if (list.getCount() == 0) {
            return true;
        }
        if (list.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = list.getChildAt(0);
        // At the top only when the first row is showing and its top is not above the list's top
        // padding.
        return first == null || first.getTop() >= list.getListPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        int count = list.getCount();
        if (count == 0) {
            return true;
        }
        if (list.getLastVisiblePosition() < count - 1) {
            return false;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // Likewise at the bottom when the last row is showing and its bottom is within the bottom
        // padding.
        return last == null || last.getBottom() <= list.getHeight() - list.getListPaddingBottom();
    }
}
