/*
 * Holds one offline performance record: record id, fee and consumption amounts, store time and
 * name, coupon use and a mobile number. Every field, the amounts included, is a String kept as
 * received. Callers must parse amounts before any arithmetic and compare the coupon flag as text.
 */
package com.models;

/**
 * 线下业绩记录Model
 */
public class OffLinePerformanceModel {
	//业绩记录ID
	private String recordId;

	//进班费金额
	private String smallTicket;

	//消费金额
	private String consumpMoney;

	//门店时间
	private String time;

	//门店名称
	private String storeName;

	//是否使用优惠券,0-未使用 1-已使用
	private String useCouponInfo;

	//手机号
	private String mobile;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getSmallTicket() {
		return smallTicket;
	}

	public void setSmallTicket(String smallTicket) {
		this.smallTicket = smallTicket;
	}

	public String getConsumpMoney() {
		return consumpMoney;
	}

	public void setConsumpMoney(String consumpMoney) {
		this.consumpMoney = consumpMoney;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * Returns the raw text; an unset record gives null rather than "0".
	 */
	public String getUseCouponInfo() {
		return useCouponInfo;
	}

	public void setUseCouponInfo(String useCouponInfo) {
		this.useCouponInfo = useCouponInfo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
