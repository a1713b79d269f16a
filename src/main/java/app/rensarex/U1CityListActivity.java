/*
 * Base activity for paged pull-to-refresh lists: subclasses set adapter, override getData to send
 * the request, and report results through executeOnLoadDataSuccess. The fields state and indexPage
 * coordinate the flow. initData or a pull-down requests page 1. Reaching the last row requests the
 * next page only while the list is idle and more rows remain, and each successful load returns
 * state to idle. viewHandler switches between the list and the empty-data layout based on the
 * adapter's size.
 */
package app.rensarex;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.txguide.R;

import com.adapter.U1CityAdapter;
import com.quarevex.BaseListTabFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.umeng.message.proguard.g;

import java.util.List;

public class U1CityListActivity extends DaogouBaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	protected PullToRefreshListView lv_datas;  //列表容器   
	private BaseListTabFragment.TabChangedListener mListener;
	protected U1CityAdapter<g> adapter;
	/**
	 * Total row count reported by the most recent load.
	 */
	protected int totalCount;
	public View mFooterView;
	private View iv_nomore;
	
	protected static final int STATE_NONE = 0;
	protected static final int STATE_REFRESH = 1;
	protected static final int STATE_LOADMORE = 2;
	protected static final int STATE_LOADING = 3;
	public static final int PAGE_SIZE = 20;
	/**
	 * 1-based number of the page most recently requested.
	 */
	protected int indexPage = 1;
	protected int state = STATE_NONE;//表示当前状态
	protected View data_none;
	
	@Override
	protected void onCreate(Bundle arg0, int layoutResId, int titleRes) {
		super.onCreate(arg0,layoutResId, titleRes);
	
		
	}
	
	@Override
	public void initView() {
		super.initView();
		data_none=findViewById(R.id.data_none_layout);
		mFooterView = LayoutInflater.from(this).inflate(
				R.layout.v2_list_cell_footer, null);
		iv_nomore=mFooterView.findViewById(R.id.iv_nomore);
		lv_datas = (PullToRefreshListView) findViewById(R.id.list_view);
		if (null != lv_datas) {
			// The footer holds the no-more marker that onLastItemVisible shows and hides.
			lv_datas.getRefreshableView().addFooterView(mFooterView);
		}
		
	}
	 public void setListener() {
		if (null != lv_datas) {
			lv_datas.setOnRefreshListener(this);
			lv_datas.setOnLastItemVisibleListener(this);
			
		}
		
	 }
	
	@Override
	public void initData() {
		super.initData();
		// The first load runs before the listeners are attached, so adapter must already be set by
		// the subclass.
		getData(true);
		setListener();
	}
	
	/** 
	 * 加载数据
	 * @param isRefresh 是否下拉刷新(true) 还是上拉刷新（false）
	 */
	protected void getData(boolean isRefresh) {
		if (isRefresh){
			state=U1CityListActivity.STATE_REFRESH;
			indexPage=1;
		}else{
			state=U1CityListActivity.STATE_LOADMORE;
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mFooterView!=null && view == mFooterView) {
		}
	}
	/** 
	 * 数据加载完成后执行的操作 
	 */
	protected void executeOnLoadFinish() {
		
		if (lv_datas != null) {
			lv_datas.onRefreshComplete();
		}
		//每次加载完成都把刷新状态改为空闲状态
		state = STATE_NONE;
		viewHandler();
	}
	

	
	/** 
	 * 数据加载完成后执行的操作 
	 */
	protected void executeOnLoadDataSuccess(List<?> datas,int total ,boolean isRefresh) {
		totalCount=total;
		if (adapter != null && datas != null) {
			// Rows are replaced when a refresh is in progress or the caller asks for it, and
			// appended otherwise; with null data or no adapter nothing changes, including state.
			if (state == STATE_REFRESH || isRefresh) {
				adapter.clear();
			}

			adapter.addData((List<g>) datas);
			executeOnLoadFinish();

		}
		
	}
	
	
	
	
	/** 
	 * 滑到列表的最后一个实体时自动刷新 
	 */
	@Override 
	public void onLastItemVisible() {
		if (state == STATE_NONE) {
			// With a total of 45: page 1 gives 20 < 45 and loads page 2, page 2 gives 40 < 45 and
			// loads page 3, page 3 gives 60 ≥ 45 and shows the no-more marker.
			if ((indexPage) * PAGE_SIZE < totalCount) {
				if (iv_nomore.getVisibility()==View.VISIBLE)
					iv_nomore.setVisibility(View.GONE);
				state = STATE_LOADMORE;
				indexPage++;
				getData(false);  //加载更多数据 
			} else {
				if (iv_nomore.getVisibility()==View.GONE)
					iv_nomore.setVisibility(View.VISIBLE);
				// Setting LOADMORE here blocks further end-of-list events until a load finishes
				// and resets state to STATE_NONE.
				state = STATE_LOADMORE;
			}
		}
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label records when this pull-down happened, shown as an abbreviated date and time.
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// 执行刷新
		state = STATE_REFRESH;
		indexPage = 1;
		getData(true);
	}
	
	protected void viewHandler(){
		 // When there is no adapter or it holds no rows, data_none is shown and the list is
		 // hidden.
		 if (adapter != null && adapter.getDataSize()>0){
			data_none.setVisibility(View.GONE);
			lv_datas.setVisibility(View.VISIBLE);
		}else{
			data_none.setVisibility(View.VISIBLE);
			lv_datas.setVisibility(View.GONE);
		}

	}

}
