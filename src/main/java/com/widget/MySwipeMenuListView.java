/*
 * Keeps a swipe-menu list from fighting its parent over touch gestures and lets it size itself to
 * all its rows. ACTION_DOWN records the start point, and each ACTION_MOVE compares the current
 * point with it to decide whether the parent may intercept. Every event is then still passed to
 * the base list's own handling.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sylarix.module.swipemenulistview.SwipeMenuListView;

/**
 * @Description: 解决侧滑菜单和下拉刷新的手势冲突
 */
public class MySwipeMenuListView extends SwipeMenuListView {

    private float mCurrentPosX, mCurrentPosY;// 滑动中获得的x，y坐标
    private float mPosX, mPosY;// 点击事件获得的x，y坐标

    public MySwipeMenuListView(Context paramContext,
                               AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public MySwipeMenuListView(Context paramContext,
                               AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public MySwipeMenuListView(Context paramContext) {
        super(paramContext);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so shifting right by 2 gives the
        // largest size that fits. With AT_MOST, the list can grow to the height of its rows
        // instead of the parent's height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                mPosY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentPosX = event.getX();
                mCurrentPosY = event.getY();
                // A mostly horizontal move, with vertical drift under 10 px, stops the parent
                // intercepting so the menu can slide. A mostly vertical move lets the parent take
                // over. For example, (-40, 3) blocks the parent, while (20, 20) matches no branch
                // and keeps the last setting.
                if (mCurrentPosX - mPosX > 0 && (Math.abs(mCurrentPosY - mPosY) < 10)) {
                    //向右滑动
                    getParent()
                            .requestDisallowInterceptTouchEvent(true);
                } else if (mCurrentPosX - mPosX < 0
                        && (Math.abs(mCurrentPosY - mPosY) < 10)) {
                    //向左滑动-->侧滑
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (mCurrentPosY - mPosY > 0
                        && (Math.abs(mCurrentPosX - mPosX) < 10)) {
                    //向下滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (mCurrentPosY - mPosY < 0
                        && (Math.abs(mCurrentPosX - mPosX) < 10)) {
                    //上滑
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

}
