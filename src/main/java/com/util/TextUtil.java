// 字符串判空, 同 StringUtils2
package com.util;

public class TextUtil {

    /**
     * Adds no logic: the result is exactly what StringUtils2.isEmpty returns.
     */
    public static boolean isEmpty(String str) {
        return StringUtils2.isEmpty(str);
    }
}
