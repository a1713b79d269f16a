/*
 * Character-class checks on text, plus a length that counts CJK ideographs U+4E00–U+9FA5 as two.
 */
package com.util;

import java.util.regex.Pattern;

/**
 * 字符串检测工具类，检测字符串类型
 *
 */

public class StringCheckUtil {

    public static boolean isLetterChineseOrDigits(CharSequence str) {
        // matches() needs the whole input to fit, so a letter or an ideograph passes only as a
        // single character. Any run of digits passes, even an empty string.
        return Pattern.compile("[a-zA-Z]").matcher(str).matches() || Pattern.compile("[\u4E00-\u9FA5]").matcher(str).matches() || Pattern.compile("[0-9]*").matcher(str).matches();
    }


    public static boolean isLetterOrChinese(CharSequence str) {
        return Pattern.compile("[a-zA-Z]").matcher(str).matches() || Pattern.compile("[\u4E00-\u9FA5]").matcher(str).matches();
    }

    public static int getByteLength(String str) {
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i, i + 1).matches("[\u4E00-\u9FA5]")) {
                length += 2;
            } else {
                length++;
            }
        }


        return length;
    }
}
