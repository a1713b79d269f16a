// Stand-in for android.support.v7.widget.GridLayoutManager of the support library v7 (not served here).
package android.support.v7.widget;

import android.content.Context;

/**
 * Places a RecyclerView's items in rows of spanCount cells; an item may take several spans as its
 * SpanSizeLookup says (one by default).
 */
public class GridLayoutManager extends LinearLayoutManager {

    private int mSpanCount;

    private SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup == null ? new DefaultSpanSizeLookup() : spanSizeLookup;
    }

    @Override
    int getSpanCountInternal() {
        return mSpanCount;
    }

    @Override
    int getSpanSizeInternal(int position) {
        return mSpanSizeLookup.getSpanSize(position);
    }

    /** Tells how many spans the item at a position takes. */
    public abstract static class SpanSizeLookup {

        public abstract int getSpanSize(int position);
    }

    /** Every item takes one span. */
    private static final class DefaultSpanSizeLookup extends SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }
}
