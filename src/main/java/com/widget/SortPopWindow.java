// The goods data screen's date popup ("最近7天" / "按月份"), with its own method names; it is DatePopupWindow.
package com.widget;

import android.app.Activity;
import android.view.View;

/**
 * Only renames: showPopup is show, and dismissPopup is dismiss.
 */
public class SortPopWindow extends DatePopupWindow {

    public SortPopWindow(Activity activity) {
        super(activity);
    }

    public void showPopup(View anchor, View.OnClickListener listener) {
        show(anchor, listener);
    }

    public void dismissPopup() {
        dismiss();
    }
}
