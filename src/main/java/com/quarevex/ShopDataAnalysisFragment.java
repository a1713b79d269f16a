/*
 * Shows one sales-analysis series for a guider, namely visits, orders or order amount as chosen by
 * the type in the arguments. The data appears as a line graph in a list header plus per-period
 * rows. initView disables pulling and adds the header, and initData then sets a new adapter and
 * sends a request. The period comes from the static MONTHINDEX and YEARSINDEX here and from
 * ShopDataAnalysisActivity.DATETYPE, which every instance shares. On success the totals text is
 * set, each array entry is parsed with Gson, and the rows and graph are filled; a failed or empty
 * response swaps the list for the no-data layout.
 */
package com.quarevex;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.ShopDataAnalysisActivity;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.google.gson.Gson;
import com.models.ShopDatasModel;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.widget.GraphHorizontalScrollView;
import com.widget.GraphView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家经营里的 列表界面
 */
@SuppressLint("ValidFragment")
public class ShopDataAnalysisFragment extends BaseFragment implements View.OnClickListener {
	protected static final String TAG = "ShopDataAnalysisFragment";
	/**
	 * Type values sent to the server and switched on for labels, totals and number formatting.
	 */
	public static final int DATA_ANALYSIS_VISIT = 0;
	public static final int DATA_ANALYSIS_ORDERS = 1;
	public static final int DATA_ANALYSIS_PRICE = 2;

	/**
	 * Static, so all instances share one selected month. A value above 0 selects that month, while
	 * 0 or less means the last seven days.
	 */
	public static int MONTHINDEX = 0; // 月份index
	public static int YEARSINDEX = 0; // 年index

	private int type;// 0为 访问量，1为 下单数， 2为 下单金额

	private GraphView graphView;// 折线图
	private GraphHorizontalScrollView graphHorizontalScrollView;
	private TextView tvGraphTitle;// 折线图标题
	private TextView tvGraphStatistics;// 折线图统计情况

	private TextView tvDateShopdata; // 日期
	private TextView tvMoneyShopdata; // 访问量、下单数或下单金额

	private PullToRefreshListView list_view;

	/**
	 * Reused across responses and cleared before each fill, so the adapter and graph get only the
	 * latest rows.
	 */
	private ArrayList<ShopDatasModel> datas = new ArrayList<ShopDatasModel>();
	/**
	 * Points computed by the graph for the last data set, written after setData.
	 */
	private ArrayList<PointF> pointList;
	private TextView tvPurchase;

	private DecimalFormat df = new DecimalFormat("0.00");

	public ShopDataAnalysisFragment() {
	}

