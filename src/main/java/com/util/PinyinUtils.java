/*
 * Converts Chinese text with pinyin4j into full lowercase toneless pinyin (ü written as v),
 * uppercase initials, or a first letter. A character with several readings always uses its first
 * one. Each method builds its own output format, so calls share no state and need no set order.
 */
package com.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**拼音工具类
 *
 */
public class PinyinUtils {

    /**
     * 提取汉字的首个拼音字母
     *
     * @param str 汉字字符串
     * @return char 首个拼音字母
     */
    public static String getFirstPinyinLetter(String str) {

        String enLetter = "";
        // Only the first character is looked at; an empty string throws
        // ArrayIndexOutOfBoundsException. "张三" gives "Z", and an ASCII start such as "abc" gives
        // "a" with its case kept.
        char[] array = str.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        if (array[0] > 128) {
            try {
                String[] temp = PinyinHelper.toHanyuPinyinStringArray(array[0], format);
                // A character above 128 that has no pinyin, such as full-width punctuation, leaves
                // the result empty.
                if (temp != null && temp.length > 0) {
                    enLetter = enLetter + temp[0].charAt(0);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        } else {
            enLetter = enLetter + array[0];
        }
        return enLetter;

    }

    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     *
     * @param inputString 要转化的汉字
     * @return 转化后的拼音
     */
    public static String toPinyin(String inputString) {
        if (StringUtils2.isEmpty(inputString)) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Outer spaces are trimmed and inner ones kept. Readings are joined with no separator:
        // "李明" gives "liming", and "王 a" gives "wang a".
        char[] input = inputString.trim().toCharArray();
        String output = "";

        try {
            for (int i = 0; i < input.length; i++) {
                // Only characters in the basic CJK range U+4E00 to U+9FA5 are converted;
                // everything else is copied as is.
                if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    if (temp != null && temp.length > 0) {
                        output += temp[0];
                    }
                } else {
                    output += Character.toString(input[i]);
                }

            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // One format exception ends the loop, and the text converted so far is returned.
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 将字符串中的中文转化为拼音的首字母,其他字符不变
     *
     * @param inputString 要转化的汉字
     * @return 转化后的拼音
     */
    public static String getPinyinInitials(String inputString) {
        if (StringUtils2.isEmpty(inputString)) {
            return "";
        }
        // Unlike toPinyin, this method does not trim.
        char[] input = inputString.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        String output = "";

        for (int i = 0; i < input.length; i++) {
            // Characters above 128 that are not in the CJK range are dropped, while toPinyin keeps
            // them. "李A明" gives "LAM".
            if (input[i] > 128) {
                try {
                    if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                        if (temp != null && temp.length > 0) {
                            output += temp[0].charAt(0);
                        }
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // The exception is caught per character, so the loop goes on with the next
                    // one.
                    e.printStackTrace();
                }
            } else {
                output += input[i];
            }
        }
        return output;
    }

}
