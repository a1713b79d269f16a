// 偏好设置保存字符串, 同 PreferencesUtil
package com.sylarix.module.util;

import android.content.Context;

public class SharedPreferencesUtil {

    public static void saveString(Context context, String key, String value) {
        // Same write path as PreferencesUtil.putString, so the value lands in the shared "cfg"
        // store.
        PreferencesUtil.putString(context, key, value);
    }
}
