// Horizontal scroller that holds the shop data line graph (GraphView) wider than the screen.
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Adds no behaviour. All three constructors pass straight to HorizontalScrollView, so it can be
 * named in layouts.
 */
public class GraphHorizontalScrollView extends HorizontalScrollView {

    public GraphHorizontalScrollView(Context context) {
        super(context);
    }

    public GraphHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GraphHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
