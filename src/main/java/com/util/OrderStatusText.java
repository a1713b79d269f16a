/*
 * Maps return, refund and coupon codes to fixed Chinese labels; none of the switches has a
 * default, so any other code gives "".
 */
package com.util;

/**
 * 根据状态返回对应状态文字
 *
 */
public class OrderStatusText {
	private static final String TAG = OrderStatusText.class.getName();

	/**
	 * For example, status 4 returns an empty string, not an error.
	 */
	public static String getReturnStatusText(int status) //0、等待商家确认 1、退货中 2、退货成功  3、已取消
	{
		String returnStatus = "";
		switch (status) {
		case 0:
			returnStatus = "等待商家确认";
			break;
		case 1:
			returnStatus = "退货中";
			break;
		case 2:
			returnStatus = "退货成功";
			break;
		case 3:
			returnStatus = "已取消";
			break;
		}
		return returnStatus;
	}

	// 根据couponType 信息获取优惠券类型
	public static String getCouponTypeName(int couponType) {
		String strCouponType = "";
		// Type 2 has no label and returns "".
		switch (couponType) {

		case 1:
			strCouponType = "代金券";
			break;
		case 3:
			strCouponType = "优惠券";
			break;
		case 4:
			strCouponType = "礼品券";
			break;
		case 5:
			strCouponType = "福利券";
			break;
		}
		return strCouponType;
	}

	//0、退款中 1、退款成功 2、已取消 3、等待商家确认
	public static String getRefundStatusText(int status) {
		String returnStatus = "";
		// The codes differ from the return statuses: here 3, not 0, means waiting for the
		// merchant, and 2 means cancelled.
		switch (status) {
		case 0:
			returnStatus = "退款中";
			break;
		case 1:
			returnStatus = "退款成功";
			break;
		case 2:
			returnStatus = "已取消";
			break;
		case 3:
			returnStatus = "等待商家确认";
			break;
		}
		return returnStatus;
	}
}
