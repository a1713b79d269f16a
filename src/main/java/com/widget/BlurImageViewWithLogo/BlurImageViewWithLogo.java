/*
 * An ImageView that draws a round logo centred over its content, outlined by a grey-to-white
 * gradient ring. The logo can come from the blurLogo XML attribute or from a URL, and setUrl can
 * also load a bitmap from a URL to use as the view background. The unscaled logo is kept so that
 * each size change can rescale it to a square 40% of the smaller content side. onDraw clips the
 * scaled logo to a circle in an offscreen layer and then strokes the ring on top.
 */
package com.widget.BlurImageViewWithLogo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.res.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BlurImageViewWithLogo extends ImageView {

    /**
     * The bitmap that onDraw paints; it is scaled to a logoSize square whenever logoSize is
     * positive.
     */
    private Bitmap mLogogBitmap;
    /**
     * The unscaled logo, kept so every rescale starts from the original rather than from an
     * already shrunk copy.
     */
    private Bitmap mLogoSource;
    private Paint mPaint;
    /**
     * The content size inside the padding, set in onSizeChanged and zero until the first layout.
     */
    private int mWidth, mHeight;
    /**
     * The side of the logo square in pixels: first the XML attribute, then 40% of the smaller
     * content side after each size change.
     */
    private int logoSize;
    private DisplayImageOptions options;
    /**
     * These flags are for the offscreen layer in onDraw, which gives the SRC_IN draw its own alpha
     * to combine with.
     */
    private static int LAYER_FLAGS = Canvas.MATRIX_SAVE_FLAG |
            Canvas.CLIP_SAVE_FLAG |
            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
            Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
            Canvas.CLIP_TO_LAYER_SAVE_FLAG;
    /**
     * Reused for both the clipped bitmap and the ring, so its xfermode is cleared between the two
     * draws.
     */
    private Paint logoPaint;

    public BlurImageViewWithLogo(Context context) {
        this(context, null);
    }

    public BlurImageViewWithLogo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurImageViewWithLogo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BlurImageViewWithLogo);
        // Defaults to 0 when the attribute is absent, and the XML logo below is scaled to this
        // value, when positive, before the view has a size.
        logoSize = ta.getDimensionPixelSize(R.styleable.BlurImageViewWithLogo_logoSize, 0);

        Drawable drawable = ta.getDrawable(R.styleable.BlurImageViewWithLogo_blurLogo);
        ta.recycle();

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.list_loading_goods2)
                .showImageOnFail(R.drawable.list_loading_goods2).build();

        // The XML logo is scaled with the attribute size; onSizeChanged later replaces logoSize
        // and rescales this bitmap.
        setmLogoBitmap(drawable);
    }

    /**
     * Both loads are asynchronous and independent, so the background and the logo may arrive in
     * either order.
     */
    public void setUrl(String bgUrl, String logoUrl) {

        ImageLoader.getInstance().loadImage(bgUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                setBackgroundDrawable(new BitmapDrawable(loadedImage));
                invalidate();
            }
        });
        ImageLoader.getInstance().loadImage(logoUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                setmLogoBitmap(loadedImage);
            }
        });
    }

    /**
     * Takes only a BitmapDrawable, whose bitmap is passed on; a null drawable is ignored.
     */
    public void setmLogoBitmap(Drawable drawable) {
        if (drawable != null) {
            setmLogoBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    /**
     * A null bitmap leaves the current logo unchanged.
     */
    public void setmLogoBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mLogoSource = bitmap;
            mLogogBitmap = bitmap;
            // Scales to a logoSize square, so a non-square logo is stretched; scaling waits
            // until logoSize is positive.
            if (logoSize > 0) {
                mLogogBitmap = Bitmap.createScaledBitmap(mLogogBitmap, logoSize, logoSize, false);
            }
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w - getPaddingLeft() - getPaddingRight();
        mHeight = h - getPaddingTop() - getPaddingBottom();

        // Example: a 200x100 content area gives min 100, times 0.4, so logoSize is 40.
        logoSize = (int) (Math.min(mWidth, mHeight) * 0.4);
        if (mLogoSource != null) {
            // Rescales the kept source to the new logoSize and redraws.
            setmLogoBitmap(mLogoSource);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until a logo is set, only the normal ImageView content is drawn.
        if (mLogogBitmap != null) {

            // Both paints are created on the first draw and reused after that.
            if (null == mPaint) {
                mPaint = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setDither(true);
            }
            // Example: with 200x100 content and logoSize 40, logoLeft is 80 and logoTop is 30, so
            // the circle is centred at (100,50) with radius 20.
            int logoLeft = mWidth / 2 - logoSize / 2;
            int logoTop = mHeight / 2 - logoSize / 2;
            // After scaling, the bitmap is logoSize square, so these offsets match the circle's
            // box.
            int bitmapLeft = mWidth / 2 - mLogogBitmap.getWidth() / 2;
            int bitmapTop = mHeight / 2 - mLogogBitmap.getHeight() / 2;
            int saveCount = canvas.saveLayer(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight(), null, LAYER_FLAGS);

            if (null == logoPaint) {
                logoPaint = new Paint();
                logoPaint.setAntiAlias(true);
                logoPaint.setDither(true);
            }
            // Clip the logo to a circle: draw the circle, then the bitmap with SRC_IN
            canvas.drawCircle(logoSize / 2 + logoLeft, logoSize / 2 + logoTop, logoSize / 2, mPaint);
            // SRC_IN keeps bitmap pixels only where the circle already has alpha, which crops the
            // logo to a disc.
            logoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(mLogogBitmap, bitmapLeft, bitmapTop, logoPaint);
            // Restoring the layer composites the cropped logo onto the view; the xfermode is then
            // cleared so the ring draws normally.
            canvas.restoreToCount(saveCount);
            logoPaint.setXfermode(null);

            int dark = Color.GRAY;
            int light = Color.WHITE;
            // The gradient runs from (0,0) to (100,100) in canvas coordinates and is mirrored. Its
            // shading therefore repeats every 100 pixels diagonally, whatever the logo's size or
            // position.
            Shader gradient = new LinearGradient(0, 0, 100, 100, dark, light, Shader.TileMode.MIRROR);

            logoPaint.setShader(gradient);
            logoPaint.setStrokeWidth(2);
            logoPaint.setStyle(Style.STROKE);
            // The 2-pixel stroke is centred on the radius, so half of it lies over the edge of the
            // logo.
            canvas.drawCircle(logoSize / 2 + logoLeft, logoSize / 2 + logoTop, logoSize / 2, logoPaint);
        }
    }
}
