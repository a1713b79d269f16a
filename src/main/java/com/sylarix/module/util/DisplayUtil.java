// 屏幕尺寸与 dp/sp 到像素的换算
package com.sylarix.module.util;

import android.content.Context;

public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. 10 dp at
        // density 1.5 gives 15, and 1 dp at density 2.75 gives 3 (2.75 + 0.5 = 3.25).
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 取整后的像素值(用于布局宽高) */
    public static int dpToPxFloat(Context context, float dp) {
        // Despite the name, this returns the same rounded int as dpToPx. The other aliases below
        // do the same.
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** 取整后的像素值(用于布局宽高) */
    public static int dip2pxFloat(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // Uses scaledDensity, which follows the user's font size setting, so the result can differ
        // from dpToPx for the same number.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** 屏幕宽度(像素) */
    public static int getScreenWidth(Context context) {
        // Reads the metrics at call time, so the value follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度(像素) */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
