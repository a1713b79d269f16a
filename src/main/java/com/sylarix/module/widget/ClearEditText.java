// 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点图标清空
package com.sylarix.module.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.txguide.R;

/**
 * Registers itself as its own focus listener and text watcher. A focus listener set from outside
 * is stored in outerFocusListener and called from here, rather than replacing this registration.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Right-hand icon used for clearing. It is shown only while the field has focus and holds
     * text.
     */
    private Drawable clearDrawable;
    private boolean hasFocus;
    /**
     * Listener set by callers through setOnFocusChangeListener. It is called after the icon's
     * visibility is updated.
     */
    private OnFocusChangeListener outerFocusListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 布局里给了 drawableRight 就用它作清除图标
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.module_ic_clear);
        }
        // setCompoundDrawables needs explicit bounds, so the icon is sized to its intrinsic width
        // and height.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // The call goes to super because this class's override only stores the listener and would
        // not register this one.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Stores the listener instead of registering it, so the internal focus handling stays in
        // place.
        outerFocusListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release is checked, and only while the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // Example: with width 400, right padding 20 and a 48-pixel icon, x must lie strictly
            // between 332 and 400. That band ends at the view's right edge.
            boolean onIcon = event.getX() > right - clearDrawable.getBounds().width() && event.getX() < getWidth();
            if (onIcon) {
                // Clearing the text triggers onTextChanged, which hides the icon. The event is
                // consumed so it does not also move the cursor.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
        if (outerFocusListener != null) {
            outerFocusListener.onFocusChange(v, hasFocus);
        }
    }

    /** 换清除图标 */
    public void setClearDrawableRes(int resId) {
        // The new icon also needs bounds. Visibility is then recomputed, so a visible icon is
        // replaced at once.
        clearDrawable = getResources().getDrawable(resId);
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    /** 显示或隐藏清除图标 */
    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept, and only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Skipped while no icon is set.
        if (clearDrawable != null) {
            setClearIconVisible(hasFocus && s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
