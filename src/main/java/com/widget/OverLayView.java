/*
 * Catches touches across its area and, once given a PopupWindow, closes that popup and hides
 * itself on the first touch.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * @Description: 点击时关闭popup并隐藏自身
 */
public class OverLayView extends View {

    private PopupWindow popupWindow;

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public OverLayView(Context paramContext, AttributeSet paramAttributeSet,
                       int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public OverLayView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public OverLayView(Context paramContext) {
        super(paramContext);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            this.setVisibility(View.GONE);
        }
        // Returning true consumes every event, even when no popup is set, so touches never reach
        // the views beneath.
        return true;
    }

}
