// Tab button of the goods filter bar: a ToggleButton (checked while its menu is open) whose label stays its own text in both states.
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class DaogouToggleButton extends ToggleButton {

    public DaogouToggleButton(Context context) {
        super(context);
        // Goes through the override below as well, so the on and off texts become "" instead of
        // ToggleButton's defaults.
        setText("");
    }

    public DaogouToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyleToggle);
    }

    public DaogouToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ToggleButton has replaced the layout's text by its on/off text: put the layout's text back.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
        CharSequence text = a.getText(0);
        a.recycle();
        // A layout without text gets "" rather than the on/off text.
        setText(text == null ? "" : text);
    }

    /** The label is also the on and off text, so checking does not change it. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // This also runs from the TextView and ToggleButton constructors, before this class's
        // constructor body, so it must not use fields of this class.
        setTextOn(text);
        setTextOff(text);
        super.setText(text, type);
    }
}
