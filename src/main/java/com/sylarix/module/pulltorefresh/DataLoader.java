// 分页加载器：连着一个下拉列表和它的适配器，下拉重载第一页，拉到底加载下一页，数据回来后填进适配器
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sylarix.module.base.U1CityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Expected order: setAdapter, then optionally setViewHandler and setFooterLayout, then
 * setDataSource, which loads page 1 at once. The source can read getCurrentPage and getPageSize
 * for its request and has to call onDataLoaded when the page arrives, since only that closes the
 * loading indicator.
 */
public class DataLoader {

    /** 状态：没有更多了(显示底部布局，不再往下翻页) */
    public static final int STATE_NO_MORE = 0;
    /** 状态：还可以加载下一页 */
    public static final int STATE_MORE = 1;

    /** 取一页数据；数据到后调用 onDataLoaded */
    public interface DataSource {
        /** isLoadAll 为 true 表示从第一页重新加载 */
        void onDataPrepare(boolean isLoadAll);
    }

    /** 每次数据到达后让界面处理底部等显示 */
    public interface ViewHandler {
        void handledView();
    }

    private Context context;
    private PullToRefreshListView pullToRefreshView;
    private U1CityAdapter adapter;
    private DataSource dataSource;
    private ViewHandler viewHandler;
    /**
     * Used only in the no-more check after each page; the size actually requested is up to the
     * data source.
     */
    private int pageSize = 10;
    /** 正在请求(或刚加载完)的页号，从 1 开始 */
    private int currentPage = 1;
    /** 已加载成功的页数 */
    private int loadedPage = 0;
    /**
     * The last total passed to onDataLoaded; it is never counted from the loaded rows.
     */
    private long totalCount;
    /**
     * The kind of the last load request; onDataLoaded decides between replacing and appending from
     * its own argument, not from this field.
     */
    private boolean isRefresh = true;
    private int state = STATE_MORE;
    private View footerView;
    private boolean footerAdded;
    private int footerLayout;

    public DataLoader(Context context, PullToRefreshListView pullToRefreshView) {
        this.context = context;
        this.pullToRefreshView = pullToRefreshView;
        // Both pull directions go through load; when it refuses (no source, or no more pages on a
        // pull-up) the indicator is closed at once so it does not keep spinning.
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!load(true)) {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!load(false)) {
                    refreshView.onRefreshComplete();
                }
            }
        });
        pullToRefreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the end of the list starts the next page the same way a pull-up does.
                loadMore();
            }
        });
    }

    public void setAdapter(U1CityAdapter adapter) {
        this.adapter = adapter;
        pullToRefreshView.setAdapter(adapter);
    }

    /** 设置数据来源后立即加载第一页 */
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        // Loads straight away, so the adapter should already be set or page 1 will not reach the
        // list.
        refresh();
    }

    public void setViewHandler(ViewHandler viewHandler) {
        this.viewHandler = viewHandler;
    }

    public PullToRefreshListView getPullToRefreshView() {
        return pullToRefreshView;
    }

    /** 从第一页重新加载，列表头部显示刷新中 */
    public void refresh() {
        if (dataSource == null) {
            return;
        }
        // Shows the header as refreshing without notifying the listener, then loads directly, so
        // only one request is made.
        pullToRefreshView.setRefreshing(false, false);
        load(true);
    }

    /** 还有下一页且没在加载时，加载下一页，列表底部显示加载中 */
    public void loadMore() {
        // isRefreshing blocks a second request while any load, top or bottom, is still showing its
        // indicator.
        if (dataSource == null || pullToRefreshView.isRefreshing() || state == STATE_NO_MORE) {
            return;
        }
        // Same pattern as refresh: the footer indicator is shown silently and the request is made
        // here.
        pullToRefreshView.setRefreshing(true, false);
        if (!load(false)) {
            pullToRefreshView.onRefreshComplete();
        }
    }

    private boolean load(boolean refresh) {
        if (dataSource == null) {
            return false;
        }
        // A pull-up after the last page returns false, so the caller closes the indicator.
        if (!refresh && state == STATE_NO_MORE) {
            return false;
        }
        isRefresh = refresh;
        if (refresh) {
            // Restarts paging; loadedPage keeps its old value until page 1 actually arrives.
            currentPage = 1;
            state = STATE_MORE;
            // The no-more footer comes off as soon as a reload starts.
            removeFooter();
        } else {
            // 失败后再翻页仍请求同一页
            currentPage = loadedPage + 1;
        }
        dataSource.onDataPrepare(refresh);
        return true;
    }

    /**
     * 一页数据到达：刷新时替换，否则追加；总数够了就不再翻页。
     */
    @SuppressWarnings("unchecked")
    public void onDataLoaded(List<?> datas, int total, boolean isRefresh) {
        totalCount = total;
        // Paging moves forward only here, when data arrives.
        loadedPage = currentPage;
        if (adapter != null) {
            // 复制一份，调用方之后清空自己的列表不影响适配器
            List<Object> copy = new ArrayList<Object>();
            if (datas != null) {
                copy.addAll(datas);
            }
            if (isRefresh) {
                // A refresh empties the adapter's list before the new page is added.
                adapter.getData().clear();
            }
            adapter.addModel(copy);
        }
        // Example with page size 10: 3 pages and a total of 25 give 30 >= 25, so no more; a total
        // of 35 leaves more. A total of 0 stops after the first page. The long cast keeps the
        // product from overflowing an int. The field is set directly, so no footer is added here;
        // setState is what shows it.
        state = (long) loadedPage * pageSize >= total ? STATE_NO_MORE : STATE_MORE;
        // Closes whichever indicator was open, before the view handler runs.
        pullToRefreshView.onRefreshComplete();
        if (viewHandler != null) {
            viewHandler.handledView();
        }
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        // Takes effect at the next check in onDataLoaded.
        this.pageSize = pageSize;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public int getState() {
        return state;
    }

    /**
     * STATE_NO_MORE：显示 setFooterLayout 给的底部布局并停止翻页；STATE_MORE：去掉底部，可继续翻页。
     */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_NO_MORE) {
            // Unlike the assignment in onDataLoaded, this also adds or removes the footer.
            showFooter();
        } else {
            removeFooter();
        }
    }

    /** 没有更多时列表底部显示的布局 */
    public void setFooterLayout(int layoutId) {
        // A new layout id drops the old footer and its view so the next showFooter inflates the
        // new layout; the same id keeps the current view.
        if (footerLayout != layoutId) {
            removeFooter();
            footerLayout = layoutId;
            footerView = null;
        }
    }

    private void showFooter() {
        // Layout id 0 means no footer layout was set, so nothing is shown.
        if (footerLayout == 0) {
            return;
        }
        ListView listView = pullToRefreshView.getRefreshableView();
        if (footerView == null) {
            // Inflated once and reused across removes and adds.
            footerView = LayoutInflater.from(context).inflate(footerLayout, listView, false);
        }
        if (!footerAdded) {
            // Added as not selectable, so taps on it are not treated as item clicks.
            listView.addFooterView(footerView, null, false);
            footerAdded = true;
        }
    }

    private void removeFooter() {
        if (footerView != null && footerAdded) {
            pullToRefreshView.getRefreshableView().removeFooterView(footerView);
        }
        // Cleared in every case, so the next showFooter adds the view again.
        footerAdded = false;
    }
}
