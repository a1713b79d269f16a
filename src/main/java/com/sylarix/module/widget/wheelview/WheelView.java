// 滚轮选择器：竖排显示当前项及上下几项，中间一行为选中项，上下拖动换项
package com.sylarix.module.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.txguide.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a window of visibleItems rows as real child views, with the current item in the middle
 * row. Every change of data, row count or current item discards the children and rebuilds them
 * from the adapter. Dragging only shifts the content with scrollTo while adding up an offset. Each
 * full row of drag steps the current item, and on release more than half a row steps once more
 * before the scroll snaps back to 0. Shadows and divider lines are drawn over the children at a
 * fixed screen position, and the optional center drawable under them.
 */
public class WheelView extends LinearLayout {

    private static final int MIN_ITEM_HEIGHT_DP = 40;

    private AbstractWheelTextAdapter viewAdapter;
    private int visibleItems = 5;
    /**
     * May be set before any data exists and may exceed the count; getCurrentItem clamps it when
     * read.
     */
    private int currentItem;
    private boolean drawShadows = true;
    private Drawable centerDrawable;
    private int itemHeight;
    /**
     * Drag distance in pixels not yet turned into item steps; positive means dragged down.
     */
    private float dragOffset;
    private float lastY;
    private final Paint linePaint = new Paint();
    private final GradientDrawable topShadow;
    private final GradientDrawable bottomShadow;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // LinearLayout skips onDraw by default, and onDraw is needed for the center drawable.
        setWillNotDraw(false);
        linePaint.setColor(getResources().getColor(R.color.module_wheel_line));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        int[] shadow = new int[]{0xCCFFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadow);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadow);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        rebuildItems();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    /** 显示几行(取奇数，中间一行为选中项) */
    public void setVisibleItems(int count) {
        // Only a lower bound of 1 is enforced. An even count such as 4 gives half 2 and rows
        // -2..1, so the current item sits in the third row.
        visibleItems = Math.max(1, count);
        rebuildItems();
    }

    private int getItemsCount() {
        return viewAdapter != null ? viewAdapter.getItemsCount() : 0;
    }

    /** 当前项；数据少于设定的项时取最后一项 */
    public int getCurrentItem() {
        int count = getItemsCount();
        // Example: current 7 with 3 items reads as 2; with no data, a negative value reads as 0.
        if (count > 0 && currentItem >= count) {
            return count - 1;
        }
        return Math.max(0, currentItem);
    }

    /**
     * 设当前项并通知监听。还没有数据时先记下，有数据后按它显示。
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count > 0) {
            // With data the index is clamped into range, so 9 with 4 items becomes 3; without data
            // it is only kept non-negative.
            index = Math.max(0, Math.min(index, count - 1));
        } else if (index < 0) {
            index = 0;
        }
        // For the same index the rows are still rebuilt so new adapter data shows, but no listener
        // is told.
        if (index == currentItem) {
            rebuildItems();
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuildItems();
        // Iterates over a copy so a listener can add or remove listeners during the callback.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /** 中间选中行的底图 */
    public void setWheelForeground(int resource) {
        centerDrawable = getResources().getDrawable(resource);
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 显示时重取一次，数据在设适配器之后才到也能显示
        rebuildItems();
    }

    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        itemHeight = measureItemHeight();
        int count = getItemsCount();
        int current = getCurrentItem();
        int half = visibleItems / 2;
        // Example: visibleItems 5, current 0 and 3 items give indexes -2..2; -2 and -1 become
        // empty Views, so item 0 still lands in the middle row. getItem gets a null convertView,
        // so each rebuild creates fresh rows.
        for (int i = -half; i < visibleItems - half; i++) {
            int index = current + i;
            View item = index >= 0 && index < count ? viewAdapter.getItem(index, null, this) : null;
            if (item == null) {
                item = new View(getContext());
            }
            addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        invalidate();
    }

    private int measureItemHeight() {
        int min = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIN_ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        if (getItemsCount() == 0) {
            return min;
        }
        View sample = viewAdapter.getItem(0, null, this);
        if (sample == null) {
            return min;
        }
        // UNSPECIFIED lets the sample take its natural height, which is then raised to at least
        // 40dp.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        sample.measure(spec, spec);
        return Math.max(min, sample.getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemsCount();
        // With no data or no row height yet, the event is left to LinearLayout.
        if (count == 0 || itemHeight == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                disallowParentIntercept(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // 往下拖换到前一项，往上拖换到后一项
                while (dragOffset >= itemHeight && getCurrentItem() > 0) {
                    dragOffset -= itemHeight;
                    setCurrentItem(getCurrentItem() - 1);
                }
                while (dragOffset <= -itemHeight && getCurrentItem() < count - 1) {
                    dragOffset += itemHeight;
                    setCurrentItem(getCurrentItem() + 1);
                }
                // At either end the offset is capped to one row, so the content cannot slide more
                // than a row past the first or last item.
                dragOffset = Math.max(-itemHeight, Math.min(itemHeight, dragOffset));
                scrollTo(0, -(int) dragOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 超过半行就换到下一项
                if (dragOffset > itemHeight / 2f && getCurrentItem() > 0) {
                    setCurrentItem(getCurrentItem() - 1);
                } else if (dragOffset < -itemHeight / 2f && getCurrentItem() < count - 1) {
                    setCurrentItem(getCurrentItem() + 1);
                }
                dragOffset = 0;
                scrollTo(0, 0);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 选中行的底图画在各项下面
        if (centerDrawable != null && itemHeight > 0) {
            // Adding scrollY keeps the drawable on the on-screen middle row while the content
            // scrolls.
            int top = getScrollY() + (visibleItems / 2) * itemHeight;
            centerDrawable.setBounds(0, top, getWidth(), top + itemHeight);
            centerDrawable.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (itemHeight == 0) {
            return;
        }
        // 画在固定位置，不随拖动移动
        int scrollY = getScrollY();
        int width = getWidth();
        // Middle-row bounds in canvas coordinates, offset by scrollY so they stay fixed on screen.
        int top = scrollY + (visibleItems / 2) * itemHeight;
        int bottom = top + itemHeight;
        if (drawShadows) {
            // The top shadow covers the visible top down to the middle row, and the bottom shadow
            // covers from below it to the visible bottom.
            topShadow.setBounds(0, scrollY, width, top);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, bottom, width, scrollY + getHeight());
            bottomShadow.draw(canvas);
        }
        canvas.drawLine(0, top, width, top, linePaint);
        canvas.drawLine(0, bottom, width, bottom, linePaint);
    }

    private void disallowParentIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
