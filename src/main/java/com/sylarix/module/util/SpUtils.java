// 偏好设置读字符串, 同 PreferencesUtil
package com.sylarix.module.util;

import android.content.Context;

public class SpUtils {

    public static String getString(Context context, String key, String defaultValue) {
        // Reads from the "cfg" store and returns defaultValue when the key was never saved.
        return PreferencesUtil.getString(context, key, defaultValue);
    }
}
