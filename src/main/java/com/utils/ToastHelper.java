// 吐司提示, 同 ToastUtil
package com.utils;

import android.content.Context;

import com.sylarix.module.util.ToastUtil;

public class ToastHelper {

    public static void showLong(Context context, String msg) {
        // Only forwards the call; how the toast is shown is decided by ToastUtil.showLongToast.
        ToastUtil.showLongToast(context, msg);
    }
}
