/*
 * Checks OverLayView's handling of a down touch. The touch is consumed with or without a popup
 * attached. With a popup attached, the touch also dismisses the popup and hides the overlay.
 */
package com.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverLayViewTest {

    private static MotionEvent down() {
        long now = SystemClock.uptimeMillis();
        // A down event at (1, 1) with no meta state, timed at the current uptime.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
    }

    @Test
    public void touchClosesThePopupAndHidesTheOverlay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        PopupWindow popup = new PopupWindow(new View(activity), 10, 10);
        // The popup must be showing before the touch, so the test can see that the touch closed
        // it.
        popup.showAsDropDown(anchor);
        OverLayView overlay = new OverLayView(activity);
        overlay.setPopupWindow(popup);

        assertTrue(overlay.onTouchEvent(down()));
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void withoutPopupTheTouchIsStillTaken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OverLayView overlay = new OverLayView(activity);
        assertTrue(overlay.onTouchEvent(down()));
        // With no popup to close, the overlay stays visible.
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }
}
