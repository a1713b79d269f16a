// Stand-in for the Alibaba (Baichuan) SDK's AliSDKLogger (not served): writes to android.util.Log.
package com.alibaba.sdk.android.trace;

import android.util.Log;

public class AliSDKLogger {

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
