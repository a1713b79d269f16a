// 一个表情：它的字符
package com.sylarix.module.widget.emojimaster.emoji;

import java.io.Serializable;

/**
 * Wraps one emoji as its character string; DATA holds the panel's fixed set built from code
 * points. Equality and hashing follow the string, so two instances of the same emoji match.
 */
public class Emojicon implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable as long as the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;

    /** 表情面板里的几个常用表情 */
    public static final Emojicon[] DATA = {
            fromCodePoint(0x1f600), fromCodePoint(0x1f601), fromCodePoint(0x1f602), fromCodePoint(0x1f603),
            fromCodePoint(0x1f604), fromCodePoint(0x1f609), fromCodePoint(0x1f60a), fromCodePoint(0x1f60b),
            fromCodePoint(0x1f60d), fromCodePoint(0x1f60e), fromCodePoint(0x1f618), fromCodePoint(0x1f61c),
            fromCodePoint(0x1f622), fromCodePoint(0x1f62d), fromCodePoint(0x1f621), fromCodePoint(0x1f633),
            fromCodePoint(0x1f44d), fromCodePoint(0x1f44f), fromCodePoint(0x1f64f), fromCodePoint(0x1f4aa),
            fromCodePoint(0x2764), fromCodePoint(0x1f339), fromCodePoint(0x1f389), fromCodePoint(0x1f381),
    };

    private String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    /**
     * toChars gives two chars for code points above 0xFFFF, so 0x1f600 becomes a surrogate pair of
     * length 2, while 0x2764 stays a single char.
     */
    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emojicon && emoji.equals(((Emojicon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}
