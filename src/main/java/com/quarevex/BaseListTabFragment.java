/*
 * Runs a paged pull-to-refresh list. onCreateView inflates a footer holding a no-more image.
 * initView attaches that footer to lv_datas, setListener hooks the refresh and last-item
 * callbacks, and initData starts the first load. Pulling down resets to page 1, and reaching the
 * last row asks for the next page only while state is 0 and more items remain. Results come back
 * through executeOnLoadDataSuccess, which ends in executeOnLoadFinish to reset state and stop the
 * refresh animation.
 */
package com.quarevex;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.txguide.R;

import com.adapter.U1CityAdapter;
import com.common.Logger;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.umeng.message.proguard.g;

import java.util.List;

/**
 * 包含列表的基础Fragment
 */
public class BaseListTabFragment extends BaseTabFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		com.sylarix.module.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener,
		com.sylarix.module.pulltorefresh.PullToRefreshBase.OnRefreshListener<ListView> {

	protected View iv_nomore;

	protected U1CityAdapter<g> adapter;

	protected PullToRefreshListView lv_datas;

	protected int indexPage = 1;

	protected int totalCount;

	public static final int PAGE_SIZE = 20;

	/**
	 * 尾部视图
	 */
	protected View mFooterView;

	private TabChangedListener mListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, int savedInstanceState, boolean initData, boolean refresh) {
		// The footer and its iv_nomore image are created here because initView and the paging
		// methods use them.
		mFooterView = inflater.inflate(R.layout.v2_list_cell_footer, null);
		iv_nomore = mFooterView.findViewById(R.id.iv_nomore);
		return super.onCreateView(inflater, parent, savedInstanceState, initData, refresh);
	}

	@Override
	public void onTabSelected() {
	}

	@Override
	public void onTabUnselected() {
	}

	@Override
	public void onTabReselected() {
	}

	@Override
	public void initView() {
		super.initView();
		// If the layout has no lv_datas view, the null checks below skip all list work.
		lv_datas = (PullToRefreshListView) findViewById(R.id.lv_datas);
		if (lv_datas != null) {
			lv_datas.getRefreshableView().addFooterView(mFooterView);
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		if (lv_datas != null) {
			lv_datas.setOnRefreshListener(this);
			lv_datas.setOnLastItemVisibleListener(this);
		}
	}

	@Override
	public void initData() {
		super.initData();
		// Passing true starts again from page 1.
		getData(true);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void setIArguments(Bundle savedInstanceState) {
	}

	/**
	 * 加载数据成功
	 * 
	 * @param list
	 * @param isClear
	 *            是否清空list
	 */
	protected void executeOnLoadDataSuccess(List<?> list, int totalCount, boolean isClear) {
		// Stored so onLastItemVisible can tell whether more pages remain.
		this.totalCount = totalCount;
		Logger.println(">>>>>>>>>>>>>>>>>>>>>>>>>" + totalCount);
		if (adapter != null && list != null) {
			// state 1: 下拉刷新
			if (state == 1 || isClear) {
				adapter.clear();
			}
			adapter.addData(list);
			// A page shorter than PAGE_SIZE is the last one. For example, 13 items shows the
			// no-more image.
			if (list.size() < PAGE_SIZE) {
				state = 2;
				iv_nomore.setVisibility(View.VISIBLE);
			} else {
				state = 0;
			}
			executeOnLoadFinish();
		}
	}

	protected void viewHandler() {
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Only one listener is held, so a later call replaces the earlier one.
	 */
	public final void addTabChangeListener(TabChangedListener listener) {
		mListener = listener;
	}

	public interface TabChangedListener {

		/**
		 * 是否为当前标签页
		 * */
		boolean isCurrent(BaseTabFragment fragment);
	}

	@Override
	public void tabFragmentRefresh() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on the footer row does nothing.
		if (mFooterView != null && (view == mFooterView)) {
			return;
		}
	}

	protected void executeOnLoadFinish() {
		state = 0;
		if (lv_datas != null) {
			lv_datas.onRefreshComplete();
		}
		viewHandler();
	}

	@Override
	public void onLastItemVisible() {
		// Paging runs only when idle, so repeated last-item callbacks during a load do not request
		// the same page twice.
		if (state == 0) {
			// Page 2 covers 2 * 20 = 40 items. With totalCount 45, 40 < 45, so page 3 is
			// requested. With totalCount 40, the no-more image is shown instead.
			if (indexPage * PAGE_SIZE < totalCount) {
				if (iv_nomore.getVisibility() == View.VISIBLE) {
					iv_nomore.setVisibility(View.GONE);
				}
				Logger.println(".......................onLastItemVisible.................>" + state);
				// Marking the list busy before the request makes later scroll callbacks wait until
				// executeOnLoadFinish sets state back to 0.
				state = 2;
				indexPage++;
				getData(false);
			} else {
				if (iv_nomore.getVisibility() == View.GONE) {
					iv_nomore.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label shows the abbreviated date and time of this pull.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		state = 1;
		indexPage = 1;
		getData(true);
	}

	/**
	 * Here it only sets state and indexPage. It fetches nothing.
	 */
	protected void getData(final boolean needProgress) {
		Logger.println(">>>>>>>>>BaseListTabFragment>>>>>>>>>>>>>getData>>>>>>>>>>>>>>>>" + state);
		// 1: 从第一页重新加载, 2: 加载下一页
		if (needProgress) {
			state = 1;
			indexPage = 1;
		} else {
			state = 2;
		}
	}

	@Override
	public void lvGoToTop() {
		super.lvGoToTop();
		if (lv_datas != null) {
			// Scrolls to the first row with no top offset.
			lv_datas.getRefreshableView().setSelectionFromTop(0, 0);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
