/*
 * Typed reads and writes on one private SharedPreferences file named "cfg", plus wrappers for
 * fixed keys. Missing values read as "000000" for strings, -1 for ints and false for the find
 * flag. Writes use commit, which blocks until saved. Some wrappers use App.getContext() instead of
 * a context passed in.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.App;

public class PrefsUtils {
    /**
     * 取字符值
     *
     * @param con
     * @param strName
     * @return 不存在返回"000000"
     */
    public static String getStringPref(Context con, String strName) {
        // An unset key returns "000000", not null, so callers of getNotification, getGuide and the
        // others compare against that text.
        return con.getSharedPreferences("cfg", Context.MODE_PRIVATE).getString(strName, "000000");
    }

    /**
     * 存int值
     *
     * @param strName
     * @param i
     */
    public static void putIntPref(Context con, String strName, int i) {
        SharedPreferences sp = con.getSharedPreferences("cfg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(strName, i);
        // commit writes synchronously on the calling thread; its success result is ignored.
        editor.commit();
    }


    /**
     * 存String值
     *
     * @param strName
     * @param str
     */
    public static void putStringPref(Context con, String strName, String str) {
        SharedPreferences sp = con.getSharedPreferences("cfg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(strName, str);
        editor.commit();
    }

    /**
     * 记录推荐开始时间
     */
    public static void setRecommendStartTime(String strStart) {
        // Both times are plain strings under fixed keys, in whatever format the caller supplies.
        String tag = "recommend_start_time";
        putStringPref(App.getContext(), tag, strStart);
    }

    /**
     * 记录推荐结束时间
     */
    public static void setRecommendEndTime(String strEnd) {
        String tag = "recommend_end_time";
        putStringPref(App.getContext(), tag, strEnd);
    }

    /**
     * 取int值
     *
     * @param strName
     * @return 不存在返回-1
     */
    public static int getIntPref(Context con, String strName) {
        SharedPreferences stats = con.getSharedPreferences("cfg", Context.MODE_PRIVATE);
        // A stored -1 cannot be told apart from a key that was never set.
        return stats.getInt(strName, -1);
    }


    /**
     * 设置发现功能是否开启
     */
    public static void setFindEnabled(Context con, boolean value) {
        SharedPreferences sp = con.getSharedPreferences("cfg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("find", value);
        editor.commit();
    }

    public static boolean isFindEnabled(Context con) {
        SharedPreferences stats = con.getSharedPreferences("cfg", Context.MODE_PRIVATE);
        // Stays false until setFindEnabled has written the flag.
        return stats.getBoolean("find", false);
    }


    /**
     * 保存消息
     *
     * @param con
     * @param message
     */
    public static void setNotification(Context con, String message) {
        putStringPref(con, "notification", message);
    }

    /**
     * 获取消息
     *
     * @param con
     * @return
     */
    public static String getNotification(Context con) {
        return getStringPref(con, "notification");
    }

    /**
     * 保存是否引导界面
     *
     * @param con
     * @param message
     */
    public static void setGuide(Context con, String message) {
        putStringPref(con, "isGuide", message);
    }

    /**
     * 获取是否引导界面
     *
     * @param con
     * @return
     */
    public static String getGuide(Context con) {
        return getStringPref(con, "isGuide");
    }

    /**
     * 保存是否首次提醒
     *
     * @param con
     * @param message
     */
    public static void setFirstRemind(Context con, String message) {
        // The setter and the getter must share this exact key. Changing it in one place leaves
        // values saved under the old key unread.
        putStringPref(con, "IsFristRemind", message);
    }

    /**
     * 获取是否首次提醒
     *
     * @param con
     * @return
     */
    public static String getFirstRemind(Context con) {
        return getStringPref(con, "IsFristRemind");
    }

    /**
     * 设置当前地理位置
     *
     * @param con
     * @param location
     */
    public static void setCurrentLocation(Context con, String location) {
        putStringPref(con, "CurrentLocation", location);
    }

    /**
     * 设置当前地理城市位置
     *
     * @param con
     * @param currentCity
     */
    public static void setCurrentCity(Context con, String currentCity) {
        putStringPref(con, "currentCity", currentCity);
    }

    /**
     * 获取平台城市编号
     */
    public static String getCityPlatformNo() {
        // Uses the application context; returns "000000" when nothing has been stored.
        return getStringPref(App.getContext(), "cityPlatFormNo");
    }

    /**
     * 设置当前地理城市代码
     *
     * @param con
     * @param currentCityCode
     */
    public static void setCurrentCityCode(Context con, String currentCityCode) {
        putStringPref(con, "currentCityCode", currentCityCode);
    }


    /**
     * 保存是否登入了IM服务器
     *
     * @param con
     * @param message
     */
    public static void setIsLoginIM(Context con, String message) {
        // The IM login state is stored as text, so isLoginIM returns a string ("000000" if never
        // set), not a boolean.
        putStringPref(con, "IsLoginIM", message);
    }

    /**
     * 是否登入了IM服务器
     *
     * @param con
     * @return
     */
    public static String isLoginIM(Context con) {
        return getStringPref(con, "IsLoginIM");
    }

}
