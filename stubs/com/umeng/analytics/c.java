// Stand-in for the Umeng analytics SDK's class c (not served): debug switch and events, passed to MobclickAgent.
package com.umeng.analytics;

import android.content.Context;

public class c {

    private static boolean debugMode;

    public static void a(boolean debug) {
        debugMode = debug;
    }

    public static void a(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
