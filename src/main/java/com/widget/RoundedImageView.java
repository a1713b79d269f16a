// ImageView drawn inside a circle, used for avatars.
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Clips the canvas to a circle before ImageView draws, so the image is cut round. The circle
 * getters are protected so subclasses can draw around the same circle.
 */
public class RoundedImageView extends ImageView {

    private final Path mClip = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Radius of the circle the image is drawn in: half the smaller side, inside the padding. */
    protected float getCircleRadius() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, a 100×80 view with 10px padding on each side has an 80×60 inner area,
        // giving radius 30. Negative inner sizes give 0.
        return Math.max(0, Math.min(w, h)) / 2f;
    }

    protected float getCircleX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    protected float getCircleY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        // Rebuilt on every draw, so changes of size or padding are followed.
        mClip.addCircle(getCircleX(), getCircleY(), getCircleRadius(), Path.Direction.CW);
        // save and restore confine the circular clip to the image; drawing after super.onDraw is
        // not clipped.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
