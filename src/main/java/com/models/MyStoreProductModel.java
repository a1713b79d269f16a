/*
 * Serializable store product whose price, promotion price and commission arrive as strings and are
 * turned into two-decimal text when read. The constructor seeds those strings with zero values so
 * the getters work before any setter runs. Each getter parses the stored string and formats it
 * through the shared df pattern "0.00".
 */
package com.models;

import com.util.StringUtils2;

import java.io.Serializable;
import java.text.DecimalFormat;

public class MyStoreProductModel implements Serializable {
	private String localItemId;
	private String tmallShopId;
	private String picUrl;
	private int itemType;
	private String price;
	private String title;
	private String promotionPrice;
	private String commission;
	private int saleNum;
	private int isRecommend;
	private int isPreSale;
	private int itemTradeType; //1-自营 2-微店商品 3-直播商品
	/**
	 * Pattern 0.00 prints exactly two decimals and rounds extra digits half-even; separators
	 * follow the default locale.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	public MyStoreProductModel() {
		this.price = "0.00";
		// Seeded as "0.0", but getPromotionPrice reformats it, so a fresh object still returns
		// "0.00".
		this.promotionPrice = "0.0";
		this.commission = "0.00";
		this.saleNum = 0;
		this.isRecommend = 0;
	}

	public String getLocalItemId() {
		return localItemId;
	}

	public void setLocalItemId(String localItemId) {
		this.localItemId = localItemId;
	}

	public String getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * price must be non-null, and anything without "~" must parse as a double, e.g. "12.5" gives
	 * "12.50"; otherwise Double.parseDouble throws NumberFormatException.
	 */
	public String getPrice() {
		// 价格区间（含"~"）原样返回
		return price.contains("~") ? price : df.format(Double.parseDouble(price));
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Values that StringUtils2.isEmpty reports as empty give "0.00"; any other value must parse as
	 * a double and is formatted like price.
	 */
	public String getPromotionPrice() {
		return !StringUtils2.isEmpty(promotionPrice) ? df.format(Double
				.parseDouble(promotionPrice)) : "0.00";
	}

	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	/**
	 * Same rule as getPromotionPrice: empty gives "0.00", otherwise the parsed value with two
	 * decimals, e.g. "3" gives "3.00".
	 */
	public String getCommission() {
		return !StringUtils2.isEmpty(commission) ? df.format(Double
				.parseDouble(commission)) : "0.00";
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public int getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(int saleNum) {
		this.saleNum = saleNum;
	}

	public int getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setIsPreSale(int isPreSale) {
		this.isPreSale = isPreSale;
	}

	public int getIsPreSale() {
		return isPreSale;
	}

	public int getItemTradeType() {
		return itemTradeType;
	}

	public void setItemTradeType(int itemTradeType) {
		this.itemTradeType = itemTradeType;
	}
}
