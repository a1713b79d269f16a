/*
 * Serializable description of a store page: name, background, logo URL, notice, and an array of
 * product entries with a total count.
 */
package com.models;

import java.io.Serializable;

/**
 * 我的店铺model
 */
public class MyStoreModel  implements Serializable {
	private String shopName;
	private String shopBack;
	private String logoUrl;
	private String shopNotice;
	/**
	 * Set independently of list, so it need not equal list.length; nothing here checks the two
	 * against each other.
	 */
	private int total;
	private MyStoreProductModel[] list;

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getShopBack() {
		return shopBack;
	}

	public void setShopBack(String shopBack) {
		this.shopBack = shopBack;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopNotice() {
		return shopNotice;
	}

	public void setShopNotice(String shopNotice) {
		this.shopNotice = shopNotice;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Returns the stored array itself, so changes to its elements are seen by this model.
	 */
	public MyStoreProductModel[] getList() {
		return list;
	}

	public void setList(MyStoreProductModel[] list) {
		this.list = list;
	}
}
