// Item decoration that draws a section header above the first item of each section and keeps the top section's header pinned.
package com.widget.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.widget.irecyclerview.IRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * getItemOffsets reserves room above each section's first item, and onDrawOver paints the headers
 * into that room after the items are drawn.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    /**
     * Raw type: the holder passed from create to bind goes unchecked, hence the suppressed warning
     * on getHeader.
     */
    private final StickyRecyclerHeadersAdapter mAdapter;

    /** Header views made so far, by header id. */
    private final Map<Long, View> mHeaderViews = new HashMap<Long, View>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    /** Forgets the header views made, so they are made and bound again from the new data. */
    public void invalidateHeaders() {
        // Without this, cached views keep showing whatever they were bound with when first made.
        mHeaderViews.clear();
    }

    /** The adapter position of an item of the parent, -1 for rows that are not items. */
    private int itemPosition(RecyclerView parent, View child) {
        // A child being removed has no adapter position and gives -1, which stays -1 through the
        // check below.
        int position = parent.getChildAdapterPosition(child);
        if (parent instanceof IRecyclerView) {
            // IRecyclerView parents map the adapter position to a data position.
            position = ((IRecyclerView) parent).getDataPosition(position);
        }
        // With 10 items, positions 10 and up are extra rows, not items, and become -1, so they get
        // no header.
        return position < mAdapter.getItemCount() ? position : -1;
    }

    /** Whether the item at a position starts a section. */
    private boolean hasNewHeader(int position) {
        // A negative position or header id means no header.
        if (position < 0 || mAdapter.getHeaderId(position) < 0) {
            return false;
        }
        // Header ids 3, 3, 7 give true at position 0, false at 1 and true at 2.
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long headerId = mAdapter.getHeaderId(position);
        // One view per header id, bound with the position of the first item that asked and reused
        // for the whole section until invalidateHeaders.
        View header = mHeaderViews.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            // The measuring below reads the layout params, so a header without them gets full
            // width and content height.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mHeaderViews.put(headerId, header);
        }
        // Before the first layout the parent's width is 0, so the screen width is used and offsets
        // are not computed from a zero-width header.
        int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        width -= parent.getPaddingLeft() + parent.getPaddingRight();
        // A new header is 0 wide, so it is measured on first use and again only when the width
        // changes; a 1080 wide parent with 16 padding on each side gives 1048.
        if (header.getWidth() != width) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            // An unspecified height lets the header take its natural height.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            // Laid out at the origin; drawHeader moves it into place by translating the canvas.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = itemPosition(parent, view);
        if (hasNewHeader(position)) {
            // The top inset equals the header's height, the gap that onDrawOver draws the header
            // into.
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line below which content is visible.
        int top = parent.getScrollY() + parent.getPaddingTop();
        int firstIndex = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = itemPosition(parent, child);
            if (position < 0 || child.getVisibility() == View.GONE) {
                continue;
            }
            // The first item whose bottom is below that line is the topmost item still partly
            // visible.
            if (firstIndex < 0 && child.getBottom() > top) {
                firstIndex = i;
            }
            // Each section's header sits right above its first item.
            if (hasNewHeader(position)) {
                View header = getHeader(parent, position);
                drawHeader(canvas, header, left, child.getTop() - header.getHeight());
            }
        }
        if (firstIndex < 0) {
            return;
        }
        // The header of the section at the top stays at the top, pushed up by the next one.
        View first = parent.getChildAt(firstIndex);
        int firstPosition = itemPosition(parent, first);
        // The top item's section has no header, so nothing is pinned.
        if (mAdapter.getHeaderId(firstPosition) < 0) {
            return;
        }
        View header = getHeader(parent, firstPosition);
        // The top item starts its section and its header is still fully visible, so the loop above
        // has already drawn it.
        if (hasNewHeader(firstPosition) && first.getTop() - header.getHeight() >= top) {
            return;
        }
        int y = top;
        for (int i = firstIndex + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = itemPosition(parent, child);
            if (hasNewHeader(position) && child.getVisibility() != View.GONE) {
                int nextTop = child.getTop() - getHeader(parent, position).getHeight();
                // With the top at 0, a 40 high pinned header and the next header's top at 30, y
                // becomes -10, so the next header pushes the pinned one up 10 pixels.
                y = Math.min(y, nextTop - header.getHeight());
                break;
            }
        }
        drawHeader(canvas, header, left, y);
    }

    private void drawHeader(Canvas canvas, View header, int left, int top) {
        // Save and restore keep the translation from moving anything drawn later.
        canvas.save();
        canvas.translate(left, top);
        header.draw(canvas);
        canvas.restore();
    }
}
