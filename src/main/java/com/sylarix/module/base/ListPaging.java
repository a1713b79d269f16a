// 分页列表界面(BaseAbsActivity / BaseAbsFragment)共用的分页：下拉刷新第一页、拉到底加载下一页，
// 一页到达后并入适配器，按数据显示空视图和“没有更多”底部
package com.sylarix.module.base;

import android.view.View;
import android.widget.LinearLayout;

import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
abstract class ListPaging {

    int pageSize = 10;
    /** 已加载成功的页号 */
    private int loadedPage;
    // Stays 0 until the first page arrives, so hasMore is false and any next-page load is refused
    // before a refresh has run.
    int totalCount;
    /** 当前这次加载是不是刷新(第一页) */
    boolean isDrawDown = true;
    /** 正在加载下一页，期间不再发起下一页 */
    private boolean isLoadingMore;
    View customEmptyView;
    LinearLayout footerLl;

    /** 界面的适配器(界面可能换掉它) */
    abstract U1CityAdapter adapter();

    /** 界面的下拉列表，没有时为 null */
    abstract PullToRefreshAdapterViewBase<?> list();

    /** 取第 page 页 */
    abstract void loadPage(int page, boolean isRefresh);

    /** 界面按数据更新自己(界面的 viewHandler，可被子类改写) */
    abstract void showData();

    /** 接上下拉、上拉和滚到底的加载，加列表底部和叠在 root 里列表上的空视图 */
    void attach(PullToRefreshAdapterViewBase<?> list, View root) {
        // Held as the raw base type so the raw OnRefreshListener2 can be set without generic type
        // errors.
        PullToRefreshBase refreshView = list;
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase view) {
                getData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase view) {
                getData(false);
            }
        });
        list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The isLoadingMore check keeps repeated scroll-to-end events from firing a second
                // load while one is pending.
                if (hasMore() && !isLoadingMore) {
                    getData(false);
                }
            }
        });
        // Either may be null (a list that is not a ListView, or no custom view and no parent to
        // wrap); every later use checks for null.
        footerLl = ListViews.addFooter(list.getRefreshableView());
        customEmptyView = ListViews.attachEmptyView(root, list);
    }

    /** isRefresh 为 true 从第一页重新加载；否则加载下一页(已全部加载或正在加载时不发起) */
    void getData(boolean isRefresh) {
        // A declined load still calls refreshComplete so a started pull-up gesture's indicator is
        // released.
        if (!isRefresh && (!hasMore() || isLoadingMore)) {
            refreshComplete();
            return;
        }
        isDrawDown = isRefresh;
        isLoadingMore = !isRefresh;
        // loadedPage starts at 0, so the first next-page load asks for page 1; example: 20 of 25
        // items loaded with loadedPage 2 asks for page 3.
        loadPage(isRefresh ? 1 : loadedPage + 1, isRefresh);
    }

    /** 第 page 页到达：刷新时替换列表，否则追加；total 为服务器上的总条数 */
    void onPageLoaded(int page, List<?> list, int total, boolean isRefresh) {
        // Paging state advances even when adapter() is null, though the rows are then dropped.
        totalCount = total;
        loadedPage = page;
        isLoadingMore = false;
        U1CityAdapter adapter = adapter();
        if (adapter != null) {
            if (isRefresh) {
                // Clears the live list without notifying; addModel right after notifies once for
                // both steps.
                adapter.getModels().clear();
            }
            adapter.addModel(list);
        }
        refreshComplete();
        showData();
    }

    /** 一次加载没有数据就结束了(如请求失败) */
    void onLoadFinish() {
        isLoadingMore = false;
        refreshComplete();
        showData();
    }

    /** 没有数据时显示空视图，全部加载完时显示底部 */
    void viewHandler() {
        // Also resets isLoadingMore, so a subclass showData that only calls this still unblocks
        // the next load.
        isLoadingMore = false;
        int count = count();
        if (customEmptyView != null) {
            customEmptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        }
        // Example: 25 of 25 loaded shows the footer and hides the empty view; 0 loaded shows the
        // empty view and hides the footer.
        setFooterVisible(count > 0 && !hasMore() ? View.VISIBLE : View.GONE);
    }

    /** 已加载的数据条数 */
    int count() {
        // Calls adapter() each time because the screen may swap its adapter.
        return adapter() != null ? adapter().getModels().size() : 0;
    }

    /** 还有没加载的数据 */
    private boolean hasMore() {
        return count() < totalCount;
    }

    private void refreshComplete() {
        if (list() != null) {
            list().onRefreshComplete();
        }
    }

    void setFooterVisible(int visibility) {
        if (footerLl != null) {
            footerLl.setVisibility(visibility);
        }
    }
}
