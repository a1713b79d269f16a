// IRecyclerView 分页列表界面的基类：initView 依次 setRecyclerView、setLayoutManager、initHeader、initAdapter、setEmptyView，
// 下拉刷新从第 1 页、拉到底加载下一页，都经 getData 取数据，数据到后调用 executeOnLoadDataSuccess
package com.base;

import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import android.view.View;

import java.util.List;

/**
 * Generic over the list type so subclasses keep their own IRecyclerView subtype; the rest of the
 * paging work is done by RecyclerPaging.
 */
public abstract class BaseRecyclerActivity<T extends IRecyclerView> extends BaseAppCompatActivity {

    /** 子类在 setRecyclerView 中设置 */
    protected T mRecyclerView;
    /** 子类在 initAdapter 中设置 */
    protected RecycleBaseAdapter mAdapter;
    /** 子类在 setEmptyView 中设置 */
    protected View mEmptyView;
    /** 要取的页号，从 1 开始 */
    protected int pageIndex = 1;
    /**
     * Page size; with total it decides the no-more state, for example 10 per page and 25 in total
     * stops after page 3.
     */
    protected int pageSize = 10;

    protected abstract void setRecyclerView();

    protected abstract void setLayoutManager();

    protected abstract void initHeader();

    protected abstract void initAdapter();

    protected abstract void setEmptyView();

    /** 取第 pageIndex 页(每页 pageSize 条) */
    protected abstract void getData();

    @Override
    protected void initView() {
        // The parent setup runs first, then the hooks in a fixed order, so each hook can use
        // fields that earlier hooks set.
        super.initView();
        setRecyclerView();
        setLayoutManager();
        initHeader();
        initAdapter();
        setEmptyView();
        // Returning here leaves a page without a list working, but with no refresh or load-more
        // behaviour.
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.setOnRefreshListener(new IRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the coming result replace the list and re-evaluate the
                // empty view.
                pageIndex = 1;
                getData();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new IRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page before fetching; if that fetch fails, pageIndex stays
                // advanced unless the subclass resets it.
                pageIndex++;
                getData();
            }
        });
    }

    /** 一页数据到达：第 1 页替换，之后的页追加；total 为服务器上的总条数 */
    protected void executeOnLoadDataSuccess(List<?> list, int total) {
        // Uses the current pageIndex, so the call must refer to the page that getData was asked
        // for.
        RecyclerPaging.onPageLoaded(mRecyclerView, mAdapter, list, total, pageIndex, pageSize);
    }
}
