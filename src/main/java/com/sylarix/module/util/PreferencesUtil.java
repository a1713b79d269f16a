// 偏好设置读写: 与 com.util.PrefsUtils 同一个 "cfg" 文件, 写字符串和 int 交给 PrefsUtils
package com.sylarix.module.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.util.PrefsUtils;

public class PreferencesUtil {

    /** PrefsUtils 用的文件名 */
    public static final String FILE_NAME = "cfg";

    /**
     * Private mode. Each call asks the Context for the same named file, so the reads here and the
     * writes done through PrefsUtils meet in one store.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        // Throws ClassCastException if the key holds a non-string value, such as an int written by
        // putInt.
        return prefs(context).getString(key, defaultValue);
    }

    /** 没存过返回 "" */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static void putString(Context context, String key, String value) {
        // The write is delegated to PrefsUtils. Reads here go straight to the file and rely on
        // PrefsUtils using the same file name.
        PrefsUtils.putStringPref(context, key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // A missing key gives defaultValue. A key stored as another type throws
        // ClassCastException.
        return prefs(context).getInt(key, defaultValue);
    }

    /** 没存过返回 0 */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsUtils.putIntPref(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // Written directly. commit writes synchronously on the calling thread before returning.
        prefs(context).edit().putBoolean(key, value).commit();
    }
}
