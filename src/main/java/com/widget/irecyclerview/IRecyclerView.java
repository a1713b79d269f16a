// RecyclerView with pull-down refresh, load-more at the end, header views and an empty view.
package com.widget.irecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.txguide.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows shown are: the refresh row (only while refreshing), the header views, the adapter's
 * items, the empty view (while shown) and the load-more row (while loading or when there is no more).
 * Pulling down at the top by more than a short distance starts a refresh (OnRefreshListener);
 * scrolling to the end starts a load (OnLoadMoreListener), unless setNoMore(true) was called.
 */
public class IRecyclerView extends RecyclerView {

    /**
     * The fixed rows' types sit at the bottom of the int range. Headers take TYPE_HEADER,
     * TYPE_HEADER + 1 and so on, so item types must stay clear of this range.
     */
    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 2;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 3;

    private final WrapAdapter mWrapAdapter = new WrapAdapter();

    private Adapter mAdapter;

    private final List<View> mHeaderViews = new ArrayList<View>();

    private final TextView mRefreshView;

    private final TextView mFooterView;

    private View mEmptyView;

    /** Row that holds the empty view, so another empty view can be set at any time. */
    private final FrameLayout mEmptyRow;

    private boolean mEmptyShown;

    private OnRefreshListener mRefreshListener;

    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshing;

    private boolean mLoadingMore;

    private boolean mNoMore;

    private float mPullStartY;

    private boolean mPullFromTop;

    private final int mPullDistance;

