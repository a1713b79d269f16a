/*
 * Shows the guider's coupon history (list type 1) in the same layout as the current list, without
 * the notice header or issue actions. initData installs the adapter before handing over to the
 * base initData, and getData parses each page and passes it to BaseListTabFragment. The empty view
 * replaces the list whenever the adapter has no rows.
 */
package com.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.adapter.VouchersAdapter;
import com.models.CashCouponModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.common.AppConfig;
import com.sylarix.module.util.ToastUtil;

import java.util.List;

/**优惠券--优惠券列表
 *
 */
public class VouchersListHisFragment extends BaseListTabFragment {
	private static final String TAG = "VouchersListHisFragment";
	private View dataNone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container,
				R.layout.fragment_voucherslist, false, true);
	}

	@Override
	public void initView() {
		super.initView();

		dataNone = findViewById(R.id.data_none);
	}

	@Override
	public void initData() {
		// The adapter is built with type 1 and no click listener, and is set before super.initData
		// so that it exists when the base class runs.
		adapter = new VouchersAdapter(getActivity(),1);
		lv_datas.setAdapter(adapter);

		super.initData();
	}

	@Override
	protected void viewHandler() {
		if (adapter != null && adapter.getDataSize()>0) {
			dataNone.setVisibility(View.GONE);
			lv_datas.setVisibility(View.VISIBLE);
		} else {
			dataNone.setVisibility(View.VISIBLE);
			lv_datas.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setListener() {
		super.setListener();

		((TextView) findViewById(R.id.textNoneData)).setText("暂无数据");
		dataNone.setOnClickListener(this);
		// Row clicks go to this fragment's inherited item-click handler.
		lv_datas.setOnItemClickListener(this);
	}

	
	@Override
	protected void getData(final boolean isRefresh) {
		// Requires AppConfig.customerInfo to be loaded; type 1 asks for history page indexPage,
		// PAGE_SIZE items at a time.
		GuiderApi.getInstance().getCouponList(AppConfig.customerInfo.getGuiderId(), 1,
				indexPage, PAGE_SIZE, new ApiCallback(this) {

					// These fields belong to each callback object, so every request keeps its own
					// parsed page and total.
					private List<CashCouponModel> coupons;
					private int total;

					@Override
					public void onSuccess(JsonResult result) throws Exception {
						JsonParser<CashCouponModel> jp = new JsonParser<>();
						coupons = jp.parseList(result.getResultString("couponList"),
								CashCouponModel.class);
						total = result.getResultInt("total");
						executeOnLoadDataSuccess(coupons, total, isRefresh);
						// Here the loading indicator stops after the data is handed over, whereas
						// the current list stops it before.
						stopLoading();
					}
					
					@Override
					public void onRequestFinished(int type) {
						ToastUtil.showRequestError(getActivity());
						executeOnLoadFinish();
					}
				});
	}
	
}
