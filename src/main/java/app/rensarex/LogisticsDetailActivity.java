/*
 * Shows the shipment tracking for one order. initView binds the labels and list, reads the order
 * id from the "order_id" intent extra and configures getExpressCallback. initData needs that id
 * and asks GuiderApi for the express records of the current guider and that order. On success the
 * callback fills the company and waybill labels and hands the parsed list to ExpressAdapter, which
 * draws each record as a timeline row. When the extra is missing or empty, no request is made and
 * the page keeps its layout defaults.
 */
package app.rensarex;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.ExpressInfoModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 物流详情页
 */
public class LogisticsDetailActivity extends BaseActivity implements View.OnClickListener {

	private ListView infoLv;
	private ExpressAdapter expressAdapter;
   
	private TextView numTv;
	private TextView sourceTv;

	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class receives both the content layout and the shared title bar layout.
		super.onCreate(savedInstanceState, R.layout.activity_logistics, R.layout.title_default);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause called as a pair, so this call is
		// matched in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		super.initView();
		initTitle();
		numTv = (TextView) findViewById(R.id.activity_logistics_num_tv);
		sourceTv = (TextView) findViewById(R.id.activity_logistics_source_tv);
		infoLv = (ListView) findViewById(R.id.activity_logistics_lv);
		expressAdapter = new ExpressAdapter(this);
		infoLv.setAdapter(expressAdapter);
		// initData reads this field, so it must be set before initData runs.
		orderId = getIntent().getStringExtra("order_id");
		// The callback is configured here, before initData issues the request, so the setting is
		// in place when the response arrives.
		getExpressCallback.setUseServerMessage(true);
	}

	private void initTitle() {
		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText("物流详情");
		tv.setTextSize(20);
		findViewById(R.id.ibt_back).setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		int guiderId = AppConfig.customerInfo.getGuiderId();
		if (!StringUtil.isEmpty(orderId)) {
			// The API method takes a ResponseHandler, so the ApiCallback is passed through that
			// type.
			GuiderApi.getInstance().getGuiderExpressInfoList(guiderId, orderId,
					(ResponseHandler) getExpressCallback);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ibt_back:
			finishAnimation();
			break;
		}
	}

	/**
	 * Built with the field initialisers, so it already exists when initView configures it and when
	 * initData sends the request.
	 */
	private ApiCallback getExpressCallback = new ApiCallback(this) {
		@Override
		public void onSuccess(JsonResult jsonResult) {
			try {
				JsonParser<ExpressInfoModel> parser = new JsonParser<ExpressInfoModel>();
				// An empty result leaves the labels and the list exactly as they were.
				if(!StringUtil.isEmpty(jsonResult.getResult())){
					List<ExpressInfoModel> models = new ArrayList<ExpressInfoModel>();
					models = parser.parseList(jsonResult.getResultString("expressList"),
							ExpressInfoModel.class);
					String express_company = jsonResult.getResultString("expressCompany");
					// Each label is only overwritten when the server sent a value, so a missing
					// company or number keeps the layout text.
					if(!StringUtil.isEmpty(express_company))
						sourceTv.setText("信息来源："+express_company);
					String express_no = jsonResult.getResultString("expressNo");
					if(!StringUtil.isEmpty(express_no))
						numTv.setText("运单编号："+express_no);
					// The list is replaced last, after both labels are set.
					expressAdapter.setModels(models);
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onRequestFinished(int type) {
		}
	};

	private class ExpressAdapter extends U1CityAdapter<ExpressInfoModel> {
		private int paddingRight;
		private int paddingBottom;
		public ExpressAdapter(Context context) {
			super(context);
			// Padding is converted from dp once here rather than on every getView call.
			paddingRight = DisplayUtil.dip2px(context, 15);
			paddingBottom= DisplayUtil.dip2px(context, 20);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ExpressInfoModel model = getModels().get(position);
			View view = convertView;
			// A recycled row is reused as is; only a fresh one is inflated.
			if (view == null)
				view = inflater.inflate(R.layout.layout_logistics_item, null);
			
			// A null record returns the row unchanged, so a recycled row still shows its previous
			// content.
			if (model == null)
				return view;
			
			// Only the last row gets extra bottom padding; with three records, position 2 equals 3
			// - 1 and gets the 20dp bottom, while positions 0 and 1 get 0.
			if (position >= 0 && position == getCount() - 1) {
				view.setPadding(0, 0, paddingRight, paddingBottom);
			} else {
				// Padding is reset here because recycled rows may come from the former last
				// position.
				view.setPadding(0, 0, paddingRight, 0);
			}
			ImageView iv = ViewHolderUtil.get(view, R.id.layout_logistics_item_iv);
			TextView des_tv = ViewHolderUtil.get(view, R.id.layout_logistics_item_des_tv);
			TextView time_tv = ViewHolderUtil.get(view, R.id.layout_logistics_item_time_tv);
			ImageView arrowIv = ViewHolderUtil.get(view, R.id.layout_logistics_item_arrow_iv);
			// The first row, the newest entry, gets its own timeline icon and all others share one
			// icon.
			if (position == 0) {
				iv.setImageResource(R.drawable.ic_time_axis);
			} else {
				iv.setImageResource(R.drawable.img_state1);
			}
			// The arrow in the shared item layout is hidden on every row.
			arrowIv.setVisibility(View.GONE);
			StringUtil.setText(des_tv, model.getExpressInfo());
			StringUtil.setText(time_tv, model.getExpressTime());
			return view;
		}
	}

}
