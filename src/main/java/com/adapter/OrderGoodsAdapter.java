/*
 * Binds an array of order goods to rows showing picture, title, SKU, and either a points amount or
 * a price with quantity. The setters change adapter-wide state that getView reads, so they take
 * effect on the next bind, and all rows share one background colour and one points value. A null
 * array gives an empty list.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.models.OrderGoodsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.ImageUtils;

import java.text.DecimalFormat;

/**
 * @desc：订单商品信息适配器
 */
public class OrderGoodsAdapter extends U1CityAdapter {
	private Context context;
	private OrderGoodsModel[] orderGoodsModels;

	/**
	 * When above zero, every row switches to points mode and shows this same number; e.g. 200
	 * shows 200积分, with price and quantity hidden.
	 */
	private int integralOrderNum;// 积分兑换数量
	private boolean isReturnGoodsOrder = false;// 是否是退货订单

	/**
	 * Parsed with Color.parseColor on every bind, so it must be a colour string that method
	 * accepts, such as the default #fafafa; otherwise binding throws IllegalArgumentException.
	 */
	private String backgroundColor = "#fafafa";

	/**
	 * Always two decimals: 12.5 becomes 12.50, shown as ¥12.50.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	private DisplayImageOptions options = ImageOptionsUtil.getOptions(R.drawable.list_loading_goods);

	public OrderGoodsAdapter(Context context) {
		this.context = context;
	}

	public OrderGoodsAdapter(Context context, OrderGoodsModel[] orderGoodsModels) {
		this.context = context;
		this.orderGoodsModels = orderGoodsModels;
	}

	public void setIntegralOrderNum(int integralOrderNum) {
		this.integralOrderNum = integralOrderNum;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setOrderGoodsModels(OrderGoodsModel[] orderGoodsModels) {
		this.orderGoodsModels = orderGoodsModels;
	}

	public void setIsReturnGoodsOrder(boolean isReturnGoods) {
		this.isReturnGoodsOrder = isReturnGoods;
	}

	@Override
	public int getCount() {
		return orderGoodsModels == null ? 0 : orderGoodsModels.length;
	}

	@Override
	public OrderGoodsModel getItem(int position) {
		return orderGoodsModels[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderGoodsModel orderGoodsModel = getItem(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goodsinfo, null);
		}
		convertView.setBackgroundColor(Color.parseColor(backgroundColor));

		ImageView iv = (ImageView) ViewHolderUtil.get(convertView, R.id.order_goods_info_iv);
		String imageUrl = ImageUtils.getResizedImageUrl(orderGoodsModel.getPicPath(), 300);
		ImageLoader.getInstance().displayImage(imageUrl, iv, options);

		TextView title_tv = ViewHolderUtil.get(convertView, R.id.order_goods_info_title_tv);
		StringUtil.setText(title_tv, orderGoodsModel.getTitle());

		TextView sku_tv = ViewHolderUtil.get(convertView, R.id.order_goods_info_sku_tv);
		StringUtil.setText(sku_tv, orderGoodsModel.getProductSKU());

		TextView order_goods_info_price_tv = ViewHolderUtil.get(convertView, R.id.order_goods_info_price_tv);
		TextView order_goods_info_original_tv = ViewHolderUtil.get(convertView, R.id.order_goods_info_original_tv);
		TextView order_goods_info_integrate_tv = ViewHolderUtil.get(convertView, R.id.order_goods_info_integrate_tv);
		TextView num_tv = ViewHolderUtil.get(convertView, R.id.order_goods_info_num_tv);

		// Each branch sets the visibility of all four price and quantity views, because a recycled
		// row may come from the other mode.
		if (integralOrderNum > 0) { // 积分订单
			order_goods_info_price_tv.setVisibility(View.GONE);
			order_goods_info_original_tv.setVisibility(View.GONE);
			order_goods_info_integrate_tv.setVisibility(View.VISIBLE);
			order_goods_info_integrate_tv.setText(integralOrderNum + "积分");
			num_tv.setVisibility(View.GONE);
		} else {
			order_goods_info_price_tv.setVisibility(View.VISIBLE);
			order_goods_info_original_tv.setVisibility(View.VISIBLE);
			order_goods_info_integrate_tv.setVisibility(View.GONE);
			num_tv.setVisibility(View.VISIBLE);

			double productPrice = orderGoodsModel.getProductPrice();
			double originalPrice = orderGoodsModel.getOriginalPrice();
			String rp = "¥" + df.format(productPrice);
			String op = "¥" + df.format(originalPrice);
			// The original price is shown struck through only when it is higher than the selling
			// price. For example, 79 against 99 shows ¥79.00 and a struck ¥99.00, while an equal
			// or lower original price is hidden.
			if (originalPrice > productPrice) {
				order_goods_info_price_tv.setText(rp);
				order_goods_info_original_tv.setText(op);
				order_goods_info_original_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				order_goods_info_original_tv.setVisibility(View.VISIBLE);
			} else {
				order_goods_info_price_tv.setText(rp);
				order_goods_info_original_tv.setText("");
				order_goods_info_original_tv.setVisibility(View.GONE);
			}

			// Return orders show the returned quantity instead of the ordered one.
			if (!isReturnGoodsOrder) {
				num_tv.setText("×" + orderGoodsModel.getNum());
			} else {
				num_tv.setText("×" + orderGoodsModel.getReturnNum());
			}
		}
		return convertView;

	}
}
