/*
 * Holds one order row for display: customer identity and avatar, order numbers and times, money
 * amounts, the items in the order, receiver details and, in the refund-and-return group, the state
 * of a cash-back request. It is a plain serializable bean. Values go in through setters and come
 * back through getters, with no checks on input. getCustomerLogo is the one getter that derives
 * its result, preferring logo over customerLogo. The item list has two accessor pairs,
 * getGoodsList/setGoodsList and getTradeList/setTradeList, and both read and write the one
 * tradeList field, so a list set through either pair is seen by both.
 */
package com.models;

import com.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单,忠实粉丝
 *
 * @Title: PerformanceModel
 */
public class PerformanceModel implements Serializable {
    /**
     * 客户头像
     */
    private String customerLogo;
    /**
     * 客户名称
     */
    private String customerName;
    /**
     * 客户Id
     */
    private int customerId;
    /**
     * 淘宝订单时间
     */
    private String orderTime;
    /**
     * 价格
     */
    private String sales;
    /**
     * 佣金
     */
    private Double commission;
    /**
     * 已到账佣金
     */
    private String receivedCommission;
    /**
     * 订单商品
     */
    private List<PerformanceTradeModel> tradeList = new ArrayList<PerformanceTradeModel>();
    /**
     * 订单状态
     */
    private String status;
    /**
     * 淘宝订单号
     */
    private String taobaoOrderNo;
    /**
     * 运费
     */
    private String transportAmount;
    /**
     * 收件人电话
     */
    private String receiverMobile;
    /**
     * 收件人姓名
     */
    private String receiverName;
    /**
     * 收件人地址
     */
    private String receiverAddress;
    /**
     * 订单时间
     */
    private String time;
    /**
     * 信用卡小票
     */
    private String smallTicket;
    /**
     * 店铺名称
     */
    private String storeName;
    /**
     * 所有父级收到的铜板总数
     */
    private Double consumpMoney;
    /**
     * 所有父级收到的档案总价
     */
    private Double totalArchiveAmount;
    /**
     * 是否到账
     */
    private String incomeStatus;
    /**
     * 订单状态
     */
    private int orderStatus;
    /**
     * 下单时间yyyy-MM-dd HH:mm:ss
     */
    private String createDate;
    /**
     * 成功时间yyyy-MM-dd HH:mm:ss
     */
    private String successDate;
    /**
     * 淘宝订单号recordId
     */
    private String recordId;
    /**
     * 使用的优惠券信息
     */
    private String useCouponInfo;
    /**
     * 用铜板实付款
     */
    private double payment;
    /**
     * 抵扣金额
     */
    private double reduceMoney;
    /**
     * 总数量
     */
    private int totalItemNum;
    /**
     * tid
     */
    private String tid;
    /**
     * 退货返现返回的数据（以下字段）
     */
    private String moneyId;//退货返现编号
    /**
     * A primitive double, so an unset refund reads as 0.0 rather than null, unlike the boxed
     * Double amounts such as commission. This field alone can't tell a record with no refund from
     * one with a zero refund.
     */
    private double refundMoney;//退货返现金额
    private String refundTime;//退货返现时间
    private String refundReason;//退货返现原因
    /**
     * The int default is 0, which is outside the listed codes 1 to 4. A record whose status was
     * never set therefore reads as 0, not as 1 (pending review).
     */
    private int refundStatus;//退货返现状态，1待审核，2已同意，3已拒绝 4已返现
    private String moneyNo;//退货返现单号
    private String backExplain;//退货返现客户自述
    private String goodsId;//商品编号
    /**
     * Like refundMoney, this starts at 0.0 and has no separate marker for "not set".
     */
    private double backMoney;//商品价格
    private String backReason;//退货返现原因
    private String backRemark;//退货返现备注
    private String backTime;//退货返现生成时间
    private String goodsNo;//退货返现商品单号
    /**
     * Uses the same code table as refundStatus but is stored and set separately; nothing in this
     * class keeps the two in step.
     */
    private int returnGoodsStatus;//退货返现商品状态，1待审核，2已同意，3已拒绝 4已返现

