// 可下拉刷新的分组吸顶列表(PinnedHeaderListView)
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;

/**
 * Pull-to-refresh wrapper around a PinnedHeaderListView. Unlike the plain and drag-sort wrappers
 * it adds no placeholder header row, so click positions are not shifted by one.
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshAdapterViewBase<PinnedHeaderListView> {

    public PullToRefreshPinnedHeaderListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
        PinnedHeaderListView listView = new PinnedHeaderListView(context, attrs);
        // The inner list gets the platform list id, matching the other wrappers.
        listView.setId(android.R.id.list);
        return listView;
    }
}
