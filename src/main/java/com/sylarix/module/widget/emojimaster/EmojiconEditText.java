// 可输入表情的输入框；表情由系统字体画出
package com.sylarix.module.widget.emojimaster;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Adds only the useSystemDefault flag to EditText. Input and drawing are EditText's own.
 */
public class EmojiconEditText extends EditText {

    private boolean useSystemDefault;

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 是否用系统自带的表情；这里没有另备表情图，总由系统字体画 */
    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
