/*
 * Carries one order's data for order, refund, return, coupon, points and payment-account use as a
 * serializable bean, with each value in a private field behind a getter and setter. Most accessors
 * store or return the value unchanged. The exceptions are the coupon value, which is normalised to
 * a two-decimal string on write and defaulted to "0.00" on read, and a few is/has helpers that
 * turn int flags into booleans. Several int flags start at -1 so an unset state stays apart from
 * an explicit 0 or 1. Because the helpers compare against 1 or 0, that starting value decides
 * their answer before any setter runs.
 */
package com.models;

import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * 
 * 功能描述：订单实体类
 *
 */
public class OrderModel implements Serializable {

	private String tmallShopId;// 天猫店铺id
	private String tmallShopName;// 天猫店铺名称
	private String customerId;//客户ID
	/**
	 * status is a String and orderStatus an int. They are set independently, and nothing here
	 * keeps them consistent.
	 */
	private String status;
	private int orderStatus;
	private double payment;
	private String taobaoTradeId;
	private String tradeId;
	private String createDate;
	private String logo;
	private double commission;
	private String incomeStatus;
	private double transportAmount;// 运费
	private String receiverName;
	private String receiverAddress;
	private String receiverMobile;
	private int totalItemNum;
	/**
	 * returnNum is stored as given and is not checked against totalItemNum.
	 */
	private int returnNum;// 退货商品数量
	private String backReason;// 退货原因
	private String backRemark;// 退货说明
	private String created; // 创建时间
	private String goodsNo;// 退款商品相关
	private String goodsId;// 商品编号
	/**
	 * backMoney and refundMoney are distinct fields, so setting one leaves the other untouched.
	 */
	private double backMoney;// 退款金额
	/**
	 * The explicit -1 initializer matters here. Without it the field would start at Java's default
	 * 0, and an unset model could not be told apart from one whose status was explicitly set to 0.
	 */
	private int returnGoodsStatus = -1;// 退货状态，-1 表示没申请退货
	private String moneyId;
	private String moneyNo;// 退货单号(bill_id)
	private double refundMoney;// 退款金额
	private String refundTime;// 退款时间
	private String refundReason;// 退款原因
	private String refundRejectReason;// 拒绝退款原因
	private String applyTime;// 申请时间
	/**
	 * This uses the same -1 start as returnGoodsStatus, so code checking for the no-refund case
	 * must compare with -1, not 0.
	 */
	private int refundStatus = -1;// 退款状态，-1表示没申请退款
	private double integralNum;// 积分数量
	private int isTabaoOrder; // 判断是否为淘宝订单
	/**
	 * itemList, picInfoList and couponList are stored and returned as the same array object.
	 * Writing into a returned array therefore changes this model.
	 */
	private OrderGoodsModel[] itemList; // 订单商品列表
	/**
	 * This is an instance field, so each order gets its own formatter and serializes it along with
	 * the order. setCouponValue is its only user. It formats to exactly two decimals, using the
	 * default HALF_EVEN rounding and the default locale's decimal separator.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");// 格式化小数(保留两位小数)
	/**
	 * totalTariffAmount and exemptionAmount are stored separately, and neither is derived from the
	 * other.
	 */
	private double totalTariffAmount;// 总关税

	private double exemptionAmount;// 已免关税
	private String refundRemark;// 退款备注
	private String backExplain;// 退货说明
	public String getBackExplain() {
		return backExplain;
	}

	public void setBackExplain(String backExplain) {
		this.backExplain = backExplain;
	}

	/**
	 * The three account amounts are set one by one. No setter checks that noRefundAccountAmount
	 * plus refundAccountAmount equals accountAmount.
	 */
	private double accountAmount;// 支付商户金额

	private double noRefundAccountAmount;// 未退款账户金额

	private double refundAccountAmount;// 已退款的账户金额

	/**
	 * This is a plain int with no -1 start and no boolean helper, so an unset model reads 0.
	 */
	private int isSelfPurchaseOrder;// 0：代购订单
	private String picInfoList[];// 退货图片
	private String orderFrom;// 订单来源
	private String customerName;// 客户名称
	/**
	 * -1 marks not yet known, which leaves 0 and 1 for the switch itself. No helper method here
	 * reads this field.
	 */
	private int isOpenIntegral = -1;// 是否开启积分开关(1:是 0：否)
	private int integralDay;// 返利天数
	private OrderCouponModel couponList[];// 优惠卷信息
	/**
	 * Only isIntegralOrder reads this flag.
	 */
	private int isIntegralOrder = -1; // 是否为积分订单
	private int integralOrderNum;
	private int customerBelongGuiderId;
	private int itemTradeType;
	private String guiderName;

