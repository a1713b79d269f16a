// 分页列表界面的基类：布局里 id 为 pull_to_refresh_adapter_view 的下拉列表，下拉刷新第一页、拉到底加载下一页，
// 数据并入 adapter，按数据显示空视图和“没有更多”底部
package com.sylarix.module.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import app.txguide.R;

import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;

import java.util.List;

/**
 * A subclass supplies a layout containing pull_to_refresh_adapter_view and calls initAdapter. It
 * implements onDataPrepare to fetch page indexPage and reports back with executeOnLoadDataSuccess
 * or executeOnLoadFinish. ListPaging keeps the paging bookkeeping.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseAbsActivity<T extends PullToRefreshAdapterViewBase<?>> extends BaseActivity
        implements AdapterView.OnItemClickListener, U1CityAdapter.OnGetViewListener {

    /** 布局里的下拉列表，布局里没有时为 null */
    protected T pullToRefreshAdapterViewBase;
    /** 列表的适配器，由 initAdapter 设置 */
    protected U1CityAdapter adapter;
    /** 正在请求(或最后请求)的页号，从 1 开始；onDataPrepare 按它取数据 */
    protected int indexPage = 1;
    // The hooks read adapter and the list through methods, not captured values. Assignments made
    // later in initView and initAdapter are therefore seen.
    private final ListPaging paging = new ListPaging() {
        @Override
        U1CityAdapter adapter() {
            return adapter;
        }

        @Override
        PullToRefreshAdapterViewBase<?> list() {
            return pullToRefreshAdapterViewBase;
        }

        @Override
        void loadPage(int page, boolean isRefresh) {
            // indexPage is written before onDataPrepare runs, so the subclass reads the requested
            // page number from the field.
            indexPage = page;
            onDataPrepare(isRefresh);
        }

        @Override
        void showData() {
            // Goes through the overridable viewHandler, so a subclass override of it also applies
            // to paging-driven updates.
            BaseAbsActivity.this.viewHandler();
        }
    };

    /** 取一页数据(页号 indexPage，每页 getPageSize())，数据到后调用 executeOnLoadDataSuccess */
    protected abstract void onDataPrepare(boolean isRefresh);

    /** 列表一行的视图(initAdapter() 建的适配器调用) */
    @Override
    public abstract View onGetView(int position, View convertView, ViewGroup parent);

    @Override
    protected void initView() {
        super.initView();
        // BaseActivity.onCreate calls initView after setContentLayout, so the list is already in
        // the view tree here.
        View list = findViewById(R.id.pull_to_refresh_adapter_view);
        if (!(list instanceof PullToRefreshAdapterViewBase)) {
            // If the id is missing or is another view type, the field stays null and paging is
            // never attached.
            return;
        }
        pullToRefreshAdapterViewBase = (T) list;
        // Hands paging the activity's content root together with the list.
        paging.attach(pullToRefreshAdapterViewBase, findViewById(android.R.id.content));
    }

    /** 进入页面时加载第一页；也用于重新加载 */
    @Override
    protected void initData() {
        super.initData();
        // BaseActivity.onCreate runs this after initView and after showing the page spinner. The
        // adapter should be set up in initView so the first page has somewhere to go.
        getData(true);
    }

    /** 用本页的 onGetView 画每一行 */
    protected void initAdapter() {
        U1CityAdapter u1CityAdapter = new U1CityAdapter(this);
        // Rows are drawn by this activity's onGetView through the listener.
        u1CityAdapter.setOnGetViewListener(this);
        initAdapter(u1CityAdapter);
    }

    protected void initAdapter(U1CityAdapter adapter) {
        this.adapter = adapter;
        // Without a list the adapter is only stored, and nothing displays it.
        if (pullToRefreshAdapterViewBase != null) {
            pullToRefreshAdapterViewBase.setAdapter(adapter);
        }
    }

    /**
     * 加载数据
     *
     * @param isRefresh true 从第一页重新加载；false 加载下一页(已全部加载或正在加载时不发起)
     */
    public void getData(boolean isRefresh) {
        paging.getData(isRefresh);
    }

    /** 一页数据到达：刷新时替换列表，否则追加；total 为服务器上的总条数 */
    protected void executeOnLoadDataSuccess(List<?> list, int total, boolean isRefresh) {
        // Passes the current indexPage as the page number, which is the page last requested
        // through loadPage.
        paging.onPageLoaded(indexPage, list, total, isRefresh);
    }

    /** 一次加载没有数据就结束了(如请求失败) */
    protected void executeOnLoadFinish() {
        paging.onLoadFinish();
    }

    /** 按数据更新界面：没有数据时显示空视图，全部加载完时显示底部 */
    protected void viewHandler() {
        paging.viewHandler();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public T getPullToRefreshAdapterViewBase() {
        return pullToRefreshAdapterViewBase;
    }

    public U1CityAdapter getAdapter() {
        return adapter;
    }

    public List getModels() {
        return adapter != null ? adapter.getModels() : null;
    }

    /** 已加载的数据条数 */
    public int getCount() {
        // The number of loaded items comes from paging, not from the adapter directly.
        return paging.count();
    }

    /** 服务器上的总条数(最近一次加载时) */
    public int getTotalCount() {
        return paging.totalCount;
    }

    public int getIndexPage() {
        return indexPage;
    }

    public void setIndexPage(int indexPage) {
        this.indexPage = indexPage;
    }

    public int getPageSize() {
        return paging.pageSize;
    }

    public void setPageSize(int pageSize) {
        paging.pageSize = pageSize;
    }

    /** 当前这次加载是不是刷新(第一页) */
    public boolean isDrawDown() {
        return paging.isDrawDown;
    }

    /** 空数据视图(含 image_nogoods、textNoneData) */
    public View getCustomEmptyView() {
        return paging.customEmptyView;
    }

    /** 列表底部放内容的容器 */
    public LinearLayout getFooterLl() {
        return paging.footerLl;
    }

    public void setFooter(int layoutId) {
        // Inflates with footerLl as parent only for layout params, without attaching.
        // ListViews.setFooter then places the view.
        ListViews.setFooter(paging.footerLl, LayoutInflater.from(this).inflate(layoutId, paging.footerLl, false));
    }

    public void setFooter(View footer) {
        ListViews.setFooter(paging.footerLl, footer);
    }

    public void setFooterVisible(int visibility) {
        paging.setFooterVisible(visibility);
    }

    public void setFooterViewBgColor(int colorRes) {
        if (paging.footerLl != null) {
            // colorRes is a color resource id resolved through getResources, not a color value.
            // Nothing happens until attach has created footerLl.
            paging.footerLl.setBackgroundColor(getResources().getColor(colorRes));
        }
    }
}
