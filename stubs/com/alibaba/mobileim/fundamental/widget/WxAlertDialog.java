// Stand-in for the Alibaba IM SDK's WxAlertDialog (not served): the kit's alert dialog, a plain AlertDialog here.
package com.alibaba.mobileim.fundamental.widget;

import android.app.AlertDialog;
import android.content.Context;

public class WxAlertDialog extends AlertDialog {

    protected WxAlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
