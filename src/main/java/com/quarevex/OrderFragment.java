/*
 * Shows a paged, pull-to-refresh list of a guider's orders filtered by one integer order type,
 * fetched from GuiderApi and drawn row by row in onGetView. newInstance supplies the type, and
 * onCreateView reads it back from the arguments. The type then drives the request, the row layout,
 * the price texts and which detail screen a tap opens. initView wires the empty-state views, the
 * adapter, item clicks and a broadcast filter. A refresh broadcast reloads the list when its type
 * matches or is absent, and tapping the empty-state image or text retries the load.
 */
package com.quarevex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.models.OrderGoodsModel;
import com.models.OrderModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.IntentNavigator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends BaseAbsFragment<PullToRefreshListView> {

	private static final String TAG = "OrderFragment";

	/**
	 * Order type sent as the list filter. Types 8 and 9 switch rows to refund fields and taps to
	 * refund screens, and any other value uses the regular order layout.
	 */
	private int dataType = 0;
	/**
	 * Two-decimal formatter used for every amount, e.g. 12.5 is shown as 12.50.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Placeholder options shared by every goods picture loaded in the rows.
	 */
	private DisplayImageOptions options = ImageOptionsUtil.getOptions(R.drawable.list_loading_goods);

	/**
	 * 构造函数
	 */
	public OrderFragment() {
	}

	/**
	 * 按订单类型创建
	 * 
	 * @param dataType
	 */
	private OrderFragment(int dataType) {
		this.dataType = dataType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			// The argument wins over the constructor value; the field only serves as the default
			// when the key is missing.
			dataType = getArguments().getInt("dataType", dataType);
		}
		return super.onCreateView(inflater, container, R.layout.fragment_orderlist, false, true);
	}

	/**
	 * 创建实例
	 */
	public static OrderFragment newInstance(int dataType) {
		// The type is also kept in the arguments bundle, so a fragment the system recreates
		// through the no-arg constructor gets its type back.
		OrderFragment fragment = new OrderFragment(dataType);
		Bundle args = new Bundle();
		args.putInt("dataType", dataType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initView() {
		super.initView();
		initNoneDataView();
		initAdapter();
		pullToRefreshAdapterViewBase.setOnItemClickListener(this);
		// Subscribes to the same action string that onReceiveBroadCast checks.
		setIntentFilter(new IntentFilter("ACTION_REFRESH_ORDER_LIST"));
	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		if (intent.getAction().equals("ACTION_REFRESH_ORDER_LIST")) {
			int orderType = intent.getIntExtra("EXTRA_ORDER_TYPE", -1);
			// -1 is the default for a missing extra, so an untyped broadcast refreshes every order
			// list, while a typed one refreshes only the fragment with the matching type.
			if (orderType == -1 || dataType == orderType)
				initData();
		}
	}

	/**
	 * 无货显示控件
	 */
	private void initNoneDataView() {
		((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.ic_no_order);
		((TextView) findViewById(R.id.textNoneData)).setText("暂时还没有订单");
		findViewById(R.id.textNoneData).setOnClickListener(onClickListener);
		findViewById(R.id.image_nogoods).setOnClickListener(onClickListener);
	}

	/**
	 * Shared by the empty-state image and text, so tapping either one retries the load as a first
	 * load.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setFirstLoading(true);
			initData();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// List positions run one ahead of adapter indexes, so position 1 opens model 0; the bound
		// keeps position - 1 within the adapter's count.
		if (position <= adapter.getCount()) {
			OrderModel orderModel = (OrderModel) adapter.getItem(position - 1);
			// Type 8 opens the refund-goods detail, type 9 the refund detail, and every other type
			// the order detail, each given the tapped model.
			if (dataType == 8) {
				IntentNavigator.openRefundGoodsDetail((BaseActivity) getActivity(), orderModel);
			} else if (dataType == 9) { // 退货详情
				IntentNavigator.openRefundDetail((BaseActivity) getActivity(), orderModel);
			} else {
				IntentNavigator.openOrderDetail((BaseActivity) getActivity(), orderModel);
			}
		}
	}

	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		// The row model comes from the fragment's model list at the adapter position.
		OrderModel model = (OrderModel) getModels().get(position);
		Logger.logError(TAG, "getRealView:" + model.toString());
		// A row is inflated only when none is recycled; a recycled row keeps what the previous
		// order set, which is why the branches below set visibility both ways.
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_customers_order, null);
		}
		((TextView) ViewHolderUtil.get(convertView, R.id.customers_order_name_tv)).setText(model.getCustomerName());
		TextView tvCustomersOrderDate = (TextView) ViewHolderUtil.get(convertView, R.id.customers_order_date_tv);
		// Refund types 8 and 9 show the apply time, while other types show the creation date.
		if (dataType == 8 || dataType == 9) {
			tvCustomersOrderDate.setText(model.getApplyTime());
		} else {
			tvCustomersOrderDate.setText(model.getCreateDate());
		}

		OrderGoodsModel[] orderGoodsModel = model.getItemList();
		RelativeLayout relativeLayout = (RelativeLayout) ViewHolderUtil.get(convertView, R.id.customers_order_single_goods_rl);
		LinearLayout linearLayout = (LinearLayout) ViewHolderUtil.get(convertView, R.id.customers_order_more_goods_ll);
		// One item shows its picture, title, SKU and price; two or more show only the first two
		// pictures; a null list leaves both containers and the ellipsis as they were.
		if (orderGoodsModel != null) {
			if (orderGoodsModel.length == 1) {
				relativeLayout.setVisibility(View.VISIBLE);
				linearLayout.setVisibility(View.GONE);
				ImageView imageView = (ImageView) ViewHolderUtil.get(convertView, R.id.customers_order_single_iv);
				ImageLoader.getInstance().displayImage(orderGoodsModel[0].getPicPath(), imageView, options);
				StringUtil.setText((TextView) ViewHolderUtil.get(convertView, R.id.customers_order_title_tv), orderGoodsModel[0].getTitle());
				TextView tvSKU = (TextView) ViewHolderUtil.get(convertView, R.id.customers_order_sku_tv);
				StringUtil.setText(tvSKU, orderGoodsModel[0].getProductSKU());
				TextView showIntegral = (TextView) ViewHolderUtil.get(convertView, R.id.customers_order_integration_tv);
				TextView tvPrice = (TextView) ViewHolderUtil.get(convertView, R.id.customers_order_price_tv);
				RelativeLayout.LayoutParams layoutIntegral = (RelativeLayout.LayoutParams) showIntegral.getLayoutParams();
				int dimensionPixelOffset = DisplayUtil.dip2px(getActivity(), 10);
				// Integral orders hide SKU and price and give the integral view wrap height with a
				// 10dp bottom margin. Other orders collapse it to zero height and no margin, so
				// the INVISIBLE view takes no space.
				if (model.isIntegralOrder()) {
					tvSKU.setVisibility(View.GONE);
					tvPrice.setVisibility(View.GONE);
					showIntegral.setVisibility(View.VISIBLE);
					layoutIntegral.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					layoutIntegral.bottomMargin = dimensionPixelOffset;
				} else {
					tvSKU.setVisibility(View.VISIBLE);
					tvPrice.setVisibility(View.VISIBLE);
					showIntegral.setVisibility(View.INVISIBLE);
					layoutIntegral.height = 0;
					layoutIntegral.bottomMargin = 0;
					// The price line reads unit price times quantity, e.g. a price of 12.5 and a
					// count of 3 gives ¥12.50 × 3. Type 8 uses the returned count instead of the
					// ordered count.
					String productPriceDecimal = df.format(orderGoodsModel[0].getProductPrice());
					if (dataType == 8) {
						tvPrice.setText("¥" + productPriceDecimal + " × " + orderGoodsModel[0].getReturnNum());
					} else {
						tvPrice.setText("¥" + productPriceDecimal + " × " + orderGoodsModel[0].getNum());
					}
				}
			} else if (orderGoodsModel.length >= 2) {
				linearLayout.setVisibility(View.VISIBLE);
				relativeLayout.setVisibility(View.GONE);
				ImageView firstPicImageView = (ImageView) ViewHolderUtil.get(convertView, R.id.customers_order_first_pic_iv);
				ImageView secondPicImageView = (ImageView) ViewHolderUtil.get(convertView, R.id.customers_order_second_pic_iv);
				ImageLoader.getInstance().displayImage(orderGoodsModel[0].getPicPath(), firstPicImageView, options);
				ImageLoader.getInstance().displayImage(orderGoodsModel[1].getPicPath(), secondPicImageView, options);
			}

			View vEllipsize = ViewHolderUtil.get(convertView, R.id.customers_order_ellipsize_ll);
			// The ellipsis marker appears only beyond two items, since the multi-item layout shows
			// at most two pictures.
			if (orderGoodsModel.length <= 2) {
				vEllipsize.setVisibility(View.INVISIBLE);
			} else {
				vEllipsize.setVisibility(View.VISIBLE);
			}
		}

		TextView allPriceTv = (TextView) ViewHolderUtil.get(convertView, R.id.customers_order_all_price_tv);
		// Refund types take the amount from different fields, 8 from getBackMoney and 9 from
		// getRefundMoney. Others show the item count and paid amount, e.g. 3 items and 99 gives 共
		// 3 件商品，实付款：¥99.00.
		if (dataType == 8) {
			allPriceTv.setText("退款金额：¥" + df.format(model.getBackMoney()));
		} else if (dataType == 9) { // 退货显示
			allPriceTv.setText("退款金额：¥" + df.format(model.getRefundMoney()));
		} else {
			allPriceTv.setText("共 " + model.getTotalItemNum() + " 件商品，实付款：¥" + df.format(model.getPayment()));
		}
		// 设置订单状态
		TextView tvOrderStatue = (TextView) ViewHolderUtil.get(convertView, R.id.customers_order_statue_tv);
		tvOrderStatue.setText(model.getStatus());

		// Trade types 3 and 4 get an orange 直邮 tag and type 2 a red 保税 tag. Any other value hides
		// the tag.
		TextView tvOrderTradeType = (TextView) ViewHolderUtil.get(convertView, R.id.customers_order_trade_type_tv);
		// 直邮
		if (model.getItemTradeType() == 3 || model.getItemTradeType() == 4) {
			tvOrderTradeType.setText("直邮");
			tvOrderTradeType.setTextColor(Color.parseColor("#FFA72D"));
			tvOrderTradeType.setBackgroundResource(R.drawable.bg_border_ffa72d_solid_ffffff_corners_2);
			tvOrderTradeType.setVisibility(View.VISIBLE);
		} else if (model.getItemTradeType() == 2) {
			tvOrderTradeType.setText("保税");
			tvOrderTradeType.setBackgroundResource(R.drawable.bg_border_f25d56_solid_ffffff_corners_2);
			tvOrderTradeType.setTextColor(Color.parseColor("#F25d56"));
			tvOrderTradeType.setVisibility(View.VISIBLE);
		} else {
			tvOrderTradeType.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	protected void onDataPrepare(final boolean isReloadData) {
		// Requests one page using the base page size and index plus this fragment's type; the
		// callback completes the pull-to-refresh when it finishes.
		GuiderApi.getInstance().getNewGuiderAllOrderList(AppConfig.GuiderSession.getGuiderId(), getPageSize(), getIndexPage(), dataType, new ApiCallback(this) {

			@Override
			public void onSuccess(JsonResult result) {
				List<OrderModel> orderModels = new ArrayList<OrderModel>();
				try {
					JsonParser<OrderModel> jsonParser = new JsonParser<OrderModel>();
					String goodsString = null;
					// An empty result still reaches executeOnLoadDataSuccess as an empty list, so
					// the total and reload flag are always passed on.
					if (!StringUtil.isEmpty(result.getResult())) {
						goodsString = result.getResultString("orderList");
						// Orders are parsed from the orderList field of the result.
						orderModels = jsonParser.parseList(goodsString, OrderModel.class);
					}
					executeOnLoadDataSuccess(orderModels, result.getTotal(), isReloadData);
				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure goes through onRequestFinished, so the pull indicator is
					// still completed.
					onRequestFinished(1);
				}
			}

			@Override
			public void onRequestFinished(final int stateCode) {
				// Only ends the refresh animation; the state code is not used.
				pullToRefreshAdapterViewBase.onRefreshComplete();
			}
		});

	}

	/**
	 * Left empty; this fragment loads its pages in onDataPrepare.
	 */
	@Deprecated
	@Override
	public void onRefresh() {
	}

}
