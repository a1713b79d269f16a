// Stand-in for uk.co.senab.photoview.PhotoViewAttacher of the PhotoView library (not served here).
package uk.co.senab.photoview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Watches an ImageView's touches and reports a tap on it to its OnPhotoTapListener, with the tap's
 * place as fractions (0..1) of the view's width and height. No zooming.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private final ImageView mImageView;

    private final int mTouchSlop;

    private OnPhotoTapListener mPhotoTapListener;

    private float mDownX, mDownY;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mTouchSlop = ViewConfiguration.get(imageView.getContext()).getScaledTouchSlop();
        imageView.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                boolean tap = Math.abs(event.getX() - mDownX) <= mTouchSlop && Math.abs(event.getY() - mDownY) <= mTouchSlop;
                if (tap && mPhotoTapListener != null) {
                    // These fractions are of the view, not of the shown picture as in PhotoView,
                    // so taps on margins still report.
                    float w = Math.max(1, mImageView.getWidth());
                    float h = Math.max(1, mImageView.getHeight());
                    mPhotoTapListener.onPhotoTap(mImageView, event.getX() / w, event.getY() / h);
                }
                return true;
            default:
                return true;
        }
    }

    /** Told when the photo is tapped. */
    public interface OnPhotoTapListener {

        void onPhotoTap(View view, float x, float y);
    }
}
