/*
 * Serializable record of one order line for income display: picture, item id, title, promotion
 * price, commission, shop id and quantity. The fields are public and also have getters and
 * setters, so code may read or write either way, and both reach the same storage.
 */
package com.models;

import java.io.Serializable;

public class OrderIncomeItemModel implements Serializable {
	public String picUrl;
	public int localItemId;
	public String title;
	/**
	 * Money values are doubles, so totals built from promotionPrice, commission and num can carry
	 * binary rounding; format them before display.
	 */
	public double promotionPrice;
	public double commission;
	public int tmallShopId;
	public int num;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getLocalItemId() {
		return localItemId;
	}

	public void setLocalItemId(int localItemId) {
		this.localItemId = localItemId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public int getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(int tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * Prints all seven fields in declaration order.
	 */
	@Override
	public String toString() {
		return "OrderIncomeItemModel [picUrl=" + picUrl + ", localItemId="
				+ localItemId + ", title=" + title + ", promotionPrice="
				+ promotionPrice + ", commission=" + commission
				+ ", tmallShopId=" + tmallShopId + ", num=" + num + "]";
	}
}
