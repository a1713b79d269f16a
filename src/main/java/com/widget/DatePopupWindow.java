// Popup under the date label of the data screens: "最近7天" (tv_sevenday) or "按月份" (tv_mothdata); the click goes to the caller's listener.
package com.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.txguide.R;

public class DatePopupWindow extends PopupWindow {

    private final View mContent;

    public DatePopupWindow(Activity activity) {
        // The last argument makes it focusable, so it takes the back key and outside taps.
        super(LayoutInflater.from(activity).inflate(R.layout.widget_date_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContent = getContentView();
        setOutsideTouchable(true);
        // Set together with outside-touchable, so a tap outside the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.widget_white)));
    }

    /** Shows the two choices under the anchor; a tap on one goes to the listener (which dismisses). */
    public void show(View anchor, View.OnClickListener listener) {
        // Listeners are set again on every show, so the latest caller's listener is used. The
        // popup never dismisses itself on a choice.
        mContent.findViewById(R.id.tv_sevenday).setOnClickListener(listener);
        mContent.findViewById(R.id.tv_mothdata).setOnClickListener(listener);
        showAsDropDown(anchor);
    }
}
