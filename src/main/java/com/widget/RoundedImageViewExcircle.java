// Round ImageView with a ring drawn around the circle (the guide's avatar, goods pictures on shared cards).
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.txguide.R;

/**
 * Draws the ring after the parent's restore, so the ring is not clipped and lies over the edge of
 * the image.
 */
public class RoundedImageViewExcircle extends RoundedImageView {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageViewExcircle(Context context) {
        this(context, null);
    }

    public RoundedImageViewExcircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageViewExcircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(context.getResources().getColor(R.color.widget_white));
        // 2dp in pixels, used both as the stroke width and to place the ring.
        mRingPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ring = mRingPaint.getStrokeWidth();
        // The stroke is centred on the radius, so shrinking by half a stroke keeps it inside the
        // circle. For example, radius 30 with a 4px stroke gives radius 28, covering 26 to 30.
        // max(0, …) covers very small views.
        canvas.drawCircle(getCircleX(), getCircleY(), Math.max(0, getCircleRadius() - ring / 2), mRingPaint);
    }
}
