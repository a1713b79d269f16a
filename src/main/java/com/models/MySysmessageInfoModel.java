// 系统消息、顾客提醒及消息提醒设置（同一种应答结构）
package com.models;

import java.io.Serializable;

/**
 * Three record kinds share one class, so for a given record the fields of the other kinds keep
 * their defaults (0, 0.0 or null) unless they were set.
 */
public class MySysmessageInfoModel implements Serializable {

    /**
     * Kept fixed so previously serialized instances stay readable; changing it breaks
     * deserialization of old data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * messageId through created describe a system message.
     */
    private int messageId;// 系统消息id
    private int type;// 系统消息类型
    private String title;
    private String summary;// 摘要
    private String created;// 创建时间
    /**
     * recordId through distance describe a customer reminder.
     */
    private int recordId;// 顾客提醒记录id
    /**
     * Since the default is 0, a record whose tipsType was never set reads as the first listed
     * kind, the birthday reminder.
     */
    private int tipsType;// 0:顾客生日 1:顾客交易 2:新顾客 3:顾客升级 其他:联系顾客
    /**
     * An int here, while VouchersRecordsModel keeps its customerId as a String, so matching the
     * two needs a conversion.
     */
    private int customerId;
    private String nick;// 顾客昵称
    private String remark;// 顾客备注名
    private String logo;// 顾客头像
    private int memberType;// 会员等级
    private String messageFrom;// 消息来源
    private String mobile;
    /**
     * A double defaulting to 0.0; no unit conversion or rounding happens in this class.
     */
    private double distance;
    private String time;// 提醒时间
    /**
     * freshMember, memberUpdate, memberBirthday and freshOrder are the reminder switches of the
     * settings record, all stored as int flags rather than booleans.
     */
    private int freshMember;// 新会员提醒 1:开 0:关
    private int memberUpdate;// 会员升级提醒
    private int memberBirthday;// 会员生日提醒
    private int freshOrder;// 新订单提醒
    /**
     * startTime and endTime bound the quiet window as plain strings; nothing here parses them or
     * checks that start comes before end.
     */
    private String startTime;// 免打扰开始时间
    private String endTime;// 免打扰结束时间

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getTipsType() {
        return tipsType;
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public void setMessageFrom(String messageFrom) {
        this.messageFrom = messageFrom;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFreshMember() {
        return freshMember;
    }

    public void setFreshMember(int freshMember) {
        this.freshMember = freshMember;
    }

    public int getMemberUpdate() {
        return memberUpdate;
    }

    public void setMemberUpdate(int memberUpdate) {
        this.memberUpdate = memberUpdate;
    }

    public int getMemberBirthday() {
        return memberBirthday;
    }

    public void setMemberBirthday(int memberBirthday) {
        this.memberBirthday = memberBirthday;
    }

    public int getFreshOrder() {
        return freshOrder;
    }

    public void setFreshOrder(int freshOrder) {
        this.freshOrder = freshOrder;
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
}
