// 字符串工具: 判空、给 TextView 设文字、局部着色、手机号与昵称校验、时间显示
package com.sylarix.module.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.util.PhoneUtils;
import com.util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * All methods are static and stateless. The TextView helpers skip a null view instead of throwing.
 */
public class StringUtil {

    /** 分享摘要等处显示的最大字数, 超出部分用省略号 */
    private static final int MAX_DISPLAY_LENGTH = 20;

    /** 超过这个字数算长文本 */
    private static final int LONG_TEXT_LENGTH = 11;

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(String str) {
        // Delegates to StringUtils2. A string of spaces is not empty here, but it is blank for
        // isBlank below.
        return StringUtils2.isEmpty(str);
    }

    /**
     * null 或只有空白
     */
    public static boolean isBlank(String str) {
        return StringUtils2.isBlank(str);
    }

    /**
     * null 转成 ""
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 分享等处显示用的文字, null 显示为 ""
     */
    public static String toDisplayString(String str) {
        // Returns the input unchanged unless it is null. It does no trimming and sets no length
        // limit.
        return nullToEmpty(str);
    }

    /**
     * 过长的文字截断并加省略号
     */
    public static String ellipsize(String str) {
        String text = nullToEmpty(str);
        // Counts UTF-16 units. A 25-character text keeps its first 20 and becomes 23 characters
        // with the dots, while a text of exactly 20 is unchanged. A surrogate pair can be split at
        // the cut.
        if (text.length() > MAX_DISPLAY_LENGTH) {
            return text.substring(0, MAX_DISPLAY_LENGTH) + "...";
        }
        return text;
    }

    public static boolean isLongText(String str) {
        // Only strictly more than 11 counts: an 11-digit phone number is not long, 12 characters
        // are. Null is never long.
        return str != null && str.length() > LONG_TEXT_LENGTH;
    }

    /**
     * 设置文字, null 显示为空
     */
    public static void setText(TextView tv, String text) {
        // A null view is ignored without error.
        if (tv != null) {
            tv.setText(nullToEmpty(text));
        }
    }

    /**
     * 前缀 + 内容, 内容为 null 时只显示前缀
     */
    public static void setTextWithPrefix(TextView tv, String text, String prefix) {
        // The prefix goes first, so the arguments (text, prefix) come in the reverse order of what
        // is shown. Both parts turn null into "".
        setText(tv, nullToEmpty(prefix) + nullToEmpty(text));
    }

