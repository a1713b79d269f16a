/*
 * Describes one cash coupon for listing and claiming: its value, code, validity and usage tips,
 * counts, status codes, two UI flags for expanded and selected rows, and the stores where it
 * applies. Setters keep values as given, with no checks or conversions between fields; couponValue
 * and the time fields are Strings, and remainNum is never compared with totalNum. Reference fields
 * start as null except storeList, which starts as an empty ArrayList. getStoreList therefore
 * returns an empty list, not null, until setStoreList stores null.
 */
package com.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 现金券实体
 */
public class CashCouponModel implements Serializable {

    /**
     * Fixes the serialized class version, so a stream written by one build reads back into another
     * build with the same value; changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3367291998264433531L;

    /**
     * 编号
     */
    private String id;
    /**
     * 优惠券面值
     */
    private String couponValue;
    /**
     * 领取记录Id
     */
    private String recordId;
    /**
     * 优惠券码
     */
    private String couponCode;

    /**
     * 有效期描述
     */
    private String effectiveTimeTips;

    /**
     * 优惠券说明
     */
    private String couponMemo;

    private String subTitle;

    /**
     * Starts at 1 rather than Java's default 0, so a coupon whose type was never set reports type
     * 1.
     */
    private int couponType = 1;

    private String title;

    /**
     * 总数量
     */
    private int totalNum;

    //等于0全部 等于1淘宝H5微淘
    private int useCouponTerminal;

    /**
     * Starts as null, like the other tip strings, so display code must handle a missing value.
     */
    private String useCouponTerminalTips;

    private String startTime;

    private String endTime;

    /**
     * 门店限制
     */
    private String storeLimitTips;

    /**
     * 范围限制
     */
    private String useRangeTips;

    private String tipsContent;

    /**
     * 剩余数量
     */
    private int remainNum;

    /**
     * 优惠券状态
     */
    private int status = 0;

    /**
     * Declared without an access modifier, like isCheck below, so classes in the same package can
     * read and write these two flags directly, bypassing setExpand and setCheck.
     */
    boolean isExpand = false;

    /**
     * 重新领取优惠券
     */
    private int isShow = 0;

    /**
     * 1可以领取，0不可以领取
     */
    private int isRecive = 0;
    /**
     * 判断是否选中
     */
    boolean isCheck = false;

    /**
     * 门店数组
     */
    private ArrayList<StoreModel> storeList = new ArrayList<>();

    /**
     * Leaves every field at its declared initial value: couponType 1, the flags false, the counts
     * and codes 0, storeList empty and the other references null.
     */
    public CashCouponModel() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponMemo() {
        return couponMemo;
    }

    public void setCouponMemo(String couponMemo) {
        this.couponMemo = couponMemo;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public String getEffectiveTimeTips() {
        return effectiveTimeTips;
    }

    public void setEffectiveTimeTips(String effectiveTimeTips) {
        this.effectiveTimeTips = effectiveTimeTips;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }


    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStoreLimitTips() {
        return storeLimitTips;
    }

    public void setStoreLimitTips(String storeLimitTips) {
        this.storeLimitTips = storeLimitTips;
    }

    public String getUseRangeTips() {
        return useRangeTips;
    }

    public void setUseRangeTips(String useRangeTips) {
        this.useRangeTips = useRangeTips;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reports the UI expand flag only; no method here changes it except setExpand or direct
     * package access.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }


    /**
     * An int flag rather than a boolean; it reads 0 until set, which the field comment defines as
     * not claimable.
     */
    public int getIsRecive() {
        return isRecive;
    }

    public void setIsRecive(int isRecive) {
        this.isRecive = isRecive;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getUseCouponTerminal() {
        return useCouponTerminal;
    }

    public void setUseCouponTerminal(int useCouponTerminal) {
        this.useCouponTerminal = useCouponTerminal;
    }

    public String getUseCouponTerminalTips() {
        return useCouponTerminalTips;
    }

    public void setUseCouponTerminalTips(String useCouponTerminalTips) {
        this.useCouponTerminalTips = useCouponTerminalTips;
    }

    /**
     * Returns the stored list itself, so adding or removing stores through the result changes this
     * coupon's list.
     */
    public ArrayList<StoreModel> getStoreList() {
        return storeList;
    }

    /**
     * Keeps the passed reference as is, replacing the initial empty list; passing null makes
     * getStoreList return null afterwards.
     */
    public void setStoreList(ArrayList<StoreModel> storeList) {
        this.storeList = storeList;
    }

    @Override
    public String toString() {
        // Starts at couponValue, so id, couponMemo, subTitle, effectiveTimeTips and tipsContent
        // are not printed. storeList prints through ArrayList's toString, which calls toString on
        // each StoreModel element.
        return "CashCouponModel [couponValue=" + couponValue + ", recordId=" + recordId + ", couponCode=" + couponCode + ", startTime="
                + startTime + ", endTime=" + endTime + ", storeLimitTips=" + storeLimitTips + ", useRangeTips=" + useRangeTips + ", remainNum="
                + remainNum + ", status=" + status + ", isExpand=" + isExpand + ", isShow=" + isShow + ", isRecive=" + isRecive + ", isCheck="
                + isCheck + ", couponType=" + couponType + ", title=" + title + ", totalNum=" + totalNum + ", useCouponTerminal="
                + useCouponTerminal + ", useCouponTerminalTips=" + useCouponTerminalTips + ", storeList=" + storeList + "]";
    }

}
