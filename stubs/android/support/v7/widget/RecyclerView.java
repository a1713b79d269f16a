// Stand-in for android.support.v7.widget.RecyclerView of the support library v7 (not served here).
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A small working list: one ViewHolder per adapter item, created and bound by the adapter, laid out
 * one after the other (or in a grid) by the layout manager, scrolled by dragging. No recycling of
 * views off screen: a data change rebinds the holders already made, reusing them by view type.
 */
public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;

    private Adapter mAdapter;

    private LayoutManager mLayout;

    private final List<ItemDecoration> mItemDecorations = new ArrayList<ItemDecoration>();

    /** The holders in adapter order; child i shows item i. */
    private final List<ViewHolder> mHolders = new ArrayList<ViewHolder>();

    private final State mState = new State();

    private final Rect mTmpRect = new Rect();

    /** Length of the content along the scroll axis, padding included. */
    private int mContentLength;

    private final int mTouchSlop;

    private float mLastX, mLastY, mDownX, mDownY;

    private boolean mDragging;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // A data change rebuilds and rebinds every holder at once, inside
            // notifyDataSetChanged. The library's RecyclerView only requests a layout and rebinds
            // on the next layout pass.
            rebuild();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        // A new adapter may use the same view types for other views: start with no holders.
        mHolders.clear();
        removeAllViews();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        // This moves the view's own scroll offset. The library's RecyclerView ignores scrollTo
        // with a warning and scrolls by offsetting its children, so there getScrollX and
        // getScrollY stay 0.
        scrollTo(0, 0);
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
        invalidate();
    }

    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).mViewHolder : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAdapterPosition();
    }

    /** Called after the list scrolled by dx, dy pixels. */
    public void onScrolled(int dx, int dy) {
    }

    /** Makes one holder per item and binds it; holders already made are reused by view type. */
    private void rebuild() {
        SparseArray<List<ViewHolder>> pool = new SparseArray<List<ViewHolder>>();
        for (ViewHolder holder : mHolders) {
            List<ViewHolder> list = pool.get(holder.mItemViewType);
            if (list == null) {
                list = new ArrayList<ViewHolder>();
                pool.put(holder.mItemViewType, list);
            }
            list.add(holder);
        }
        mHolders.clear();
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            List<ViewHolder> list = pool.get(type);
            ViewHolder holder = list != null && !list.isEmpty() ? list.remove(0) : mAdapter.createViewHolder(this, type);
            mAdapter.bindViewHolder(holder, i);
            View itemView = holder.itemView;
            if (itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            LayoutParams rlp = lp == null ? generateDefaultLayoutParams()
                    : lp instanceof LayoutParams ? (LayoutParams) lp : generateLayoutParams(lp);
            rlp.mViewHolder = holder;
            mHolders.add(holder);
            addView(itemView, rlp);
        }
        invalidate();
    }

    private boolean isVertical() {
        return mLayout == null || mLayout.canScrollVertically();
    }

    private void getDecorInsets(View child, Rect out) {
        out.set(0, 0, 0, 0);
        for (ItemDecoration decor : mItemDecorations) {
            mTmpRect.set(0, 0, 0, 0);
            decor.getItemOffsets(mTmpRect, child, this, mState);
            out.left += mTmpRect.left;
            out.top += mTmpRect.top;
            out.right += mTmpRect.right;
            out.bottom += mTmpRect.bottom;
        }
    }

    /**
     * Measures the children (and places them when layout is true) in rows of spans, along the
     * scroll axis. cross is the size across the scroll axis, without padding (-1: unknown).
     * Returns { length along the scroll axis, widest size across }.
     */
    private int[] arrange(int cross, boolean layout) {
        boolean vertical = isVertical();
        int spanCount = mLayout == null ? 1 : Math.max(1, mLayout.getSpanCountInternal());
        int startMain = vertical ? getPaddingTop() : getPaddingLeft();
        int startCross = vertical ? getPaddingLeft() : getPaddingTop();
        int main = 0;
        int rowSize = 0;
        int used = 0;
        int maxCross = 0;
        Rect insets = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int span = mLayout == null ? 1 : Math.min(spanCount, Math.max(1, mLayout.getSpanSizeInternal(i)));
            if (used + span > spanCount) {
                main += rowSize;
                rowSize = 0;
                used = 0;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            getDecorInsets(child, insets);
            int cellStart = cross < 0 ? 0 : cross * used / spanCount;
            int cellEnd = cross < 0 ? 0 : cross * (used + span) / spanCount;
            int crossInsets = vertical ? insets.left + insets.right + lp.leftMargin + lp.rightMargin
                    : insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            int mainInsets = vertical ? insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
                    : insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int crossSpec = cross < 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, cellEnd - cellStart), MeasureSpec.EXACTLY);
            int crossChildSpec = getChildMeasureSpec(crossSpec, crossInsets, vertical ? lp.width : lp.height);
            int mainLp = vertical ? lp.height : lp.width;
            int mainChildSpec = mainLp >= 0 ? MeasureSpec.makeMeasureSpec(mainLp, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (vertical) {
                child.measure(crossChildSpec, mainChildSpec);
            } else {
                child.measure(mainChildSpec, crossChildSpec);
            }
            int childMain = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int childCross = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
            maxCross = Math.max(maxCross, childCross + crossInsets);
            if (layout) {
                int m = startMain + main + (vertical ? insets.top + lp.topMargin : insets.left + lp.leftMargin);
                int c = startCross + cellStart + (vertical ? insets.left + lp.leftMargin : insets.top + lp.topMargin);
                if (vertical) {
                    child.layout(c, m, c + childCross, m + childMain);
                } else {
                    child.layout(m, c, m + childMain, c + childCross);
                }
            }
            rowSize = Math.max(rowSize, childMain + mainInsets);
            used += span;
        }
        main += rowSize;
        return new int[] { main, maxCross };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean vertical = isVertical();
        int crossSpec = vertical ? widthMeasureSpec : heightMeasureSpec;
        int mainSpec = vertical ? heightMeasureSpec : widthMeasureSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int cross = crossMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
        int[] size = arrange(cross, false);
        mContentLength = size[0] + mainPadding;
        int crossSize = crossMode == MeasureSpec.UNSPECIFIED ? size[1] + crossPadding : MeasureSpec.getSize(crossSpec);
        int mainSize;
        switch (MeasureSpec.getMode(mainSpec)) {
            case MeasureSpec.EXACTLY:
                mainSize = MeasureSpec.getSize(mainSpec);
                break;
            case MeasureSpec.AT_MOST:
                mainSize = Math.min(mContentLength, MeasureSpec.getSize(mainSpec));
                break;
            default:
                mainSize = mContentLength;
        }
        if (vertical) {
            setMeasuredDimension(crossSize, mainSize);
        } else {
            setMeasuredDimension(mainSize, crossSize);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int cross = vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        int[] size = arrange(Math.max(0, cross), true);
        mContentLength = size[0] + (vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight());
        // Keep the scroll inside the content after it changed.
        scrollByClamped(0, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (ItemDecoration decor : mItemDecorations) {
            decor.onDraw(canvas, this, mState);
        }
        super.dispatchDraw(canvas);
        for (ItemDecoration decor : mItemDecorations) {
            decor.onDrawOver(canvas, this, mState);
        }
    }

    private int maxScroll() {
        return Math.max(0, mContentLength - (isVertical() ? getHeight() : getWidth()));
    }

    private void scrollByClamped(int dx, int dy) {
        if (isVertical()) {
            int y = Math.max(0, Math.min(maxScroll(), getScrollY() + dy));
            if (y != getScrollY() || getScrollX() != 0) {
                scrollTo(0, y);
            }
        } else {
            int x = Math.max(0, Math.min(maxScroll(), getScrollX() + dx));
            if (x != getScrollX() || getScrollY() != 0) {
                scrollTo(x, 0);
            }
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByClamped(x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        onScrolled(l - oldl, t - oldt);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() ? mContentLength : getHeight();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVertical() ? getWidth() : mContentLength;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float d = isVertical() ? ev.getY() - mDownY : ev.getX() - mDownX;
                if (Math.abs(d) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollByClamped((int) (mLastX - ev.getX()), (int) (mLastY - ev.getY()));
                mLastX = ev.getX();
                mLastY = ev.getY();
                return true;
            // Lifting the finger just ends the drag, with no fling. The library's RecyclerView
            // flings with the release velocity.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Item layout params; they know the holder of their view. */
    public static class LayoutParams extends MarginLayoutParams {

        ViewHolder mViewHolder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Holds an item's view and the position it was last bound to. */
    public abstract static class ViewHolder {

        public final View itemView;

        int mPosition = NO_POSITION;

        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * Returns the position of the last bind. The library's version can give NO_POSITION while
         * adapter updates are pending.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }

    }

    /** Makes and binds the holders of a list's items and reports changes of its data. */
    public abstract static class Adapter<VH extends ViewHolder> {

        private final List<AdapterDataObserver> mObservers = new ArrayList<AdapterDataObserver>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            onBindViewHolder(holder, position);
        }

        /**
         * Registering the same observer twice is ignored here. The library's Adapter throws
         * IllegalStateException for that.
         */
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }

        /**
         * Removing an observer that was never registered does nothing here. The library's Adapter
         * throws IllegalStateException.
         */
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        /**
         * Only the whole-set notification exists here. The library's Adapter also notifies single
         * items and ranges.
         */
        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<AdapterDataObserver>(mObservers)) {
                o.onChanged();
            }
        }
    }

    /** Told about an adapter's data changes. */
    public abstract static class AdapterDataObserver {

        public void onChanged() {
        }
    }

    /** Decides how items are placed: along one axis, in one or more spans. */
    public abstract static class LayoutManager {

        public abstract boolean canScrollVertically();

        public abstract boolean canScrollHorizontally();

        int getSpanCountInternal() {
            return 1;
        }

        int getSpanSizeInternal(int position) {
            return 1;
        }
    }

    /** Adds offsets around items and draws under or over them. */
    public abstract static class ItemDecoration {

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** State of the list handed to decorations. */
    public static class State {
    }
}
