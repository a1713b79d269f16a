// 侧滑菜单列表的基类：项目里只用作普通列表(子类处理手势冲突)，不带菜单
package com.sylarix.module.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Adds no fields or overrides. The three constructors forward straight to ListView, so it can be
 * built in code or inflated from XML, with or without a default style.
 */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
