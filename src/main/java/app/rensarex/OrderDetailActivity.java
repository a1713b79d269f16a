/*
 * Order detail screen. It reads an order id and a Taobao flag from the launching Intent, fetches
 * the order once the customer is complete, and fills the header, receiver, goods and price, order
 * type, logistics and pay sections from the shared orderModel field. Each section initializer
 * checks that orderModel is non-null. The logistics, pay and long-click handlers are only attached
 * inside those initializers, so handlers that dereference orderModel run only after it is loaded.
 * A second request fetches the express list and shows its first entry. A broadcast with the close
 * action finishes the screen.
 */
package app.rensarex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.txguide.R;

import com.adapter.OrderGoodsAdapter;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.ExpressInfoModel;
import com.models.OrderModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.util.ListUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.util.OrderAmountUtil;
import com.util.OrderStatusText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class OrderDetailActivity extends DaogouBaseActivity implements
		View.OnClickListener, View.OnLongClickListener {
	private static final String TAG = OrderDetailActivity.class.getName();
	/** 当前界面的订单号 */
	private String orderID = "";
	/** 是否是淘宝订单 */
	private int isTaobaoOrder = -1;
	private OrderModel orderModel;
	/**
	 * Prices are shown with exactly two decimals, so 5 becomes "5.00" and 0.5 becomes "0.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Assigned in initExpress before the express request starts, so initExpressView, which runs
	 * from that request's callback, can use it.
	 */
	private RelativeLayout logisticsRl;
	private ScrollView orderDetailSv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_order_detail,
				R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		initTitle();
		getValue();
		orderDetailSv = (ScrollView) findViewById(R.id.order_detail_sv);
	}

	/**
	 * 初始化支付行为, 前提是订单已经获取到
	 */
	private void initPayAction() {
		if (orderModel != null) {
			// 支付
			RelativeLayout payRl = (RelativeLayout) findViewById(R.id.rl_gotopay);
			// 需要支付的金额
			TextView needPayTv = (TextView) findViewById(R.id.tv_paymoney_customerorder);
			// The pay row appears only for status 1 orders that came from "APP"; otherwise it
			// keeps its layout visibility and the pay button gets no click listener.
			if (orderModel.getOrderStatus() == 1) {// 待付款
				if ("APP".equals(orderModel.getOrderFrom())) {
					payRl.setVisibility(View.VISIBLE);
					needPayTv.setText("¥"
							+ df.format(orderModel.getPayment()));
					findViewById(R.id.btn_gotopay_customerorder)
							.setOnClickListener(this);
				}
			}
		}
	}

	/**
	 * 初始化物流信息，在订单显示后才可调用
	 */
	private void initExpress() {
		if (orderModel != null) {
			logisticsRl = (RelativeLayout) findViewById(R.id.activity_order_detail_logistics_rl);
			logisticsRl.setOnClickListener(this);
			getExpress();
		}
	}

	private void initOrderFrom() {
		if (orderModel != null) {
			TextView tv_status = (TextView) findViewById(R.id.tv_odertype_customerorder);
			TextView tv_type = (TextView) findViewById(R.id.tv_orderplatform_customerorder);
			// Taobao is tested first, so an order that is both Taobao and integral is shown as
			// Taobao and its platform line is hidden.
			if (orderModel.isTaobaoOrder()) {
				tv_type.setVisibility(View.GONE);
				tv_status.setText("订单类型：淘宝订单");
			} else if (orderModel.isIntegralOrder()) {
				tv_type.setVisibility(View.VISIBLE);
				tv_type.setText("交易平台："
						+ StringUtil.nullToEmpty(orderModel.getOrderFrom()));
				tv_status.setText("订单类型：积分订单");
			} else {
				tv_type.setVisibility(View.VISIBLE);
				tv_type.setText("交易平台："
						+ StringUtil.nullToEmpty(orderModel.getOrderFrom()));
				tv_status.setText("订单类型：来店易订单");
			}
		}
	}

	/**
	 * 初始化商品信息
	 */
	@SuppressWarnings("deprecation")
	private void initOrderGoodsMessage() {
		if (orderModel != null) {
			// 商品总数量
			TextView totalCountTv = ((TextView) findViewById(R.id.tv_goodinfonums_customerorder));
			totalCountTv.setText("共" + orderModel.getTotalItemNum() + "件商品");
			TextView titleTv = ((TextView) findViewById(R.id.tv_goodinfo_customerorder));
			// Integral orders hide the item count with INVISIBLE rather than GONE, so the row
			// keeps its space.
			if (orderModel.isIntegralOrder()) {// 积分商城订单
				totalCountTv.setVisibility(View.INVISIBLE);
				titleTv.setText("积分商品");
			} else {
				totalCountTv.setVisibility(View.VISIBLE);
				titleTv.setText("商品信息");
			}
			// 商品列表
			ListView goodsLv = (ListView) findViewById(R.id.lv_goods_customerorder);
			OrderGoodsAdapter adapter = new OrderGoodsAdapter(this,
					orderModel.getItemList());
			adapter.setIntegralOrderNum(orderModel.getIntegralOrderNum());
			adapter.setIsReturnGoodsOrder(false);
			goodsLv.setAdapter(adapter);

			TextView totalPriceTV = (TextView) findViewById(R.id.customer_order_total_price_tv);
			TextView totalPriceDesTV = (TextView) findViewById(R.id.customer_order_total_price_des_tv);

			if (orderModel.isIntegralOrder()) {
				totalPriceTV.setVisibility(View.GONE);
				totalPriceDesTV.setVisibility(View.GONE);
			} else {
				totalPriceTV.setVisibility(View.VISIBLE);
				totalPriceDesTV.setVisibility(View.VISIBLE);
			}

			// total_price = payment - postage - tariffAmount + couponValue
			double totalPrice = orderModel.getPayment()
					- orderModel.getTransportAmount()
					- (orderModel.getExemptionAmount() >= orderModel
							.getTotalTariffAmount()
							|| orderModel.getTotalTariffAmount() < 0 ? 0
							: orderModel.getTotalTariffAmount())
					+ NumberUtil.parseDouble(orderModel.getCouponValue());
			totalPriceTV.setText(StringUtil.formatText("¥"
					+ df.format(totalPrice), "#f25d56", 0));

			TextView voucherDesTV = (TextView) findViewById(R.id.customer_order_vouchers_des_tv);
			TextView voucherReduceTV = (TextView) findViewById(R.id.customer_order_vouchers_reduce_tv);
			// 优惠券、红包等信息
			double couponValue = NumberUtil.parseDouble(orderModel
					.getCouponValue());
			// The coupon row needs both the used flag and a positive parsed value, so a used
			// coupon worth 0 stays hidden.
			if (orderModel.hasUseCoupon() && couponValue > 0) {
				voucherDesTV.setVisibility(View.VISIBLE);
				voucherReduceTV.setVisibility(View.VISIBLE);
				StringUtil.setText(voucherDesTV, OrderStatusText
						.getCouponTypeName(orderModel.getCouponType()));
				// couponValue is concatenated as a raw double, not through df, so 3.0 shows as
				// "-¥3.0".
				voucherReduceTV.setText(StringUtil.formatText("-¥" + couponValue,
						"#f25d56", 0));
			} else {
				voucherDesTV.setVisibility(View.GONE);
				voucherReduceTV.setVisibility(View.GONE);
			}

			View costBorderView = findViewById(R.id.express_cost_border_view);
			// The border under the cost rows follows the coupon row's visibility set just above,
			// so this must run after that block.
			if (voucherDesTV.getVisibility() == View.GONE) {
				costBorderView.setVisibility(View.GONE);
			} else {
				costBorderView.setVisibility(View.VISIBLE);
			}

			// 邮费信息
			TextView postageTv = (TextView) findViewById(R.id.customer_order_express_cost_tv);
			if (orderModel.getTransportAmount() > 0) {
				postageTv.setText(StringUtil.formatText(
						"¥" + df.format(orderModel.getTransportAmount()),
						"#f25d56", 0));
			} else {
				postageTv.setText("免运费");
			}

			// 实付款
			TextView needPayTv = (TextView) findViewById(R.id.customer_order_payment_tv);
			String paymentStr = "实付款：¥" + df.format(orderModel.getPayment());
			// Color starts at index 4, the length of the "实付款：" label, so only the amount is
			// highlighted.
			needPayTv.setText(StringUtil.formatRange(StringUtil.formatText(
					paymentStr, "#f25d56", 4), 4, paymentStr.length()));

			TextView accountPaymentTV = (TextView) findViewById(R.id.customer_order_wallet_payment_tv);
			if (OrderAmountUtil.hasPositiveBalance(orderModel)) {
				accountPaymentTV.setVisibility(View.VISIBLE);
				accountPaymentTV.setText("（含余额支付：¥"
						+ df.format(orderModel.getAccountAmount()) + ")");
			} else {
				accountPaymentTV.setVisibility(View.GONE);
			}

			LogUtil.d(TAG, "tariff:" + orderModel.getTotalTariffAmount()
					+ " -- " + orderModel.getExemptionAmount());
			TextView tariffDesTV = (TextView) findViewById(R.id.customer_order_detail_tariff_description_tv);
			TextView tariffTV = (TextView) findViewById(R.id.customer_order_detail_tariff_tv);

			if (orderModel.getTotalTariffAmount() > 0) {
				tariffDesTV.setVisibility(View.VISIBLE);
				tariffTV.setVisibility(View.VISIBLE);
			} else {
				tariffDesTV.setVisibility(View.GONE);
				tariffTV.setVisibility(View.GONE);
			}
			String tariffAmount = "¥"
					+ df.format(orderModel.getTotalTariffAmount());
			String exemptionAmount = " (≤"
					+ df.format(orderModel.getExemptionAmount()) + "元，免征）";
			// When the tariff does not exceed the exemption, the amount is struck through and
			// followed by the exemption note, with color applied from the end of the amount.
			// Tariff rows at or below 0 are hidden anyway, so this text is only seen for a
			// positive tariff.
			if (orderModel.getTotalTariffAmount() > orderModel
					.getExemptionAmount()) {
				tariffTV.setText(tariffAmount);
			} else {
				SpannableStringBuilder sp = new SpannableStringBuilder(
						tariffAmount + exemptionAmount);
				sp.setSpan(new StrikethroughSpan(), 0, tariffAmount.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置删除线
				StringUtil.formatText(sp, "#f25d56", tariffAmount.length());
				tariffTV.setText(sp);
			}
		}
	}

	/**
	 * 初始化收货人信息
	 */
	private void initReceiverMessage() {
		if (orderModel != null) {
			View receiverLayout = findViewById(R.id.activity_order_detail_receiver_rl);
			// The receiver block hides only when name, mobile and address are all empty; any one
			// present shows it, with missing fields as empty text.
			if (StringUtil.isEmpty(orderModel.getReceiverName())
					&& StringUtil.isEmpty(orderModel.getReceiverMobile())
					&& StringUtil.isEmpty(orderModel.getReceiverAddress())) {
				receiverLayout.setVisibility(View.GONE);
			} else {
				receiverLayout.setVisibility(View.VISIBLE);
			}
			// 收货人姓名
			((TextView) findViewById(R.id.tv_ordername_customerorder))
					.setText(StringUtil.nullToEmpty(orderModel
							.getReceiverName()));
			// 收货人手机号码
			((TextView) findViewById(R.id.tv_orderphone_customerorder))
					.setText(StringUtil.nullToEmpty(orderModel
							.getReceiverMobile()));
			// 收货人地址
			((TextView) findViewById(R.id.tv_orderadress_customerorder))
					.setText(StringUtil.nullToEmpty(orderModel
							.getReceiverAddress()));

			LinearLayout idCardLayout = (LinearLayout) findViewById(R.id.activity_order_detail_receiver_idcard_ll);

			TextView realNameTv = (TextView) findViewById(R.id.activity_order_detail_receiver_idcard_name_tv);
			// 身份证号码
			TextView idCardNameTv = (TextView) findViewById(R.id.activity_order_detail_receiver_idcard_tv);
			// The ID card row depends on the card number alone; the real name is shown under it
			// without its own emptiness check.
			if (!StringUtil.isEmpty(orderModel.getCardNo())) {
				idCardLayout.setVisibility(View.VISIBLE);
				StringUtil.setTextWithPrefix(idCardNameTv, orderModel.getCardNo(),
						"身份证号码：");
				StringUtil.setTextWithPrefix(realNameTv, orderModel.getRealName(),
						"姓名：");
			} else {
				idCardLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 初始化订单头部信息
	 */
	private void initOrderHead() {
		if (orderModel != null) {
			// 订单状态
			((TextView) findViewById(R.id.tv_oderstatus_customerorder))
					.setText(StringUtil.formatText(
							"订单状态：" + orderModel.getStatus(), "#f25d56", 5));
			// 订单创建时间
			StringUtil.setLabelText(
					(TextView) findViewById(R.id.tv_odertime_customerorder),
					"下单时间：", orderModel.getCreateDate(), false);
			// 订单编号
			TextView orderIdTV = ((TextView) findViewById(R.id.tv_ordernumbers_customerorder));
			orderIdTV.setText("订单编号："
					+ StringUtil.nullToEmpty(orderModel.getTaobaoTradeId()));
			orderIdTV.setOnLongClickListener(this);

			TextView expressNumTV = (TextView) findViewById(R.id.customer_express_num_tv);
			TextView expressTypeTV = (TextView) findViewById(R.id.customer_express_type_tv);
			if (StringUtil.isEmpty(orderModel.getExpressNo())) {
				expressNumTV.setVisibility(View.GONE);
			} else {
				expressNumTV.setVisibility(View.VISIBLE);
				expressNumTV.setText("物流单号："
						+ StringUtil.nullToEmpty(orderModel.getExpressNo()));
			}
			if (StringUtil.isEmpty(orderModel.getExpressName())) {
				expressTypeTV.setVisibility(View.GONE);
			} else {
				expressTypeTV.setVisibility(View.VISIBLE);
				expressTypeTV.setText("物流方式："
						+ StringUtil.nullToEmpty(orderModel.getExpressName()));
			}
			// The margin above the express lines is hidden only when both express number and
			// express name are empty.
			if (StringUtil.isEmpty(orderModel.getExpressNo())
					&& StringUtil.isEmpty(orderModel.getExpressName())) {
				findViewById(R.id.order_top_margin_view)
						.setVisibility(View.GONE);
			} else {
				findViewById(R.id.order_top_margin_view).setVisibility(
						View.VISIBLE);
			}
			expressNumTV.setOnLongClickListener(this);
		}
	}

	/**
	 * Shared callback for getExpress. A successful result is parsed from its "expressList" field,
	 * and a non-empty list is passed to initExpressView. JSON errors are printed and leave the
	 * logistics row unchanged.
	 */
	private ApiCallback getExpressCallback = new ApiCallback(this, false) {

		@Override
		public void onSuccess(JsonResult result) {

			try {
				if (result.isSuccess()) {
					JsonParser<ExpressInfoModel> parser = new JsonParser<ExpressInfoModel>();
					if (!StringUtil.isEmpty(result.getResult())) {
						List<ExpressInfoModel> list = new ArrayList<ExpressInfoModel>();
						String array = result.getResultString("expressList");

						list = parser.parseList(array, ExpressInfoModel.class);

						if (!ListUtil.isEmpty(list)) {
							initExpressView(list);
						}

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onRequestFinished(int flag) {

		}
	};

	private void getExpress() {
		// Calls startLoading right before sending the express request, after the order is already
		// displayed.
		setFirstLoading(true);
		startLoading();
		int customerId = AppConfig.customerInfo.getCustomerId();
		String orderId = orderModel.getTradeId();

		getExpressCallback.setToastEnabled(false);
		GuiderApi.getInstance().getGuiderExpressInfoList(customerId, orderId,
				getExpressCallback);
	}

	// 初始化标题
	private void initTitle() {
		findViewById(R.id.ibt_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("订单详情");
	}

	// 初始化数据
	@Override
	public void initData() {
		super.initData();
		getGuiderOrderDetailByOrderId();
	}

	// 通过订单号,得到订单详细信息
	private void getGuiderOrderDetailByOrderId() {
		// The fetch is skipped entirely when AppConfig reports the customer as incomplete, leaving
		// the screen unfilled.
		if (!AppConfig.isCustomerIncomplete(this)) {
			int customerId = AppConfig.customerInfo.getCustomerId();
			String orderId = orderID;
			GuiderApi.getInstance().getGuiderOrderDetailByOrderId(customerId,
					orderId, isTaobaoOrder, new ApiCallback(this) {

						@Override
						public void onSuccess(JsonResult result) throws Exception {

							JsonParser<OrderModel> parser = new JsonParser<OrderModel>();
							// Replaces orderModel with the parsed result; if parsing yields null,
							// loadOrderData does nothing.
							orderModel = parser.parse(result.getResult(),
									OrderModel.class);

							loadOrderData();

						}

						@Override
						public void onRequestFinished(int flag) {

						}
					});
		}
	}

	private void loadOrderData() {
		if (orderModel != null) {
			LogUtil.i(TAG, "CustomerOrderModel:" + orderModel.toString());
			// Runs the section initializers in sequence. initExpress comes after the visible
			// sections because it starts a second request whose callback relies on logisticsRl
			// being set there.
			initOrderHead();
			initReceiverMessage();
			initOrderGoodsMessage();
			initOrderFrom();
			initExpress();
			initPayAction();
			// 延迟显示界面到顶部
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					orderDetailSv.scrollTo(0, 0);
				}
			}, 100);
		}
	}

	// 获取传过来的值
	private void getValue() {
		Intent intent = getIntent();
		orderID = intent.getStringExtra("detail_orderId");// 订单编号
		isTaobaoOrder = intent.getIntExtra("IS_TAOBAO_ORDER", -1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:

			finishAnimation();
			break;
		// This listener is attached only in initExpress, so orderModel is non-null here.
		case R.id.activity_order_detail_logistics_rl:// 物流跟踪
			Intent logisticsIntent = new Intent();
			logisticsIntent.putExtra("order_id", orderModel.getTradeId());
			logisticsIntent.setClass(this, LogisticsDetailActivity.class);
			startActivity(logisticsIntent, false);
			break;

		// The pay button gets this listener only from initPayAction, so orderModel is loaded when
		// it is clicked; the order is passed as the "orderMode" extra.
		case R.id.btn_gotopay_customerorder:
			Intent payIntent = new Intent();
			payIntent.putExtra("orderMode", orderModel);
			payIntent.setClass(this, PayActivity.class);
			startActivityForResult(payIntent, 0, false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The screen closes only when the request code is 2.
		if (requestCode == 2) {
			if (requestCode == 2) {// 支付成功
				finish();
			}
		}
	}

	/**
	 * 显示第一条物流信息
	 */
	protected void initExpressView(List<ExpressInfoModel> expressArray) {

		// Only the first entry is shown; callers pass a non-empty list, so get(0) does not throw,
		// but the entry itself may be null, which hides the logistics row.
		ExpressInfoModel infoModel = expressArray.get(0);
		if (infoModel != null) {
			TextView logisticsTV = (TextView) findViewById(R.id.layout_logistics_item_des_tv);
			TextView logisticsTimeTV = (TextView) findViewById(R.id.layout_logistics_item_time_tv);
			logisticsRl.setVisibility(View.VISIBLE);
			findViewById(R.id.logistics_border_view).setVisibility(
					View.VISIBLE);
			StringUtil.setText(logisticsTV, infoModel.getExpressInfo());
			StringUtil.setText(logisticsTimeTV, infoModel.getExpressTime());
			logisticsRl.setOnClickListener(this);
		} else {
			logisticsRl.setVisibility(View.GONE);
			findViewById(R.id.logistics_border_view).setVisibility(View.GONE);
		}
	}

	//接收自动关闭界面的命令
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The action is compared ignoring case against the same string the filter registers in
			// onResume.
			if (action.equalsIgnoreCase("ACTION_CLOSE_ORDER_DETAIL")) {
				finishAnimation();
			}
		}
	};

	@Override
	public void onResume() {
		// 注册广播接收者
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_CLOSE_ORDER_DETAIL");
		// Registered on every onResume and unregistered once in onDestroy.
		registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.customer_express_num_tv:
			// Copying happens only for a non-empty value; the listener is attached in
			// initOrderHead, so orderModel is set when this runs.
			if (!StringUtil.isEmpty(orderModel.getExpressNo())) {
				ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(orderModel.getExpressNo());
				ToastUtil.showToast(OrderDetailActivity.this, "复制物流单号成功");
			}
			break;

		case R.id.tv_ordernumbers_customerorder:
			if (!StringUtil.isEmpty(orderModel.getTaobaoTradeId())) {
				ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(orderModel.getTaobaoTradeId());
				ToastUtil.showToast(OrderDetailActivity.this, "复制订单编号成功");
			}
			break;
		default:
			break;
		}
		// Always reports the long click as consumed, even for views with no action here or when
		// nothing was copied.
		return true;
	}
}
