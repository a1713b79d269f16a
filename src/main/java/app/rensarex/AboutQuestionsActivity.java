/*
 * Shows a paged list of common questions fetched from GuiderApi, twenty per page, with pull-down
 * refresh and load-more when the last row comes into view. initData checks the network, binds a
 * SimpleAdapter over listData and loads the first page; setListener then wires the row click,
 * refresh and end-of-list listeners. GetCommonQuestionList turns each response row into an
 * id/title map, replaces listData on a refresh or appends to it otherwise, and viewHandler swaps
 * between the list and the empty view. pageIndex and total are shared by the listeners and the
 * response handler to decide whether another page exists.
 */
package app.rensarex;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.txguide.R;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.sydalor.BaseResponse;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 常见问题
 *
 */
public class AboutQuestionsActivity extends DaogouBaseActivity
{
	private ImageButton imgBtnBack;
	private ImageView ivBanner;
	private TextView tvTitle;
	/**
	 * pageIndex is 1-based; total stays 0 until a response reports it, which blocks load-more
	 * until the first page has arrived.
	 */
	private int pageIndex = 1, total = 0;
	private SimpleAdapter		adapter;
	private View dataNone;
	private static final int pageSize = 20;
	/**
	 * Backing list of the SimpleAdapter; each map holds "id" and "title" keys, bound in that order
	 * to the two row text views.
	 */
	private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
	private PullToRefreshListView questionList;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, R.layout.activity_about_questions, R.layout.title_default);
	}

	@Override
	public void initView()
	{
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("常见问题");
		imgBtnBack = (ImageButton) findViewById(R.id.ibt_back);
		imgBtnBack.setOnClickListener(mCKListener);
		ivBanner = (ImageView) findViewById(R.id.iv_banner);
		dataNone = findViewById(R.id.data_none_layout);
		TextView textNoneData = (TextView) findViewById(R.id.textNoneData);
		textNoneData.setText("暂无数据");
		questionList = (PullToRefreshListView) findViewById(R.id.list_view);
	}

	@Override
	public void initData()
	{
		// Without a network the adapter is never created and nothing is requested; viewHandler
		// then shows the empty view because listData is still empty.
		if (!NetworkUtil.isNetworkAvailable(this))
		{
			ToastUtil.showNoNetworkToast(this);// 网络不行
			viewHandler();
		}
		else
		{
			// 设置数据适配器
			adapter = new SimpleAdapter(this, listData, R.layout.list_questions, new String[] { "id", "title" }, new int[] {
					R.id.txtquestionsId, R.id.txtTitle });
			questionList.setAdapter(adapter);

			// 数据获取后续操作
			GetCommonQuestionList(true);
		}
		// Listeners are registered in both branches, with or without a network.
		setListener();
	}

	/**
	 * 设置监听事件
	 */
	public void setListener()
	{
		// 设置列表行点击事件
		questionList.setOnItemClickListener(mICKListener);
		// 注册下拉刷新监听
		questionList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// 更新显示最后更新的时间标签
				String label = DateUtils.formatDateTime(AboutQuestionsActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull-down restarts at page 1 and passes isRefresh true, so the response
				// replaces the rows instead of appending.
				pageIndex = 1;
				GetCommonQuestionList(true);
			}
		});

		// 注册拉到列表后监听
		questionList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
		{
			@Override
			public void onLastItemVisible()
			{
				// Loads another page only while the rows already requested fall short of total.
				// Example with total 45: pageIndex 2 gives 40 < 45, so page 3 is requested; at
				// pageIndex 3, 60 is not below 45 and nothing happens.
				if (total > 0 && pageIndex * pageSize < total)
				{
					pageIndex++;// 更新页号
					GetCommonQuestionList(false);
				}
			}

		});
	}

	/**
	 * 获取常见问题数据
	 */
	public void GetCommonQuestionList(final boolean isRefresh)
	{
		GuiderApi.getInstance().getGuiderQuestionList(pageIndex,pageSize,new ResponseHandler(this)
		{
			@Override
			public void onSuccess(JSONObject response)
			{
				LogUtil.logDebug(BaseActivity.TAG, response.toString());
				BaseResponse baseResponse = new BaseResponse(response);
				// If the server reports failure, listData is left as it is and only the refresh
				// animation is stopped.
				if(baseResponse.isSuccess())
				{
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					try
					{
						JSONObject resultJson = new JSONObject(response.getString("Result"));
						JSONArray rows = resultJson.getJSONArray("rows");
						// total is updated from every page, so the end-of-list check always uses
						// the latest count.
						total = resultJson.getInt("total");
						int length = rows.length();
						for (int i = 0; i < length; i++)
						{
							JSONObject data = rows.getJSONObject(i);
							Map<String, Object> rowMap = new HashMap<String, Object>();
							rowMap.put("id",data.getString("shopFaqId"));
							rowMap.put("title", data.getString("title"));
							list.add(rowMap);
						}
						// Clearing happens only after the whole page parsed, so a refresh whose
						// JSON fails keeps the old rows on screen.
						if(isRefresh)
						{
							listData.clear();
						}
						// 追加数据
						listData.addAll(list);
						adapter.notifyDataSetChanged();
						viewHandler();
					}
					catch (JSONException e)
					{
						// A parse error leaves listData and the views untouched; the refresh
						// animation below still stops.
						e.printStackTrace();
					}
				}
				// 停止更新动画
				questionList.onRefreshComplete();
			}
			
			@Override
			public void onFailure(VolleyError error)
			{
				// A failed next page is asked for again on the next scroll to the end.
				if (!isRefresh && pageIndex > 1)
				{
					pageIndex--;
				}
				// 停止更新动画
				questionList.onRefreshComplete();
			}
		});
	}
	
	/**
	 * 设定页面的隐现
	 */
	private void viewHandler()
	{
		// An empty list hides both the banner and the list and shows the placeholder; any rows
		// show them and hide the placeholder.
		if (listData.size() == 0)
		{
			dataNone.setVisibility(View.VISIBLE);
			ivBanner.setVisibility(View.GONE);
			questionList.setVisibility(View.GONE);
		}
		else
		{
			dataNone.setVisibility(View.GONE);
			ivBanner.setVisibility(View.VISIBLE);
			questionList.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press runs the closing animation, ignoring auto-repeat events;
		// returning false reports the key as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			finishAnimation();
		}
		return false;
	}

	private AdapterView.OnItemClickListener mICKListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView < ? > parent, View view, int position, long id)
		{
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>)parent.getItemAtPosition(position);
			String qid = map.get("id");
			Intent intent = new Intent();
			intent.setClass(AboutQuestionsActivity.this, H5DetailActivity.class);
			// The fixed type "4" and the question id are passed as extras to H5DetailActivity.
			intent.putExtra("type", "4");
			intent.putExtra("id", qid);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	};
	private View.OnClickListener mCKListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
				case R.id.ibt_back:
					finishAnimation();
					break;
			}
		}
	};
}
