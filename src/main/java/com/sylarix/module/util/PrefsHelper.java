// 偏好设置 int/字符串读写, 同 PreferencesUtil
package com.sylarix.module.util;

import android.content.Context;

public class PrefsHelper {

    /** 没存过返回 0 */
    public static int getInt(Context context, String key) {
        // Same file and defaults as PreferencesUtil. A returned 0 cannot be told apart from a
        // stored 0.
        return PreferencesUtil.getInt(context, key);
    }

    public static int readInt(Context context, String key, int defaultValue) {
        return PreferencesUtil.getInt(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // Goes through PrefsUtils, like every int write in these helpers.
        PreferencesUtil.putInt(context, key, value);
    }

    /** 没存过返回 "" */
    public static String readString(Context context, String key) {
        // A missing key returns "" rather than null.
        return PreferencesUtil.getString(context, key);
    }
}