	/**
	 * The type is also kept in the arguments bundle, so a fragment the system recreates through
	 * the no-arg constructor gets its type back.
	 */
	public ShopDataAnalysisFragment(int t) {
		this.type = t;
		Bundle args = new Bundle();
		args.putInt("type", t);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			// The argument wins over the constructor value, keeping the type after the system
			// recreates the fragment.
			type = getArguments().getInt("type", type);
		}
		View v = super.onCreateView(inflater, container, R.layout.fragment_shop_data, true, true);
		return v;
	}

	@Override
	public void initView() {
		super.initView();
		list_view = (PullToRefreshListView) findViewById(R.id.list_view);
		// Pulling is off, so data reloads only through initData.
		list_view.setMode(PullToRefreshBase.Mode.DISABLED);
		addHeaderView();
	}

	@Override
	public void initData() {
		super.initData();
		// A new adapter on each call, so the list is empty until the response arrives.
		final Adapter adapter = new Adapter();
		list_view.setAdapter(adapter);

		LogUtil.logDebug(TAG, "DataType:" + type + " DateType:" + ShopDataAnalysisActivity.DATETYPE + " YearIndex:" + YEARSINDEX + " DateIndex:" + MONTHINDEX);
		// Every id and index is sent as a string, e.g. type 2 becomes "2".
		GuiderApi.getInstance().getGuiderSaleAnalysis(AppConfig.GuiderSession.getGuiderId() + "", type + "", ShopDataAnalysisActivity.DATETYPE + "", YEARSINDEX + "", MONTHINDEX + "", new ResponseHandler(getActivity()) {
			@Override
			public void onSuccess(JSONObject response) {
				stopLoading();
				LogUtil.logDebug(TAG, "getGuiderSaleAnalysis:" + response.toString());
				JsonResult result = new JsonResult(response);
				if (result.isSuccess()) {
					list_view.setVisibility(View.VISIBLE);
					findViewById(R.id.data_none_layout).setVisibility(View.GONE);
					try {
						// A selected month titles the graph with that month and hides it. It
						// becomes visible again only when initGraph's posted draw runs, which
						// happens only for non-empty data.
						if (MONTHINDEX > 0) {
							tvGraphTitle.setText(MONTHINDEX + "月份数据");
							graphView.setVisibility(View.INVISIBLE);
						} else {
							tvGraphTitle.setText("最近7天数据");
						}
						String data = result.getResultString("guiderSaleAnalysisList");
						// The totals text is set before the list is checked, so it is updated even
						// when no rows come back.
						iniGraphTitle(result);
						if (!StringUtil.isEmpty(data)) {
							JSONArray array = new JSONArray(data);
							Gson gson = new Gson();
							datas.clear();
							for (int i = 0; i < array.length(); i++) {
								ShopDatasModel model = gson.fromJson(array.optString(i), ShopDatasModel.class);
								datas.add(model);
							}
							adapter.setModels(datas);
							initGraph(datas);
						} else {
							list_view.setVisibility(View.GONE);
							findViewById(R.id.data_none_layout).setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						// A JSON error is only printed; the list stays visible with its previous
						// content.
						e.printStackTrace();

					}
				} else {
					list_view.setVisibility(View.GONE);
					findViewById(R.id.data_none_layout).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				list_view.setVisibility(View.GONE);
				findViewById(R.id.data_none_layout).setVisibility(View.VISIBLE);
			}

		});
	}

	private void addHeaderView() {
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shop_data_top, null);
		graphHorizontalScrollView = (GraphHorizontalScrollView) headerView.findViewById(R.id.ghsv_graph_layout);
		graphView = (GraphView) headerView.findViewById(R.id.gv_graph);
		tvGraphTitle = (TextView) headerView.findViewById(R.id.tv_graph_title);
		tvGraphStatistics = (TextView) headerView.findViewById(R.id.tv_graph_statistics_title);
		tvDateShopdata = (TextView) headerView.findViewById(R.id.tv_date_shopdata);
		tvMoneyShopdata = (TextView) headerView.findViewById(R.id.tv_money_shopdata);
		tvPurchase = (TextView) headerView.findViewById(R.id.tv_purchase_shopdata);

		tvDateShopdata.setOnClickListener(this);

		// Visits and amount give the graph a default top value of 100, while orders keep the
		// graph's own default.
		if (type == DATA_ANALYSIS_VISIT) {
			graphView.setDefaultTopValue(100);
			tvMoneyShopdata.setText("访问量");
		} else if (type == DATA_ANALYSIS_ORDERS)
			tvMoneyShopdata.setText("订单数");
		else {
			graphView.setDefaultTopValue(100);
			tvMoneyShopdata.setText("订单总额");
		}

		// The header is the list's first row and scrolls with it.
		list_view.getRefreshableView().addHeaderView(headerView);
	}

	/**
	 * 根据返回数据画出折线图
	 */
	private void initGraph(ArrayList<ShopDatasModel> datas) {
		final ArrayList<ShopDatasModel> graphDatas = datas;

		// Posted with zero delay to the current thread's looper, so drawing runs after the current
		// message finishes, following the adapter update above.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				graphView.setData(graphDatas, type);
				pointList = graphView.getPoints();
				graphView.setVisibility(View.VISIBLE);
				// Passing -1 clears any selected point before the redraw, and the scroll returns
				// to the left edge.
				graphView.setCurrentIndex(-1);
				graphView.reToDraw();
				graphHorizontalScrollView.setScrollX(0);
			}
		}, 0);

	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_date_shopdata:

			break;
		}
	}

	/**
	 * Reads the total for the current type and labels it for the month or for seven days, e.g. 12
	 * orders in month 3 gives 3月份总订单数：12. Amounts use two decimals.
	 */
	private void iniGraphTitle(JsonResult result) throws JSONException {
		switch (type) {
		case DATA_ANALYSIS_VISIT:
			int visitorCount = result.getResultInt("totalVisitorCount");
			if (MONTHINDEX > 0) {
				tvGraphStatistics.setText(MONTHINDEX + "月份总访问量：" + visitorCount);
			} else {
				tvGraphStatistics.setText("7天总访问量：" + visitorCount);
			}

			break;
		case DATA_ANALYSIS_ORDERS:
			int orderCount = result.getResultInt("totalOrderCount");
			if (MONTHINDEX > 0) {
				tvGraphStatistics.setText(MONTHINDEX + "月份总订单数：" + orderCount);
			} else {
				tvGraphStatistics.setText("7天总订单数：" + orderCount);
			}

			break;
		case DATA_ANALYSIS_PRICE:
			double orderAmount = result.getResultDouble("totalOrderAmount");
			if (MONTHINDEX > 0) {
				tvGraphStatistics.setText(MONTHINDEX + "月份订单总额：" + df.format(orderAmount));
			} else {
				tvGraphStatistics.setText("7天订单总额：" + df.format(orderAmount));
			}
			break;
		}
	}

	/**
	 * Binds one row per fetched period. Even positions get a #f9f9f9 background and odd ones
	 * white.
	 */
	class Adapter extends U1CityAdapter<ShopDatasModel> {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShopDatasModel model = getItem(position);
			if (convertView == null) {
				convertView = ShopDataAnalysisFragment.this.getActivity().getLayoutInflater().inflate(R.layout.item_shopdata, null);
			}

			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor("#f9f9f9"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			}

			TextView date = (TextView) ViewHolderUtil.get(convertView, R.id.tv_date_sditem);
			TextView money = (TextView) ViewHolderUtil.get(convertView, R.id.tv_money_sditem);
			TextView purchases = (TextView) ViewHolderUtil.get(convertView, R.id.tv_purchases_sditem);
			date.setText(model.getTime());
			// Counts are cast to int, so 12.7 shows as 12, while amounts keep two decimals.
			if (type == DATA_ANALYSIS_VISIT || type == DATA_ANALYSIS_ORDERS) {
				money.setText((int) model.getData() + "");
			} else {
				money.setText(df.format(model.getData()) + "");

			}
			return convertView;

		}
	}
}
