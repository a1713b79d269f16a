// 量出全部行高的 ListView，放在 ScrollView/ListView 里时整体展开不自己滚动
package com.sylarix.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Measures height with a very large AT_MOST limit, so the list reports the full height of all its
 * rows. Width is left to the parent.
 */
public class ExactlyListView extends ListView {

    public ExactlyListView(Context context) {
        super(context);
    }

    public ExactlyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExactlyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 尺寸占 MeasureSpec 的低 30 位，故右移 2 位；AT_MOST 让它量出所有行
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits within the size bits of the spec.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