    /**
     * Returns the raw logo field with no fallback; use getCustomerLogo to get the avatar that
     * display code should use.
     */
    public String getLogo() {
        return logo;
    }

    /**
     * A non-empty logo set here takes priority in getCustomerLogo even when customerLogo also has
     * a value.
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * 客户头像
     */
    private String logo;

    /**
     * Returns logo when StringUtils2.isEmpty reports it as not empty, otherwise customerLogo. So
     * the value given to setCustomerLogo is only seen when logo is empty. Example: logo "a.png"
     * and customerLogo "b.png" give "a.png"; an empty logo with customerLogo "b.png" gives
     * "b.png".
     */
    public String getCustomerLogo() {
        return !StringUtils2.isEmpty(getLogo()) ? getLogo() : customerLogo;
    }


    /**
     * Stores only the fallback avatar; getCustomerLogo may still return logo instead, and toString
     * prints this field as stored rather than the getter's result.
     */
    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }


    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * Sales is kept as text, not a number, so any arithmetic or comparison needs parsing by the
     * caller.
     */
    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    /**
     * A boxed Double that stays null until set. Assigning the result to a primitive double unboxes
     * it and throws NullPointerException when it is null.
     */
    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    /**
     * Held as text while commission is a Double, so comparing received against total commission
     * needs a conversion first.
     */
    public String getReceivedCommission() {
        return receivedCommission;
    }

    public void setReceivedCommission(String receivedCommission) {
        this.receivedCommission = receivedCommission;
    }

    /**
     * Returns the tradeList reference itself, the same object getTradeList returns, not a copy;
     * adding to or removing from it changes this model.
     */
    public List<PerformanceTradeModel> getGoodsList() {
        return tradeList;
    }

    /**
     * Replaces tradeList for both accessor pairs. Passing null makes getGoodsList and getTradeList
     * return null instead of the initial empty list.
     */
    public void setGoodsList(List<PerformanceTradeModel> tradeList) {
        this.tradeList = tradeList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaobaoOrderNo() {
        return taobaoOrderNo;
    }

    public void setTaobaoOrderNo(String taobaoOrderNo) {
        this.taobaoOrderNo = taobaoOrderNo;
    }

    public String getTransportAmount() {
        return transportAmount;
    }

    public void setTransportAmount(String transportAmount) {
        this.transportAmount = transportAmount;
    }


    /**
     * recordId, taobaoOrderNo and tid are three separate fields; nothing here links or checks them
     * against each other.
     */
    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUseCouponInfo() {
        return useCouponInfo;
    }

    public void setUseCouponInfo(String useCouponInfo) {
        this.useCouponInfo = useCouponInfo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSmallTicket() {
        return smallTicket;
    }

    public void setSmallTicket(String smallTicket) {
        this.smallTicket = smallTicket;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Like commission and totalArchiveAmount, a boxed Double that is null until set; unboxing a
     * null throws NullPointerException.
     */
    public Double getConsumpMoney() {
        return consumpMoney;
    }

    public void setConsumpMoney(Double consumpMoney) {
        this.consumpMoney = consumpMoney;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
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

    public int getTotalItemNum() {
        return totalItemNum;
    }

    public void setTotalItemNum(int totalItemNum) {
        this.totalItemNum = totalItemNum;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSuccessDate() {
        return successDate;
    }

    public void setSuccessDate(String successDate) {
        this.successDate = successDate;
    }

    /**
     * Same list as getGoodsList; it starts as an empty ArrayList, so it is non-null until a setter
     * stores null.
     */
    public List<PerformanceTradeModel> getTradeList() {
        return tradeList;
    }


    /**
     * Writes the same tradeList field as setGoodsList; whichever setter runs last decides the list
     * both getters return.
     */
    public void setTradeList(List<PerformanceTradeModel> tradeList) {
        this.tradeList = tradeList;
    }


    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Primitive double, so an unset payment reads as 0.0.
     */
    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    @Override
    public String toString() {
        // Prints most fields by their raw values. logo, tid and payment are left out, and
        // customerLogo is printed directly rather than through getCustomerLogo, so the text can
        // show a different avatar than the getter returns. tradeList is rendered by the list's own
        // toString.
        return "PerformanceModel{" +
                "customerLogo='" + customerLogo + '\'' +
                ", customerName='" + customerName + '\'' +
                ", customerId=" + customerId +
                ", orderTime='" + orderTime + '\'' +
                ", sales='" + sales + '\'' +
                ", commission=" + commission +
                ", receivedCommission='" + receivedCommission + '\'' +
                ", tradeList=" + tradeList +
                ", status='" + status + '\'' +
                ", taobaoOrderNo='" + taobaoOrderNo + '\'' +
                ", transportAmount='" + transportAmount + '\'' +
                ", receiverMobile='" + receiverMobile + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", receiverAddress='" + receiverAddress + '\'' +
                ", totalItemNum=" + totalItemNum +
                ", createDate='" + createDate + '\'' +
                ", successDate='" + successDate + '\'' +
                ", recordId='" + recordId + '\'' +
                ", useCouponInfo='" + useCouponInfo + '\'' +
                ", time='" + time + '\'' +
                ", smallTicket='" + smallTicket + '\'' +
                ", storeName='" + storeName + '\'' +
                ", consumpMoney=" + consumpMoney +
                ", totalArchiveAmount=" + totalArchiveAmount +
                ", incomeStatus='" + incomeStatus + '\'' +
                ", orderStatus=" + orderStatus +
                ", reduceMoney=" + reduceMoney +
                ", moneyId='" + moneyId + '\'' +
                ", refundMoney=" + refundMoney +
                ", refundTime='" + refundTime + '\'' +
                ", refundReason='" + refundReason + '\'' +
                ", refundStatus=" + refundStatus +
                ", moneyNo='" + moneyNo + '\'' +
                ", backExplain='" + backExplain + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", backMoney=" + backMoney +
                ", backReason='" + backReason + '\'' +
                ", backRemark='" + backRemark + '\'' +
                ", backTime='" + backTime + '\'' +
                ", goodsNo='" + goodsNo + '\'' +
                ", returnGoodsStatus=" + returnGoodsStatus +
                '}';
    }

    public Double getTotalArchiveAmount() {
        return totalArchiveAmount;
    }

    public void setTotalArchiveAmount(Double totalArchiveAmount) {
        this.totalArchiveAmount = totalArchiveAmount;
    }

    public String getIncomeStatus() {
        return incomeStatus;
    }

    public void setIncomeStatus(String incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    /**
     * Separate from the String status field; setting one does not change the other.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    /**
     * Accepts any int; the 1 to 4 codes in the field note are not checked here.
     */
    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public double getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(double backMoney) {
        this.backMoney = backMoney;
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

    public String getBackTime() {
        return backTime;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public int getReturnGoodsStatus() {
        return returnGoodsStatus;
    }

    /**
     * Accepts any int without checking it against the 1 to 4 codes.
     */
    public void setReturnGoodsStatus(int returnGoodsStatus) {
        this.returnGoodsStatus = returnGoodsStatus;
    }

    /**
     * Primitive double defaulting to 0.0; nothing here subtracts it from payment or sales.
     */
    public double getReduceMoney() {
        return reduceMoney;
    }

    public void setReduceMoney(double reduceMoney) {
        this.reduceMoney = reduceMoney;
    }

    public String getMoneyNo() {
        return moneyNo;
    }

    public void setMoneyNo(String moneyNo) {
        this.moneyNo = moneyNo;
    }

    public String getBackExplain() {
        return backExplain;
    }

    public void setBackExplain(String backExplain) {
        this.backExplain = backExplain;
    }
}
