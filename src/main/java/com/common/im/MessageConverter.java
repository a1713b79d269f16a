/*
 * Converts between IMMessageModel and its sources. fromYWMessage parses the JSON body written by
 * IMMessageSender.toYWMessage, and the other methods build models from products, articles, plain
 * text and coupons. Each builder sets its own type code in the model: 3 for a product, 2 for an
 * article, 4 for text, and 0 or 1 for a coupon. The code and the id together identify the content
 * to the receiver.
 */
package com.common.im;

import com.alibaba.mobileim.conversation.YWMessage;
import com.models.ArticleInfoModel;
import com.models.CashCouponModel;
import com.models.IMMessageModel;
import com.models.ProductInfo;
import com.sylarix.module.util.NumberUtil;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageConverter {

	private static final String logTag = MessageConverter.class.getName();

	public static IMMessageModel fromYWMessage(YWMessage message) {
		String content = message.getMessageBody().getContent();
		IMMessageModel model = new IMMessageModel();
		try {
			// Missing keys give 0 from optInt and "" from optString. Content that is not valid
			// JSON returns the model with whatever defaults IMMessageModel has.
			JSONObject jObj = new JSONObject(content);
			int id = jObj.optInt("id");
			int type = jObj.optInt("type");
			String picUrl = jObj.optString("pic");
			String url = jObj.optString("url");
			String title = jObj.optString("title");
			int itemType = jObj.optInt("itemType");

			model.setId(id);
			model.setType(type);
			model.setPicUrl(picUrl);
			model.setUrl(url);
			model.setTitle(title);
			model.setPrice(jObj.optString("price"));
			model.setItemType(itemType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return model;
	}

	public static IMMessageModel fromProductInfo(ProductInfo productInfo) {
		// The promotion price is formatted to two decimals, e.g. 12.5 becomes "12.50".
		DecimalFormat format = new DecimalFormat("0.00");
		IMMessageModel model = new IMMessageModel();
		model.setId(productInfo.getLocalItemId());
		model.setType(3);
		model.setPicUrl(productInfo.getPicUrl());
		model.setUrl("");
		model.setTitle(productInfo.getTitle());
		model.setPrice(format.format(productInfo.getPromotionPrice()));
		model.setItemType(productInfo.getItemType());
		return model;
	}

	public static IMMessageModel fromArticleInfo(ArticleInfoModel articleInfo) {
		IMMessageModel model = new IMMessageModel();
		model.setId(articleInfo.getItemWikipediaId());
		model.setType(2);
		model.setPicUrl(articleInfo.getPicUrl());
		// For articles, the url field carries the article summary. No price or itemType is set.
		model.setUrl(articleInfo.getSummary());
		model.setTitle(articleInfo.getTitle());
		return model;
	}

	public static IMMessageModel fromText(String text) {
		IMMessageModel model = new IMMessageModel();
		model.setType(4);
		model.setTitle(text);
		return model;
	}

	/**
	 * 从代金券对象转换消息
	 */
	public static IMMessageModel fromCashCoupon(CashCouponModel cashCoupon) {
		int couponType = cashCoupon.getCouponType();

		int msgType = 0;
		String title = "给您赠送了一张代金券，赶紧来看看~";
		// Coupon type 3 gets message type 1 and the coupon title. Every other coupon type keeps
		// message type 0 and the cash-voucher title.
		if (couponType == 3) {// 如果是优惠券
			title = "给您赠送了一张优惠券，赶紧来看看~";
			msgType = 1;
		}
		IMMessageModel model = new IMMessageModel();
		// The record id is converted to an int through NumberUtil.toInt before it is stored as the
		// message id.
		model.setId(NumberUtil.toInt(cashCoupon.getRecordId()));
		model.setType(msgType);
		model.setPicUrl("");
		model.setUrl("");
		model.setTitle(title);
		return model;
	}
}
