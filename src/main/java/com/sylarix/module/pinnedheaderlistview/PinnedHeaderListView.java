// 分组列表：滚动时当前组的组头固定在顶部，下一组组头上来时把它顶出去
package com.sylarix.module.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Listens to its own scroll events, forwards them to any listener set from outside, and after each
 * scroll redraws the current section's header on top of the rows.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The outside listener; the list itself stays registered as the real scroll listener.
     */
    private OnScrollListener mOnScrollListener;
    /**
     * Null when the adapter is not a SectionedBaseAdapter, in which case no header is pinned.
     */
    private SectionedBaseAdapter mAdapter;
    private View mCurrentHeader;
    /**
     * -1 means no header is cached, so the next update asks the adapter for a new header view.
     */
    private int mCurrentSection = -1;
    /**
     * Zero or negative: how far the pinned header is drawn above the top edge while the next
     * header pushes it up.
     */
    private float mHeaderOffset;
    /** 列表最前面不属于分组的行数；-1 表示按列表头部视图数算 */
    private int mIgnoreCount = -1;
    /** 是否放在下拉刷新容器里(原来那种容器会给列表多加一行头部) */
    private boolean mInBaseAbsActivity;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Calls the super method directly, because the override below only stores the listener and
        // would not register this view.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored rather than registered, so this list keeps receiving scroll events and hands them
        // on.
        mOnScrollListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        // Dropping the cached header keeps a view from the old adapter from being offered to the
        // new one as convertView.
        mCurrentHeader = null;
        mCurrentSection = -1;
        super.setAdapter(adapter);
    }

    public void setInBaseAbsActivity(boolean inBaseAbsActivity) {
        mInBaseAbsActivity = inBaseAbsActivity;
    }

    /**
     * 最前面不属于分组的行数(算上下拉容器自带的一行)。这里的下拉容器不往列表里加行，
     * 所以在容器里时少算一行。
     */
    public void setIgnoreCount(int ignoreCount) {
        mIgnoreCount = ignoreCount;
    }

    /**
     * With no explicit count, list header views are skipped; otherwise one row less inside the
     * container, never below 0. Example: count 2 gives 1 inside the container and 2 outside; count
     * 0 inside gives 0.
     */
    private int getIgnoredRows() {
        if (mIgnoreCount < 0) {
            return getHeaderViewsCount();
        }
        return Math.max(0, mIgnoreCount - (mInBaseAbsActivity ? 1 : 0));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        updatePinnedHeader(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private void updatePinnedHeader(int firstVisibleItem) {
        // Turns the first visible list row into an adapter position by dropping the rows before
        // the sections.
        int position = firstVisibleItem - getIgnoredRows();
        // Above the sections, past the end, or with no sectioned adapter, nothing is pinned.
        if (mAdapter == null || mAdapter.getCount() == 0 || position < 0 || position >= mAdapter.getCount()) {
            mCurrentHeader = null;
            mHeaderOffset = 0;
            invalidate();
            return;
        }
        int section = mAdapter.getSectionForPosition(position);
        // The cached view is offered back only for the same section, so a section change always
        // gets a view made with null.
        View header = mAdapter.getSectionHeaderView(section, section == mCurrentSection ? mCurrentHeader : null, this);
        mCurrentSection = section;
        // The header is never added as a child, so it must be measured and laid out here before
        // its height is read or it is drawn.
        measureHeader(header);
        mCurrentHeader = header;

        // 下一组的组头碰到固定组头时，把固定组头往上推
        mHeaderOffset = 0;
        // Child i is taken to hold adapter position position + i; the search starts at 1 because
        // child 0 is the row under the pinned header.
        for (int i = 1; i < getChildCount(); i++) {
            int adapterPosition = position + i;
            if (adapterPosition < mAdapter.getCount() && mAdapter.isSectionHeader(adapterPosition)) {
                View next = getChildAt(i);
                int headerHeight = header.getMeasuredHeight();
                // Example: a header 40 px high with the next header's top at 25 gives an offset of
                // -15, sliding the pinned header 15 px up; at a top of 40 or more the offset stays
                // 0.
                if (next.getTop() < headerHeight) {
                    mHeaderOffset = next.getTop() - headerHeight;
                }
                break;
            }
        }
        invalidate();
    }

    private void measureHeader(View header) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        int heightSpec;
        // A positive fixed height is used exactly; MATCH_PARENT, WRAP_CONTENT or missing params
        // let the header take its natural height.
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the header covers the rows beneath it.
        super.dispatchDraw(canvas);
        if (mCurrentHeader == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), mHeaderOffset);
        // The clip is in the translated space, so only the header's own height is drawn, shifted
        // by the offset.
        canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
        mCurrentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
