// Stand-in for android.support.v7.widget.LinearLayoutManager of the support library v7 (not served here).
package android.support.v7.widget;

import android.content.Context;

/**
 * Places a RecyclerView's items one after the other, top to bottom (VERTICAL) or left to right
 * (HORIZONTAL); the RecyclerView stand-in does the measuring and placing.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;

    public static final int VERTICAL = 1;

    private int mOrientation;

    public LinearLayoutManager(Context context) {
        mOrientation = VERTICAL;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }
}
