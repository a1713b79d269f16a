// 带布局的对话框基类(同 com.sylarix.module.widget.BaseDialog)
package com.base;

import android.content.Context;

/**
 * Adds no behaviour; it only makes the shared dialog base available in com.base.
 */
public class BaseDialog extends com.sylarix.module.widget.BaseDialog {

    public BaseDialog(Context context, int layoutId) {
        super(context, layoutId);
    }
}