	public int getItemTradeType() {
		return itemTradeType;
	}

	public void setItemTradeType(int itemTradeType) {
		this.itemTradeType = itemTradeType;
	}

	public String getGuiderName() {
		return guiderName;
	}

	public void setGuiderName(String guiderName) {
		this.guiderName = guiderName;
	}

	public int getIntegralOrderNum() {
		return integralOrderNum;
	}

	public void setIntegralOrderNum(int integralOrderNum) {
		this.integralOrderNum = integralOrderNum;
	}

	public int getIsIntegralOrder() {
		return isIntegralOrder;
	}

	public void setIsIntegralOrder(int isIntegralOrder) {
		this.isIntegralOrder = isIntegralOrder;
	}

	public int getCustomerBelongGuiderId() {
		return customerBelongGuiderId;
	}

	public void setCustomerBelongGuiderId(int customerBelongGuiderId) {
		this.customerBelongGuiderId = customerBelongGuiderId;
	}

	public int getIsSelfPurchaseOrder() {
		return isSelfPurchaseOrder;
	}

	public void setIsSelfPurchaseOrder(int isSelfPurchaseOrder) {
		this.isSelfPurchaseOrder = isSelfPurchaseOrder;
	}

	/**
	 * Only 1 counts. A freshly built model starts at -1 and returns false, setIsIntegralOrder(1)
	 * makes it true, and setIsIntegralOrder(0) or (2) gives false again.
	 */
	public boolean isIntegralOrder() {
		return isIntegralOrder == 1;
	}

	public double getTotalTariffAmount() {
		return totalTariffAmount;
	}

	public void setTotalTariffAmount(double totalTariffAmount) {
		this.totalTariffAmount = totalTariffAmount;
	}

	public double getExemptionAmount() {
		return exemptionAmount;
	}

	public void setExemptionAmount(double exemptionAmount) {
		this.exemptionAmount = exemptionAmount;
	}

	public String getRefundRemark() {
		return refundRemark;
	}

	public void setRefundRemark(String refundRemark) {
		this.refundRemark = refundRemark;
	}

	public double getAccountAmount() {
		return accountAmount;
	}

	public void setAccountAmount(double accountAmount) {
		this.accountAmount = accountAmount;
	}

	public double getNoRefundAccountAmount() {
		return noRefundAccountAmount;
	}

	public void setNoRefundAccountAmount(double noRefundAccountAmount) {
		this.noRefundAccountAmount = noRefundAccountAmount;
	}

	public double getRefundAccountAmount() {
		return refundAccountAmount;
	}

	public void setRefundAccountAmount(double refundAccountAmount) {
		this.refundAccountAmount = refundAccountAmount;
	}

	/**
	 * Starts at -1, so isOrderCancleByPayAccountFail stays false until the value is set to exactly
	 * 1.
	 */
	private int isOrderCancleByPayAccountFail = -1;// 是否为因为支付余额不够而取消的订单。 1：是，0：不是

	public int getIsOrderCancleByPayAccountFail() {
		return isOrderCancleByPayAccountFail;
	}

	public void setIsOrderCancleByPayAccountFail(int isOrderCancleByPayAccountFail) {
		this.isOrderCancleByPayAccountFail = isOrderCancleByPayAccountFail;
	}

	public boolean isOrderCancleByPayAccountFail() {
		return isOrderCancleByPayAccountFail == 1;
	}

	public int getCouponType() {
		return couponType;
	}

