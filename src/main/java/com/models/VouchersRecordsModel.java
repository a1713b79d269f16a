// 代金券/优惠券的一条发放记录及领取的顾客
package com.models;

import java.io.Serializable;

/**
 * One issuing record and the customer who received it; every field is set directly and nothing is
 * derived.
 */
public class VouchersRecordsModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;// 券名称
    /**
     * Kept as text; nothing here parses it.
     */
    private String sendTime;// 发放时间
    /**
     * Free text; nothing here maps it to fixed values.
     */
    private String status;// 领取/使用状态
    /**
     * A String here, while MySysmessageInfoModel keeps customerId as an int.
     */
    private String customerId;
    /**
     * userNick, nickName and remark are three separate names for the same customer; this class
     * does not choose which one to show.
     */
    private String userNick;// 顾客昵称
    private String nickName;// 通讯录中的名字
    private String remark;// 顾客备注名
    private String custLogo;// 顾客头像
    private String mobile;
    /**
     * A double that reads 0.0 when never set.
     */
    private double distance;// 顾客距离

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustLogo() {
        return custLogo;
    }

    public void setCustLogo(String custLogo) {
        this.custLogo = custLogo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // Prints the string fields except custLogo, and leaves out distance; null values appear as
        // null inside the quotes.
        return "VouchersRecordsModel{" +
                "title='" + title + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", status='" + status + '\'' +
                ", customerId='" + customerId + '\'' +
                ", userNick='" + userNick + '\'' +
                ", nickName='" + nickName + '\'' +
                ", remark='" + remark + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
