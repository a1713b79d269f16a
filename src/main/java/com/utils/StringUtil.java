// 给 TextView 设文字, 同 com.sylarix.module.util.StringUtil
package com.utils;

import android.widget.TextView;

public class StringUtil {

    /** null 显示为空 */
    public static void setTextSafe(TextView tv, String text) {
        // Forwards unchanged; the null handling is that of the module StringUtil.setText.
        com.sylarix.module.util.StringUtil.setText(tv, text);
    }
}
