/*
 * Shows one coupon fetched by its id and lets the guider issue it. initView reads the coupon id
 * and sceneType from the launching Intent and binds the views; initData then requests the coupon,
 * keeps it in model and fills the screen through iniCouponView. The issue button checks remaining
 * stock and opens a VoucherDialog. One choice of the dialog posts the coupon to the guider station
 * through toGuideMian; the other opens ChooseCustomerActivity. Both paths end in initData
 * reloading the coupon, so the count and display state shown stay current. The store list is drawn
 * by the inner Adapter, and tapping a store opens a map search centred on it.
 */
package app.rensarex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.txguide.R;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.dialog.VoucherDialog;
import com.quarevex.VouchersListFragment;
import com.models.CashCouponModel;
import com.models.StoreModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.sylarix.module.widget.ExactlyListView;
import com.util.IntentNavigator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class VouchersDetailActivity extends DaogouBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tvType;
	private TextView tvRanger;
	private TextView tvMoney;
	private TextView tvDate;
	private TextView tvCondition;
	private TextView tvRange;
	private TextView voucherTitleTv;

	private ImageView imgTag;
	private Button btnIssue;
	private ExactlyListView elVouchers;
	private ImageView imgBg;
	private TextView tvStore;
	private ScrollView scrollViewLayout;
	private LinearLayout storeListLayout;
	/**
	 * Read and inverted by isShowStoreList. It starts false, so the first tap on the store row
	 * hides the list and sets it true; the next tap shows the list again.
	 */
	private boolean isShowStore = false;
	private ImageView imgStoreRight;
	private View line1;
	private String couponId;
	private CashCouponModel model;
	private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
	private Date curDate;
	private VoucherDialog dialog;
	private LinearLayout tipsContentLayout;
	private TextView tipsContent;
	private TextView title;
	/**
	 * couponId 优惠券id
	 * sceneType  0 代表可发放 1不可发放
	 */
	int sceneType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_vouchers_detail, R.layout.title_default2);
	}

	@Override
	public void initView() {
		Intent receIntent = getIntent();
		couponId = receIntent.getStringExtra("couponId");
		Logger.logError(TAG, "couponId:" + couponId);
		// A missing extra defaults to 1, so the issue bar stays hidden unless the caller passes 0
		// explicitly.
		sceneType = receIntent.getIntExtra("sceneType", 1);
		scrollViewLayout = (ScrollView) findViewById(R.id.scrollView1);
		voucherTitleTv = (TextView) findViewById(R.id.tv_vouchers_title);
		tvType = (TextView) findViewById(R.id.tv_type_vouchers_detail);
		tvCondition = (TextView) findViewById(R.id.tv_condition_vouchers_detail);
		tvMoney = (TextView) findViewById(R.id.tv_money_vouchers_detail);
		tvDate = (TextView) findViewById(R.id.tv_date_vouchers_detail);
		tvRange = (TextView) findViewById(R.id.tv_range_vouchers_detail);
		tvRanger = (TextView) findViewById(R.id.tv_ranger_vouchers_detail);
		tvStore = (TextView) findViewById(R.id.tv_store_vouchers_detail);
		imgTag = (ImageView) findViewById(R.id.img_tag_vouchers);
		imgBg = (ImageView) findViewById(R.id.img_bg_vouchers_detail);
		btnIssue = (Button) findViewById(R.id.btn_issue_vouchers_detail);
		elVouchers = (ExactlyListView) findViewById(R.id.el_vouchers_detail);
		storeListLayout = (LinearLayout) findViewById(R.id.ll_expand_store_vouchers);
		storeListLayout.setOnClickListener(this);
		imgStoreRight = (ImageView) findViewById(R.id.img_store_right_vouchers_detail);
		line1 = findViewById(R.id.line_1);

		tipsContentLayout = (LinearLayout) findViewById(R.id.tipsContent_layout);
		tipsContent = (TextView) findViewById(R.id.tipsContent);
		title = (TextView) findViewById(R.id.tv_title);


		if(sceneType==0)
			findViewById(R.id.ll_issue_vouchers_detail).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.ll_issue_vouchers_detail).setVisibility(View.GONE);
		findViewById(R.id.ibt_back).setOnClickListener(this);
		btnIssue.setOnClickListener(this);

		// One dialog instance is reused for every issue; showIssueDialog installs a fresh listener
		// on it each time.
		dialog = new VoucherDialog(this);

	}

	@Override
	public void initData() {
		super.initData();
		// Each successful response replaces model, then redraws every bound view from it. The
		// views are only filled after the parse, so they keep their layout defaults until the
		// first response arrives.
		GuiderApi.getInstance().getGuiderCouponInfo(AppConfig.customerInfo.getGuiderId(), couponId, new ApiCallback(this) {
			@Override
			public void onSuccess(JsonResult t) throws Exception {
				JsonParser<CashCouponModel> parser = new JsonParser<CashCouponModel>();
				model = parser.parse(t.getResult(), CashCouponModel.class);
				Logger.logError(TAG, "getGuiderCouponInfo:" + model.toString());
				iniCouponView();
			}

			@Override
			public void onRequestFinished(int tag) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			setResult(RESULT_CANCELED);
			finishAnimation();
			break;
		case R.id.ll_expand_store_vouchers:
			if (model == null) {
				break;
			}
			// Same rule as in iniCouponView: the store row stays visible unless useCouponTerminal
			// is 1. The list itself is then toggled.
			if (StringUtil.isEmpty("" + model.getUseCouponTerminal()) || model.getUseCouponTerminal() != 1) {
				storeListLayout.setVisibility(View.VISIBLE);
			} else {
				storeListLayout.setVisibility(View.GONE);
			}
			isShowStoreList(isShowStore);
			break;
		case R.id.btn_issue_vouchers_detail:
			if (model != null) {
				// Issuing needs remaining stock. isShow 1 maps to dialog mode 0 (the revoke
				// wording); any other value maps to mode 1 (the issue wording). When stock is out,
				// only coupon types 1 and 3 get a toast; other types get no message.
				if (model.getRemainNum() > 0) {
					if (model.getIsShow() == 1) {
						iniVouchersDialog(0);
						showIssueDialog();
					} else {
						iniVouchersDialog(1);
						showIssueDialog();
					}
				} else {
					if (model.getCouponType() == 1) {
						ToastUtil.showToast(this, "代金券不足无法发放");
					} else if (model.getCouponType() == 3) {
						ToastUtil.showToast(this, "优惠券不足无法发放");
					}

				}
			}
			break;

		}
	}

	private void isShowStoreList(boolean hasShow) {
		if (hasShow) {
			isShowStore = false;
			elVouchers.setVisibility(View.VISIBLE);
			imgStoreRight.setImageResource(R.drawable.ic_up_arrow);
			line1.setVisibility(View.VISIBLE);
		} else {
			isShowStore = true;
			elVouchers.setVisibility(View.GONE);
			imgStoreRight.setImageResource(R.drawable.ic_down_arrow);
			line1.setVisibility(View.GONE);
		}
	}

	/** **********************发放*******************************/
	private void showIssueDialog() {
		// The listener holds its own listFragment, created on first use and used only for its
		// getState check. A true result blocks issuing and leaves the dialog open. The toast shows
		// the first 11 characters of startTime, so startTime must be at least that long.
		dialog.setOnVoucherDialogListener(new VoucherDialog.OnVoucherDialogClick() {
			private VouchersListFragment listFragment;

			@Override
			public void toMian(final VoucherDialog dialog) {
				if (listFragment == null) {
					listFragment = new VouchersListFragment();
				}
				if (listFragment.getState(model)) {
					btnIssue.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showLongToast(getApplicationContext(), "无法发放，可发放时间" + model.getStartTime().substring(0, 11));
						}
					});
				} else {
					toGuideMian(model);
					dialog.dismiss();
				}

			}

			@Override
			public void toConstomser(VoucherDialog dialog) {
				Intent intent = new Intent(VouchersDetailActivity.this, ChooseCustomerActivity.class);
				intent.putExtra("CashCouponModel", model);
				// RESULT_CANCELED (0) is used as the request code. onActivityResult reloads the
				// coupon whatever codes come back.
				startActivityForResult(intent, RESULT_CANCELED, false);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	void iniVouchersDialog(int isShow) {
		if (isShow == 0) {
			dialog.setTextViewIssueMainText("撤销在导购小站显示");
		} else {
			dialog.setTextViewIssueMainText("发放至导购小站");
		}
	}

	/**
	 * Customer id "0" targets the guider station. showType comes from isShow: isShow 0 gives 1,
	 * and any other value gives 2, so isShow 1 sends 2.
	 */
	public void toGuideMian(CashCouponModel model) {
		int isShow = model.getIsShow();
		int showType = 2;
		if (isShow == 0) {
			showType = 1;
		}
		GuiderApi.getInstance().sendGuiderCoupon(AppConfig.customerInfo.getGuiderId(), "0", model.getRecordId(), showType,
				new ResponseHandler(this) {
					@Override
					public void onSuccess(JSONObject response) {
						Logger.logError(TAG, "sendGuiderCoupon:" + response.toString());
						JsonResult result = new JsonResult(response);
						if (result.isSuccess()) {
							// Reloading refreshes isShow, so the next dialog shows the opposite
							// wording.
							initData();
							ToastUtil.showToast(VouchersDetailActivity.this, "操作成功");
						} else {
							ToastUtil.showToast(VouchersDetailActivity.this, "操作失败");
						}
					}

					@Override
					public void onFailure(VolleyError error) {
						ToastUtil.showToast(VouchersDetailActivity.this, "操作失败");
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs on every return, including a cancelled customer choice.
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Assumes model has loaded. The position indexes the store list directly.
		StoreModel storeModel = model.getStoreList().get(position);
		if (storeModel != null) {
			// The centre is formatted as "lat,lng", for example "31.2,121.4".
			String center = storeModel.getLat() + "," + storeModel.getLng();
			IntentNavigator.openTypeSearch(this, center, storeModel.getStoreName());
		}
	}

	private void iniCouponView() {
		tvMoney.setText("" + model.getCouponValue());
		tvCondition.setText("" + model.getUseCouponTerminalTips());
		// Coupon type 1 gets the red voucher styling and texts. Every other type falls to the
		// yellow coupon styling.
		if (model.getCouponType() == 1) {
			title.setText("代金券详情");
			imgTag.setImageResource(R.drawable.img_vouchers);
			imgBg.setImageResource(R.drawable.img_vdetail_red);
			btnIssue.setBackgroundResource(R.drawable.shap_red_raudis);
			tvType.setText("代金券");
			tvRange.setText("代金券适用范围");
			tvStore.setText("代金券适用门店");

		} else {
			title.setText("优惠券详情");
			imgTag.setImageResource(R.drawable.img_coupons);
			imgBg.setImageResource(R.drawable.img_vdetail_yellow);
			btnIssue.setBackgroundResource(R.drawable.shap_yellow_raudis);
			tvType.setText("优惠券");
			tvRange.setText("优惠券适用范围");
			tvStore.setText("优惠券适用门店");
		}

		// 判断 显示门店信息
		if (model.getUseCouponTerminal() == 1) {
			storeListLayout.setVisibility(View.GONE);
		} else {
			storeListLayout.setVisibility(View.VISIBLE);
		}

		// 设置时间
		if (!StringUtil.isEmpty(model.getEffectiveTimeTips())) {
			tvDate.setText("有效期：" + model.getEffectiveTimeTips());
		} else {
			tvDate.setText("有效期：" + setDateFormat(model.getStartTime()) + "-" + setDateFormat(model.getEndTime()));
		}

		if (!StringUtil.isEmpty(model.getUseRangeTips())) {
			tvRanger.setText(model.getUseRangeTips());
		}
		// A new adapter is built on each load, so the store rows always match the latest model.
		elVouchers.setAdapter(new Adapter(this, model.getStoreList()));
		btnIssue.setText("发放（剩余:" + model.getRemainNum() + ")");
		// The custom title is applied only to type 3 with a non-empty title. Other coupons keep
		// the layout's text.
		if (!StringUtil.isEmpty(model.getTitle()) && model.getCouponType() == 3) {
			voucherTitleTv.setText(model.getTitle());
		}

		if (!StringUtil.isEmpty(model.getCouponMemo())) {
			tipsContent.setText(model.getCouponMemo());
			tipsContentLayout.setVisibility(View.VISIBLE);
		} else {
			tipsContentLayout.setVisibility(View.GONE);
		}

		// Posting defers the scroll until the new content has been laid out; an immediate scroll
		// would run before the content's new height exists.
		scrollViewLayout.post(new Runnable() {
			@Override
			public void run() { // 确保在UI线程中
				scrollViewLayout.scrollTo(0, 0); // 滚动至起始位置
			}
		});
		elVouchers.setOnItemClickListener(this);
	}

	/**
	 * Keeps the first 10 characters and swaps hyphens for dots, so "YYYY-MM-DD hh:mm" becomes
	 * "YYYY.MM.DD". The input must be at least 10 characters.
	 */
	private String setDateFormat(String str) {
		String dateStr = str.substring(0, 10);
		return dateStr.replace("-", ".");
	}

	/**
	 * 门店列表适配器
	 * */
	class Adapter extends U1CityAdapter {
		private ArrayList<StoreModel> models;

		/**
		 * Keeps the given list itself; the context argument is not stored.
		 */
		public Adapter(Context context, ArrayList<StoreModel> models) {
			this.models = models;
		}

		@Override
		public int getCount() {
			return models.size();
		}

		@Override
		public StoreModel getItem(int position) {
			return models.get(position);
		}

		@Override
		public View getView(int position, View mView, ViewGroup arg2) {
			StoreModel model = getItem(position);
			// A recycled row is reused as is, and a new row is inflated only when none is given.
			// Both labels are rewritten either way, so no old text remains.
			if (mView == null) {
				mView = getLayoutInflater().inflate(R.layout.item_store_vouchers, null);
			}
			TextView tvSName = ViewHolderUtil.get(mView, R.id.tv_store_name_store_vouchers); // 门店名称
			TextView tvAddress = ViewHolderUtil.get(mView, R.id.tv_adress_store_vouchers);// 地址
			tvSName.setText(model.getStoreName());
			tvAddress.setText(model.getAddress());
			return mView;
		}
	}

}
