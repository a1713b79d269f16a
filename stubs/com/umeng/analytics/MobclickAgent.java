// Stand-in for the Umeng analytics SDK's MobclickAgent (not served): records nothing, only logs.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        // Only logs, unlike Umeng, which records the event.
        Log.d(TAG, "event " + eventId);
    }

    /** 混淆名，同 onEvent */
    public static void a(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