    /**
     * Only a full notifyDataSetChanged of the items adapter is passed on. Range notifications such
     * as notifyItemInserted do not reach the wrapper.
     */
    private final AdapterDataObserver mInnerObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }
    };

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A pull must exceed 60dp, e.g. 120 px at density 2.
        mPullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        mRefreshView = makeStateRow(context);
        mRefreshView.setText(R.string.widget_refreshing);
        mFooterView = makeStateRow(context);
        mEmptyRow = new FrameLayout(context);
        mEmptyRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView gets the wrapper once; setAdapter below only swaps the items adapter inside
        // it.
        super.setAdapter(mWrapAdapter);
    }

    private TextView makeStateRow(Context context) {
        TextView row = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(context.getResources().getColor(R.color.widget_text_grey));
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setVisibility(View.GONE);
        return row;
    }

    /** Sets the adapter of the items; header views and the empty view stay. */
    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves to the new adapter, so the old one no longer updates this list.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mInnerObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mInnerObserver);
        }
        mWrapAdapter.notifyDataSetChanged();
    }

    /** Swaps in another items adapter (e.g. another tab's list) and shows it from the top. */
    public void resetAdapter(Adapter adapter) {
        setAdapter(adapter);
        scrollTo(0, 0);
    }

    /** The items adapter. */
    @Override
    public Adapter getAdapter() {
        // Returns the items adapter, not the wrapper RecyclerView uses. Holder positions count the
        // extra rows; convert them with getDataPosition.
        return mAdapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // Refresh, header, empty and footer rows take the whole width of the grid.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getDataPosition(position) < 0 ? grid.getSpanCount() : 1;
                }
            });
        }
        super.setLayoutManager(layout);
    }

    public void addHeaderView(View header) {
        // A header already added is ignored, so the same view is never placed twice.
        if (!mHeaderViews.contains(header)) {
            mHeaderViews.add(header);
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        mEmptyRow.removeAllViews();
        if (emptyView != null) {
            // A view can have only one parent, so it is taken from its old one before going into
            // the empty row.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            mEmptyRow.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mWrapAdapter.notifyDataSetChanged();
    }

    public void showEmptyView() {
        mEmptyShown = true;
        mWrapAdapter.notifyDataSetChanged();
    }

    public void hideEmptyView() {
        mEmptyShown = false;
        mWrapAdapter.notifyDataSetChanged();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Starts a refresh after a pull-down: shows the refresh row and calls the listener. */
    private void refresh() {
        // A pull while a refresh is running does nothing, and nothing happens without a listener.
        if (mRefreshListener == null || mRefreshing) {
            return;
        }
        mRefreshing = true;
        // A refresh starts again from the first page, so loading more is allowed again.
        mNoMore = false;
        // The refresh row stays row 0 whether visible or GONE, so no positions shift.
        mRefreshView.setVisibility(View.VISIBLE);
        updateFooter();
        scrollTo(0, 0);
        mRefreshListener.onRefresh();
    }

    /** Ends a refresh; with an empty view set, it shows when there are no items. */
    public void refreshComplete() {
        mRefreshing = false;
        // Also ends a load-more that was running.
        mLoadingMore = false;
        mRefreshView.setVisibility(View.GONE);
        if (mEmptyView != null) {
            // The empty view shows exactly when the items adapter has no items. With no empty view
            // set, mEmptyShown is left as it was.
            mEmptyShown = getItemsCount() == 0;
            mWrapAdapter.notifyDataSetChanged();
        }
        updateFooter();
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        updateFooter();
    }

    /** true: the last page is shown, no more loads; false: loads may go on. */
    public void setNoMore(boolean noMore) {
        // Also ends any load in progress. The footer shows "no more" only when there are items.
        mNoMore = noMore;
        mLoadingMore = false;
        updateFooter();
    }

    private void loadMore() {
        // No load while one is running, during a refresh, after setNoMore(true), or before any
        // items exist.
        if (mLoadMoreListener == null || mLoadingMore || mRefreshing || mNoMore || getItemsCount() == 0) {
            return;
        }
        mLoadingMore = true;
        updateFooter();
        mLoadMoreListener.onLoadMore();
    }

    private void updateFooter() {
        // Loading wins over the no-more text. With no items the footer is hidden.
        if (mLoadingMore) {
            mFooterView.setText(R.string.widget_loading_more);
            mFooterView.setVisibility(View.VISIBLE);
        } else if (mNoMore && getItemsCount() > 0) {
            mFooterView.setText(R.string.widget_no_more);
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    private boolean isEmptyRowShown() {
        return mEmptyShown && mEmptyView != null;
    }

    /**
     * The item position of a row of this list, or -1 for the refresh, header, empty and footer rows.
     */
    public int getDataPosition(int adapterPosition) {
        // Row 0 is the refresh row, then the headers: with 2 headers, row 3 is item 0.
        int position = adapterPosition - 1 - mHeaderViews.size();
        return position >= 0 && position < getItemsCount() ? position : -1;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Reached the end while scrolling down.
        if (dy > 0 && !canScrollVertically(1)) {
            // A list shorter than the screen does not scroll down, so it never loads more this
            // way.
            loadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPullStartY = ev.getY();
                mPullFromTop = getScrollY() == 0;
                break;
            case MotionEvent.ACTION_UP:
                // Refreshes only when the gesture starts and ends at scroll offset 0 and moves
                // down more than mPullDistance, e.g. 150 px with a 120 px threshold.
                if (mPullFromTop && getScrollY() == 0 && ev.getY() - mPullStartY > mPullDistance) {
                    refresh();
                }
                break;
            default:
                break;
        }
        // The event always goes on to RecyclerView, so a pull also scrolls the list as usual.
        return super.dispatchTouchEvent(ev);
    }

    /** Told when the list is pulled down to refresh. */
    public interface OnRefreshListener {

        void onRefresh();
    }

    /** Told when the list is scrolled to its end and more items may be loaded. */
    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    /** Adds the refresh, header, empty and footer rows around the items adapter. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            // Always at least 2, because the refresh and footer rows exist even when GONE. One
            // header and 5 items with no empty row give 8.
            return 1 + mHeaderViews.size() + getItemsCount() + (isEmptyRowShown() ? 1 : 0) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            if (position <= mHeaderViews.size()) {
                // Each header has its own type, so a header view is never bound into another
                // header's slot.
                return TYPE_HEADER + position - 1;
            }
            int data = position - 1 - mHeaderViews.size();
            if (data < getItemsCount()) {
                // Item types pass through unchanged and must not collide with the fixed types.
                return mAdapter.getItemViewType(data);
            }
            // The empty row comes right after the items and before the footer.
            if (isEmptyRowShown() && data == getItemsCount()) {
                return TYPE_EMPTY;
            }
            return TYPE_FOOTER;
        }

        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed;
            if (viewType == TYPE_REFRESH) {
                fixed = mRefreshView;
            } else if (viewType == TYPE_FOOTER) {
                fixed = mFooterView;
            } else if (viewType == TYPE_EMPTY) {
                fixed = mEmptyRow;
            } else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
                // Header views are used as rows directly, so each one can be in the list only
                // once.
                fixed = mHeaderViews.get(viewType - TYPE_HEADER);
            } else {
                return mAdapter.onCreateViewHolder(parent, viewType);
            }
            // Empty anonymous subclass, because ViewHolder is abstract.
            return new ViewHolder(fixed) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int data = getDataPosition(position);
            // Fixed rows need no binding; their views are changed directly. Items are bound with
            // their item position.
            if (data >= 0) {
                mAdapter.onBindViewHolder(holder, data);
            }
        }
    }
}
