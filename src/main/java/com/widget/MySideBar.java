// Letter index bar beside a contact list: "#" and A to Z; reports the letter under the finger.
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.txguide.R;

/**
 * Splits its height into one equal cell per entry of LETTERS and maps a touch's y to a cell index.
 * mChoose links onTouchEvent to onDraw, which highlights that cell, and the listener hears of each
 * new cell during a gesture.
 */
public class MySideBar extends View {

    public static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private OnTouchingLetterChangedListener mListener;

    /** Index of the letter now touched, -1 when not touched. */
    private int mChoose = -1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MySideBar(Context context) {
        this(context, null);
    }

    public MySideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 is in sp: scaledDensity makes the letters follow the user's font size setting.
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cell height, for example 540px with no padding divided by 27 letters gives 20px per
        // letter.
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(getResources().getColor(i == mChoose ? R.color.widget_accent : R.color.widget_text_grey));
            // Centres the text in its cell. Ascent is negative, so subtracting (descent + ascent)
            // / 2 moves the baseline down by half the text height.
            float y = getPaddingTop() + cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Index from the fraction of the height touched. For example, with height 540 and y 100:
        // 100 / 540 × 27 = 5, which is "E". A zero height gives -1, and the clamp on the next line
        // turns that into 0.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // The clamp keeps a drag above or below the bar on "#" or "Z", so LETTERS[index] never
        // goes out of range.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundResource(R.color.widget_dim);
                // Only a change of cell reports and redraws, so moving within one cell calls the
                // listener once.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundResource(android.R.color.transparent);
                // Resetting to -1 removes the highlight and makes the next touch report its letter
                // even if it is the same one.
                mChoose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Told the letter the finger is on, each time it changes. */
    public interface OnTouchingLetterChangedListener {

        void onTouchingLetterChanged(String s);
    }
}