    /**
     * 标签 + 内容; hideWhenEmpty 为 true 且内容为空时隐藏该 TextView
     */
    public static void setLabelText(TextView tv, String label, String value, boolean hideWhenEmpty) {
        if (tv == null) {
            return;
        }
        // Empty means null or length 0, so a value of spaces is still shown.
        if (hideWhenEmpty && isEmpty(value)) {
            tv.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back explicitly because an earlier call on the same view may have set
        // it to GONE.
        tv.setVisibility(View.VISIBLE);
        // The label is passed as the prefix, so the view shows the label followed by the value.
        // For example, "Tel: " and "123" give "Tel: 123".
        setTextWithPrefix(tv, value, label);
    }

    /**
     * 把 [start, end) 的文字着色, 颜色如 "#f25d56"
     */
    public static SpannableStringBuilder getColoredText(String text, String color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(nullToEmpty(text));
        // Out-of-range indices are clamped rather than throwing.
        return colorRange(builder, color, start, end);
    }

    /**
     * 从 start 到末尾着色
     */
    public static SpannableStringBuilder getColoredText(String text, String color, int start) {
        String str = nullToEmpty(text);
        // The length comes from the null-safe string, so a null text colours an empty range.
        return getColoredText(str, color, start, str.length());
    }

    /**
     * Same result as getColoredText. This name and the ones below only forward.
     */
    public static SpannableStringBuilder getColorText(String text, String color, int start, int end) {
        return getColoredText(text, color, start, end);
    }

    public static SpannableStringBuilder highlight(String text, String color, int start, int end) {
        return getColoredText(text, color, start, end);
    }

    public static SpannableStringBuilder highlightText(String text, String color, int start, int end) {
        return getColoredText(text, color, start, end);
    }

    public static SpannableStringBuilder formatText(String text, String color, int start) {
        return getColoredText(text, color, start);
    }

    /**
     * 在已有的 SpannableStringBuilder 上从 start 到末尾着色
     */
    public static SpannableStringBuilder formatText(SpannableStringBuilder builder, String color, int start) {
        // The builder must not be null. The coloured range extends to the builder's current
        // length.
        return colorRange(builder, color, start, builder.length());
    }

    /**
     * 把 [start, end) 的文字加粗
     */
    public static SpannableStringBuilder formatRange(SpannableStringBuilder builder, int start, int end) {
        int s = Math.max(0, Math.min(start, builder.length()));
        // e is never below s, so a reversed range is harmless. With length 10, (5, 2) becomes an
        // empty span at 5 instead of throwing.
        int e = Math.max(s, Math.min(end, builder.length()));
        // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge does not become bold.
        builder.setSpan(new StyleSpan(Typeface.BOLD), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private static SpannableStringBuilder colorRange(SpannableStringBuilder builder, String color, int start, int end) {
        // 越界的范围收到文字以内
        int s = Math.max(0, Math.min(start, builder.length()));
        // Example: with length 6, start 4 and end 99 give the span 4..6, and a start of -3 becomes
        // 0.
        int e = Math.max(s, Math.min(end, builder.length()));
        // Color.parseColor throws for a malformed value, such as one missing the leading '#'.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 手机号(11 位, 1 开头)
     */
    public static boolean isMobile(String str) {
        // Delegates to PhoneUtils.isValidPhone. isMobileNumber and isPhoneNumber below give the
        // same answer.
        return PhoneUtils.isValidPhone(str);
    }

    public static boolean isMobileNumber(String str) {
        return isMobile(str);
    }

    public static boolean isPhoneNumber(String str) {
        return isMobile(str);
    }

    /**
     * 只含汉字、字母、数字(昵称校验)
     */
    public static boolean isChineseLetterOrDigit(String str) {
        // The class covers only the basic CJK block. Spaces, underscores, punctuation and
        // full-width digits fail, and the empty string fails because of '+'.
        return str != null && str.matches("[\\u4E00-\\u9FA5A-Za-z0-9]+");
    }

    public static boolean isChineseOrAlphanumeric(String str) {
        return isChineseLetterOrDigit(str);
    }

    /**
     * "yyyy-MM-dd..." 取月日, 如 "2017-03-08 10:00" 得 "03-08"; 不足 10 位得 ""
     */
    public static String formatDate(String time) {
        if (time == null || time.length() < 10) {
            return "";
        }
        // Reads fixed positions 5-6 and 8-9, so the input must be a zero-padded date.
        return time.substring(5, 7) + "-" + time.substring(8, 10);
    }

    /**
     * 统一成 "yyyy-MM-dd HH:mm:ss" 的写法("/" 换成 "-", "T" 换成空格)
     */
    public static String formatDateTime(String time) {
        if (time == null) {
            return null;
        }
        // "2017/03/08T10:00:00" gives "2017-03-08 10:00:00". Every '/' and 'T' is replaced
        // wherever it appears.
        return time.trim().replace('/', '-').replace('T', ' ');
    }

    /**
     * 今天的时间显示 "HH:mm", 其他日期显示 "MM-dd"
     */
    public static void showTime(String time, TextView tv) {
        String text = formatDateTime(time);
        // Today comes from the device clock and default time zone. It uses the same layout as the
        // normalised text, so a prefix match works.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // At least 16 characters are needed so that HH:mm at positions 11-15 exists. A bare
        // "yyyy-MM-dd" of today falls through to the date branch.
        if (text != null && text.length() >= 16 && text.startsWith(today)) {
            // A time such as today's "... 10:05:30" shows as "10:05".
            setText(tv, text.substring(11, 16));
        } else {
            // Other days, and short times, show MM-dd through formatDate. A null time gives "".
            setText(tv, formatDate(text));
        }
    }
}
