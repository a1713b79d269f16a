// "是否拨打 ..." dialog of the chat title: the keep button calls, the confirm button cancels; it is a ConfirmDialog.
package com.widget;

import android.app.Activity;
import android.view.View;

import com.dialog.ConfirmDialog;

public class CallConfirmDialog extends ConfirmDialog {

    public CallConfirmDialog(Activity activity) {
        super(activity);
        // Left is cancel and right is call. The setters below follow this layout, so
        // setConfirmListener receives the cancel tap.
        getLeftButton().setText("取消");
        getRightButton().setText("拨打");
    }

    public void setCustomTitle(String title) {
        getTitleView().setText(title);
    }

    /** The left (cancel) button. */
    public void setConfirmListener(View.OnClickListener listener) {
        setLeftButtonListener(listener);
    }

    /** The right (call) button. */
    public void setKeepListener(View.OnClickListener listener) {
        setRightButtonListener(listener);
    }
}