	/**
	 * This tests against 0 only. The -1 start value makes it true on a new model, and it keeps
	 * reporting a coupon until setCouponType(0) is called. Types 1 and 2 also give true.
	 */
	public boolean hasUseCoupon() {
		return couponType != 0;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	/**
	 * The field is declared after the methods that use it. Java still sets it to -1 at
	 * construction, whatever its position in the class.
	 */
	private int couponType = -1;// 优惠券类型(1折扣卷 2现金卷 0没有)
	/**
	 * Holds the string already formatted by setCouponValue. It stays unset until setCouponValue or
	 * getCouponValue first writes it.
	 */
	private String couponValue;// 使用折扣卷减的价格

	public String getCouponValue() {
		// Reading has a side effect. When StringUtil.isEmpty reports the value empty, the field
		// itself is overwritten with "0.00", so later reads and serialization see "0.00" too.
		if (StringUtil.isEmpty(couponValue)) {
			couponValue = "0.00";
		}
		return couponValue;
	}

	public void setCouponValue(String couponValue) {
		// Empty input becomes "0.00" before parsing, so the formatter always gets a number string.
		// This reassigns the parameter, not the field.
		if (StringUtil.isEmpty(couponValue)) {
			couponValue = "0.00";
		}
		// The value is parsed, then reformatted. A value that parses to 12.5 is stored as "12.50",
		// 3 as "3.00", and 0.125 as "0.12" because of HALF_EVEN rounding.
		this.couponValue = df.format(NumberUtil.toDouble(couponValue));
	}

	/**
	 * isTaoOrderGet is separate from isTabaoOrder. The two flags are set and read independently.
	 */
	private int isTaoOrderGet;

	public int getIsTaoOrderGet() {
		return isTaoOrderGet;
	}

	public void setIsTaoOrderGet(int isTaoOrderGet) {
		this.isTaoOrderGet = isTaoOrderGet;
	}

	public String getMoneyNo() {
		return moneyNo;
	}

	private String realName;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	private String cardNo;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setMoneyNo(String moneyNo) {
		this.moneyNo = moneyNo;
	}

	public int getReturnNum() {
		return returnNum;
	}

	public double getArchiveMent() {
		return archiveMent;
	}

	public void setArchiveMent(double archiveMent) {
		this.archiveMent = archiveMent;
	}

	public void setReturnNum(int returnNum) {
		this.returnNum = returnNum;
	}

	private String cancleRemark;// 拒绝退货原因
	private double reduceMoney;

	public double getReduceMoney() {
		return reduceMoney;
	}

	public void setReduceMoney(double reduceMoney) {
		this.reduceMoney = reduceMoney;
	}

	public String getBackReasonId() {
		return backReasonId;
	}

	public void setBackReasonId(String backReasonId) {
		this.backReasonId = backReasonId;
	}

	private String backReasonId;
	private String expressName;
	private String expressNo;
	private double archiveMent;

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	public String getRefundTime() {
		return refundTime;
	}

	public void setRefundTime(String refundTime) {
		this.refundTime = refundTime;
	}

	public double getRefundMoney() {
		return refundMoney;
	}

	public void setRefundMoney(double refundMoney) {
		this.refundMoney = refundMoney;
	}

	public String getMoneyId() {
		return moneyId;
	}

	public void setMoneyId(String moneyId) {
		this.moneyId = moneyId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getRefundRejectReason() {
		return refundRejectReason;
	}

	public void setRefundRejectReason(String refundRejectReason) {
		this.refundRejectReason = refundRejectReason;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String[] getPicInfoList() {
		return picInfoList;
	}

	public void setPicInfoList(String[] picInfoList) {
		this.picInfoList = picInfoList;
	}

	public String getOrderFrom() {
		return orderFrom;
	}

	public void setOrderFrom(String orderFrom) {
		this.orderFrom = orderFrom;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public int getReturnGoodsStatus() {
		return returnGoodsStatus;
	}

	public void setReturnGoodsStatus(int returnGoodsStatus) {
		this.returnGoodsStatus = returnGoodsStatus;
	}

	public int getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getCancleRemark() {
		return cancleRemark;
	}

	public void setCancleRemark(String cancleRemark) {
		this.cancleRemark = cancleRemark;
	}

	public int getIsOpenIntegral() {
		return isOpenIntegral;
	}

	public void setIsOpenIntegral(int isOpenIntegral) {
		this.isOpenIntegral = isOpenIntegral;
	}

	public int getIntegralDay() {
		return integralDay;
	}

	public void setIntegralDay(int integralDay) {
		this.integralDay = integralDay;
	}

	public OrderCouponModel[] getCouponList() {
		return couponList;
	}

	public void setCouponList(OrderCouponModel[] couponList) {
		this.couponList = couponList;
	}

	public String getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public String getTmallShopName() {
		return tmallShopName;
	}

	public void setTmallShopName(String tmallShopName) {
		this.tmallShopName = tmallShopName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public double getPayment() {
		return payment;
	}

	public void setPayment(double payment) {
		this.payment = payment;
	}

	public String getTaobaoTradeId() {
		return taobaoTradeId;
	}

	public void setTaobaoTradeId(String taobaoTradeId) {
		this.taobaoTradeId = taobaoTradeId;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public String getIncomeStatus() {
		return incomeStatus;
	}

	public void setIncomeStatus(String incomeStatus) {
		this.incomeStatus = incomeStatus;
	}

	public double getTransportAmount() {
		return transportAmount;
	}

	public void setTransportAmount(double transportAmount) {
		this.transportAmount = transportAmount;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public int getTotalItemNum() {
		return totalItemNum;
	}

	public void setTotalItemNum(int totalItemNum) {
		this.totalItemNum = totalItemNum;
	}

	public String getBackReason() {
		return backReason;
	}

	public void setBackReason(String backReason) {
		this.backReason = backReason;
	}

	public String getBackRemark() {
		return backRemark;
	}

	public void setBackRemark(String backRemark) {
		this.backRemark = backRemark;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public double getBackMoney() {
		return backMoney;
	}

	public void setBackMoney(double backMoney) {
		this.backMoney = backMoney;
	}

	public int getIsTabaoOrder() {
		return isTabaoOrder;
	}

	/**
	 * Reads the isTabaoOrder field. Only 1 counts, so the default 0 and any other value give
	 * false.
	 */
	public boolean isTaobaoOrder() {
		return isTabaoOrder == 1;
	}

	public void setIsTabaoOrder(int isTabaoOrder) {
		this.isTabaoOrder = isTabaoOrder;
	}

	public OrderGoodsModel[] getItemList() {
		return itemList;
	}

	public void setItemList(OrderGoodsModel[] itemList) {
		this.itemList = itemList;
	}

	public double getIntegralNum() {
		return integralNum;
	}

	public void setIntegralNum(double integralNum) {
		this.integralNum = integralNum;
	}

	@Override
	public String toString() {
		// Builds a debug string of most fields. Arrays go through Arrays.toString so their
		// elements print, and an unset array prints "null". The coupon, account, tariff and guider
		// fields are left out.
		return "OrderModel [tmallShopId=" + tmallShopId + ", tmallShopName=" + tmallShopName + ", customerId=" + customerId + ", status=" + status + ", orderStatus=" + orderStatus + ", payment=" + payment
				+ ", taobaoTradeId=" + taobaoTradeId + ", tradeId=" + tradeId + ", createDate=" + createDate + ", logo=" + logo + ", cancleRemark=" + cancleRemark + ", commission=" + commission
				+ ", incomeStatus=" + incomeStatus + ", transportAmount=" + transportAmount + ", receiverName=" + receiverName + ", receiverAddress=" + receiverAddress + ", receiverMobile="
				+ receiverMobile + ", totalItemNum=" + totalItemNum + ", returnNum=" + returnNum + ", backReason=" + backReason + ", backRemark=" + backRemark + ", created=" + created + ", goodsNo="
				+ goodsNo + ", goodsId=" + goodsId + ", backMoney=" + backMoney + ", picInfoList=" + Arrays.toString(picInfoList) + ", returnGoodsStatus=" + returnGoodsStatus + ", moneyId=" + moneyId
				+ ", moneyNo=" + moneyNo + ", refundMoney=" + refundMoney + ", refundTime=" + refundTime + ", refundReason=" + refundReason + ", refundRejectReason=" + refundRejectReason + ", applyTime="
				+ applyTime + ", refundStatus=" + refundStatus + ", integralNum=" + integralNum + ", isTabaoOrder=" + isTabaoOrder + ", itemList=" + Arrays.toString(itemList) + ", orderFrom="
				+ orderFrom + ", customerName=" + customerName + ", isOpenIntegral=" + isOpenIntegral + ", integralDay=" + integralDay + ", couponList=" + Arrays.toString(couponList) + ", archiveMent="
				+ archiveMent + "]";
	}

}
