/*
 * Holds one order's income record as a serializable bean: an id, a date, order and income status,
 * two commission amounts, a note and a list of per-item income entries. The fields are public and
 * also have getters and setters, so callers may use either path. No method validates or derives
 * anything.
 */
package com.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 功能描述：订单收益实体类
 * 
 */
public class OrderIncomeModel implements Serializable {
	public int beeTradeId;// 订单ID
	public String created;// 日期
	public String orderStatus;// 状态(订单)
	public String incomeStatus;// 收益的状态
	/**
	 * incomeFee and realFee are separate doubles, and nothing here ties one to the other, so each
	 * must be set on its own.
	 */
	public double incomeFee; // 可得佣金
	public double realFee;// 实际佣金
	public String incomeInfo;// 说明
	/**
	 * The setter stores the caller's list object and the getter hands back that same object. It
	 * stays null until it is assigned.
	 */
	public ArrayList<OrderIncomeItemModel> orderIncomeItemListModel;// 订单收益实例类集合

	public int getBeeTradeId() {
		return beeTradeId;
	}

	public void setBeeTradeId(int beeTradeId) {
		this.beeTradeId = beeTradeId;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getIncomeStatus() {
		return incomeStatus;
	}

	public void setIncomeStatus(String incomeStatus) {
		this.incomeStatus = incomeStatus;
	}

	public double getIncomeFee() {
		return incomeFee;
	}

	public void setIncomeFee(double incomeFee) {
		this.incomeFee = incomeFee;
	}

	public double getRealFee() {
		return realFee;
	}

	public void setRealFee(double realFee) {
		this.realFee = realFee;
	}

	public String getIncomeInfo() {
		return incomeInfo;
	}

	public void setIncomeInfo(String incomeInfo) {
		this.incomeInfo = incomeInfo;
	}

	public ArrayList<OrderIncomeItemModel> getOrderIncomeItemListModel() {
		return orderIncomeItemListModel;
	}

	public void setOrderIncomeItemListModel(ArrayList<OrderIncomeItemModel> orderIncomeItemListModel) {
		this.orderIncomeItemListModel = orderIncomeItemListModel;
	}

	@Override
	public String toString() {
		// Prints every field except beeTradeId. The item list is printed through ArrayList's own
		// toString, which calls each entry's toString.
		return "OrderIncomeModel [created=" + created + ", orderStatus=" + orderStatus + ", incomeStatus=" + incomeStatus + ", incomeFee=" + incomeFee + ", realFee=" + realFee + ", incomeInfo="
				+ incomeInfo + ", orderIncomeItemListModel=" + orderIncomeItemListModel + "]";
	}

}
