// 轮播图用的 ViewPager：放在列表头部时，横向拖动不让外层列表抢走
package com.sylarix.module.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Stops an enclosing scrolling parent from intercepting touches while the gesture stays mostly
 * horizontal.
 */
public class BannerViewPager extends ViewPager {

    /**
     * Touch-down position, used to compare vertical and horizontal travel within the same gesture.
     */
    private float downX;
    private float downY;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The pager claims the gesture from its first event, so the parent cannot take the
                // first moves.
                disallowParentIntercept(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 明显是竖向拖动时交还给外层
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    // Example: moving from (100,100) to (110,130) gives dy 30 > dx 10, so the
                    // parent may intercept again. When dy equals dx, the pager keeps control.
                    disallowParentIntercept(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Every gesture ends by releasing the parent, so the next gesture starts
                // unrestricted.
                disallowParentIntercept(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void disallowParentIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
