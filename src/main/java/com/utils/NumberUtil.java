// 字符串转数字, 同 com.sylarix.module.util.NumberUtil
package com.utils;

public class NumberUtil {

    public static int toInt(String str) {
        // Forwards unchanged, so results for null or non-numeric text are the module's.
        return com.sylarix.module.util.NumberUtil.toInt(str);
    }
}
