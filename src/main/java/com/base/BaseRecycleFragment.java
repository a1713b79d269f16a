// IRecyclerView 分页列表 Fragment 的基类(同 BaseRecyclerActivity)
package com.base;

import android.view.View;

import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.List;

/**
 * T lets a subclass hold its concrete IRecyclerView subtype in mRecyclerView without casts.
 */
public abstract class BaseRecycleFragment<T extends IRecyclerView> extends BaseFragment {

    /** 子类在 setRecyclerView 中设置 */
    protected T mRecyclerView;
    /** 子类在 initAdapter 中设置 */
    protected RecycleBaseAdapter mAdapter;
    /** 子类在 setEmptyView 中设置 */
    protected View mEmptyView;
    /** 要取的页号，从 1 开始 */
    protected int pageIndex = 1;
    /**
     * Items per page; RecyclerPaging compares pageIndex * pageSize with total to decide when
     * loading more stops.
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
    public void initView() {
        // The five hooks run in this fixed order, so setLayoutManager and the later hooks can use
        // the mRecyclerView assigned in setRecyclerView.
        super.initView();
        setRecyclerView();
        setLayoutManager();
        initHeader();
        initAdapter();
        setEmptyView();
        // Without a list, no refresh or load-more listeners are attached, but the other hooks have
        // still run.
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.setOnRefreshListener(new IRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets to page 1, so the next executeOnLoadDataSuccess clears the
                // adapter instead of appending.
                pageIndex = 1;
                getData();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new IRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before getData, so getData reads the page it must fetch; for
                // example, after page 1 has loaded, load-more fetches page 2.
                pageIndex++;
                getData();
            }
        });
    }

    /** 一页数据到达：第 1 页替换，之后的页追加；total 为服务器上的总条数 */
    protected void executeOnLoadDataSuccess(List<?> list, int total) {
        // pageIndex and pageSize are read when the data arrives, so a response has to be handled
        // before another refresh or load-more changes pageIndex.
        RecyclerPaging.onPageLoaded(mRecyclerView, mAdapter, list, total, pageIndex, pageSize);
    }
}
