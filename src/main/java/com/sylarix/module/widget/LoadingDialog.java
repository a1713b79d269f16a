// 加载中对话框(同 com.widget.dialog.LoadingDialog)
package com.sylarix.module.widget;

import android.content.Context;

/**
 * Passes the context to the superclass and adds no behavior of its own.
 */
public class LoadingDialog extends com.widget.dialog.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
