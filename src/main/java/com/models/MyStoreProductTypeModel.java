/*
 * Serializable result holding a total and an array of first-level product type entries.
 */
package com.models;

import java.io.Serializable;

public class MyStoreProductTypeModel implements Serializable {

	/**
	 * Stored separately from oneTypes, so it need not equal the array length.
	 */
	private int total;
	private MyStoreProTypeFirstModel[] oneTypes;

	public MyStoreProTypeFirstModel[] getOneTypes() {
		return oneTypes;
	}

	public void setOneTypes(MyStoreProTypeFirstModel[] oneTypes) {
		this.oneTypes = oneTypes;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
