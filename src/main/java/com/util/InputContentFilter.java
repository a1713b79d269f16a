// 输入过滤: 去掉表情等符号字符(四字节字符和符号类字符), 其他原样保留
package com.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops every surrogate char, including both halves of each emoji outside the basic plane, and
 * every char of type OTHER_SYMBOL from typed or pasted text.
 */
public class InputContentFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Built only once a blocked char is found; returning null keeps the input unchanged, and
        // "a😀b" becomes "ab".
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isBlocked(c)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null 表示不改动输入
        return kept;
    }

    private static boolean isBlocked(char c) {
        return Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL;
    }
}
