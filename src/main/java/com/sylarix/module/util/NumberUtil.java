// 数字解析: 字符串转 int/long/double, 解析不了时给默认值而不抛异常
package com.sylarix.module.util;

public class NumberUtil {

    /**
     * 转 int, 空或不是数字时返回 defaultValue; "12.0" 这样的小数取整数部分
     */
    public static int toInt(int defaultValue, String str) {
        if (str == null) {
            return defaultValue;
        }
        // Trims first, so " 42 " parses. An empty string fails both parses and gives defaultValue.
        String s = str.trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                // The fallback accepts decimals and exponents. "12.9" gives 12, "-3.7" gives -3
                // (the cast truncates toward zero), and "1e3" gives 1000. Out-of-range values
                // clamp to Integer.MAX_VALUE or MIN_VALUE, and "NaN" gives 0.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    /**
     * 转 int, 解析不了返回 0
     */
    public static int toInt(String str) {
        // 0 is returned both for "0" and for text that cannot be parsed. parseInt and formatInt
        // below do the same.
        return toInt(0, str);
    }

    public static int parseInt(String str) {
        return toInt(0, str);
    }

    public static int parseIntOrDefault(int defaultValue, String str) {
        return toInt(defaultValue, str);
    }

    public static int formatInt(String str) {
        return toInt(0, str);
    }

    /**
     * 转 long(如 id), 解析不了返回 0
     */
    public static long parseNumber(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return (long) toDouble(str);
        }
    }

    /**
     * 转 double, 解析不了返回 0
     */
    public static double toDouble(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            // Empty or non-numeric text gives 0, which cannot be told apart from a real "0".
            return 0;
        }
    }

    public static double parseDouble(String str) {
        return toDouble(str);
    }
}
