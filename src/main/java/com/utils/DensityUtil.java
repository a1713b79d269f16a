// dp 换算像素, 同 DisplayUtil
package com.utils;

import android.content.Context;

import com.sylarix.module.util.DisplayUtil;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // The rounding and density used are whatever DisplayUtil.dpToPx applies.
        return DisplayUtil.dpToPx(context, dp);
    }
}
