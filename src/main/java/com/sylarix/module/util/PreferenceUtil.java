// 偏好设置字符串读写, 同 PreferencesUtil
package com.sylarix.module.util;

import android.content.Context;

public class PreferenceUtil {

    public static String getString(Context context, String key, String defaultValue) {
        // Reads the same "cfg" file as PreferencesUtil and returns defaultValue for a missing key.
        return PreferencesUtil.getString(context, key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // The write goes through PreferencesUtil and so through PrefsUtils.
        PreferencesUtil.putString(context, key, value);
    }
}
