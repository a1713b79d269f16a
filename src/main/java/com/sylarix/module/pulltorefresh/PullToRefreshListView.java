// 可下拉刷新、上拉加载的 ListView
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The base class handles pulling and loading. This subclass only builds the ListView it wraps.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The same attributes are passed on, so list attributes set on this control in XML apply
        // to the inner ListView.
        ListView listView = new ListView(context, attrs);
        // 外层已用布局里的 id，里面的列表用系统的 list id
        listView.setId(android.R.id.list);
        // 刷新头在列表里占第一行(不可点), 列表的点击位置因此比数据下标多 1
        listView.addHeaderView(new FrameLayout(context), null, false);
        // The returned list already holds its placeholder header before the base class adds it to
        // the layout.
        return listView;
    }
}
