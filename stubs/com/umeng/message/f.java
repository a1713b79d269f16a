// Stand-in for the Umeng push SDK's tracker f (UTrack, not served): push statistics, only logged here.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.a.a;

public class f {

    private static f instance;

    public static synchronized f a(Context context) {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    /** 记一次消息点击 */
    public void b(a message) {
        // Only logs; the real UTrack reports the click to Umeng.
        Log.d("UTrack", "click " + message);
    }
}
