// 显示带表情文字的 TextView；表情由系统字体画出
package com.sylarix.module.widget.emojimaster;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose constructors only forward to TextView, so any emoji in its text is drawn by the
 * system font; the setter stores a flag in the field below and does not trigger a redraw.
 */
public class EmojiconTextView extends TextView {

    private boolean useSystemDefault;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 是否用系统自带的表情；这里没有另备表情图，总由系统字体画 */
    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
