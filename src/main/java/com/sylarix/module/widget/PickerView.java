// 竖向滚动选择器：中间一项为选中项，上下拖动换项，松手后回调选中的文字
package com.sylarix.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.txguide.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws up to seven rows around the selected index and shifts them by moveOffset while dragging.
 * An offset beyond half a row moves the selection one step and is wrapped back. The selection is
 * reported only when the finger lifts.
 */
public class PickerView extends View {

    /** 选中项变化时回调 */
    public interface onSelectListener {
        void onSelect(String text);
    }

    /** 默认显示的行数 */
    private static final int VISIBLE_ROWS = 5;

    /**
     * Never null, because setData replaces a null list with an empty one.
     */
    private List<String> data = new ArrayList<String>();
    /**
     * Index into data of the row drawn at the center.
     */
    private int currentSelected;
    /**
     * Drag distance in pixels not yet turned into a selection change. During a move it is kept
     * within half a row pitch.
     */
    private float moveOffset;
    /**
     * Y of the previous touch event, so each move adds only its own change.
     */
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private final float minTextSize;
    private final int selectedColor;
    private final int normalColor;
    private onSelectListener selectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The center row uses 20sp text and the edges use 14sp. Rows in between get sizes
        // interpolated between the two.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        selectedColor = getResources().getColor(R.color.module_picker_selected);
        normalColor = getResources().getColor(R.color.module_picker_normal);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        // The list is kept by reference, not copied. A selection past the new end resets to the
        // first item.
        this.data = data != null ? data : new ArrayList<String>();
        if (currentSelected >= this.data.size()) {
            currentSelected = 0;
        }
        moveOffset = 0;
        invalidate();
    }

    /** 选中第 selected 项(不回调) */
    public void setSelected(int selected) {
        // Indexes outside the list are ignored.
        if (selected >= 0 && selected < data.size()) {
            currentSelected = selected;
            moveOffset = 0;
            invalidate();
        }
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    private float rowSpacing() {
        // Row pitch is 2.2 times the largest text size. If 20sp comes to 40 pixels, rows are 88
        // pixels apart.
        return maxTextSize * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is five row pitches, for example 5 * 88 = 440 pixels, limited by the
        // parent's spec.
        int height = resolveSize((int) (rowSpacing() * VISIBLE_ROWS), heightMeasureSpec);
        // Width has no size taken from the content. It follows the parent's spec or the minimum
        // width.
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        // half is the distance from the center to the top or bottom edge. It is clamped to 1 so
        // the scale division works before layout gives a height.
        float half = Math.max(getHeight() / 2f, 1f);
        // rows is 3, so three rows are drawn on each side of the selection. That is one more than
        // five visible rows need, so a row can slide in during a drag.
        int rows = VISIBLE_ROWS / 2 + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = currentSelected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * rowSpacing() + moveOffset;
            // 离中间越远字越小越淡
            float scale = 1f - Math.min(1f, Math.abs(y - centerY) / half);
            // Example: a row 88 pixels from the center of a 440-pixel view has scale 1 - 88/220 =
            // 0.6. Its size is min + 0.6 * (max - min) and its alpha is 90 + 165 * 0.6 = 189.
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            paint.setColor(i == 0 ? selectedColor : normalColor);
            // Alpha runs from 90 at the edges to 255 at the center. It is set after setColor, so
            // it replaces the color's own alpha.
            paint.setAlpha((int) (90 + 165 * scale));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifts the baseline so the glyphs are centered vertically on y.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(data.get(index), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // The picker claims the gesture so a scrolling parent does not take the drag.
                disallowParentIntercept(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                float spacing = rowSpacing();
                // 往下拖露出前一项，往上拖露出后一项
                while (moveOffset > spacing / 2 && currentSelected > 0) {
                    // Example with a pitch of 88: a drag of +50 exceeds 44, so the selection moves
                    // up one row and the offset becomes -38, which keeps the text under the
                    // finger.
                    currentSelected--;
                    moveOffset -= spacing;
                }
                while (moveOffset < -spacing / 2 && currentSelected < data.size() - 1) {
                    currentSelected++;
                    moveOffset += spacing;
                }
                // 到头后最多再拖半行
                moveOffset = Math.max(-spacing / 2, Math.min(spacing / 2, moveOffset));
                // At the first or last item the loops stop, and the clamp above keeps the offset
                // within half a row either way.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any remaining offset is dropped, which snaps the current row to the center.
                moveOffset = 0;
                invalidate();
                // The listener is called on every lift or cancel, even when the selection did not
                // change.
                if (selectListener != null) {
                    selectListener.onSelect(data.get(currentSelected));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void disallowParentIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
