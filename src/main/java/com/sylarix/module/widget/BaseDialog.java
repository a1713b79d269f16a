// 对话框基类：构造时装上布局，init() 里找控件(initView)、设监听(setListener)，子类在 onClick 里处理点击
package com.sylarix.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.txguide.R;

/**
 * Uses the module_dialog theme by default. Subclasses override the empty hooks and onClick.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * The context given at construction, kept for subclasses.
     */
    protected Context context;

    /** 不带布局，子类自己 setContentView */
    public BaseDialog(Context context) {
        this(context, 0, R.style.module_dialog);
    }

    public BaseDialog(Context context, int layoutId) {
        this(context, layoutId, R.style.module_dialog);
    }

    public BaseDialog(Context context, int layoutId, int theme) {
        super(context, theme);
        this.context = context;
        // A layoutId of 0 means no layout is set here.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    /** 找控件、设监听；可多次调用 */
    public void init() {
        // The constructors do not call init, so callers run it after construction. initView runs
        // before setListener, so listeners can refer to views found there.
        initView();
        setListener();
    }

    /** 子类在这里找控件 */
    public void initView() {
    }

    /** 子类在这里设监听 */
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
