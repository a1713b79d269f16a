// IRecyclerView 列表界面(BaseRecyclerActivity / BaseRecycleFragment)共用的分页处理：一页数据到达后更新适配器和列表状态
package com.base;

import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.List;

/**
 * Static helper only; the private constructor prevents instances.
 */
final class RecyclerPaging {

    private RecyclerPaging() {
    }

    /**
     * 第 1 页替换数据并按总数显示/隐藏空视图，之后的页追加；已加载 pageIndex * pageSize 条及以上时不再加载更多。
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void onPageLoaded(IRecyclerView recyclerView, RecycleBaseAdapter adapter, List<?> list, int total,
                             int pageIndex, int pageSize) {
        // 界面没把适配器放进 mAdapter 时(如评论黑名单), 用列表上设的那个
        if (adapter == null && recyclerView != null && recyclerView.getAdapter() instanceof RecycleBaseAdapter) {
            adapter = (RecycleBaseAdapter) recyclerView.getAdapter();
        }
        // Page 1 clears and then adds only a non-empty list, so an empty first page leaves the
        // adapter empty, while an empty later page changes nothing.
        if (adapter != null) {
            if (pageIndex == 1) {
                adapter.clear();
            }
            if (list != null && list.size() > 0) {
                adapter.addData(list);
            }
        }
        if (recyclerView == null) {
            return;
        }
        // The empty view depends on the adapter's count after this update, and only page 1 touches
        // it.
        if (pageIndex == 1) {
            if (adapter == null || adapter.getItemCount() == 0) {
                recyclerView.showEmptyView();
            } else {
                recyclerView.hideEmptyView();
            }
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
        // Example with pageSize 10 and total 25: page 2 gives 20, so more can load; page 3 gives
        // 30 >= 25, so loading stops. A total of 0 stops loading on page 1.
        recyclerView.setNoMore(pageIndex * pageSize >= total);
    }
}
