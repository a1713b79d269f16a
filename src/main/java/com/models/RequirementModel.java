// 动态分组的筛选条件（会员等级、购买次数、消费金额、有/无购买天数），-1 表示该条件未设置
package com.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so it can be put into a Bundle or Intent; each condition uses -1 as its unset marker,
 * and neverAdded and allAdded read only those markers.
 */
public class RequirementModel implements Parcelable {

    /**
     * groupName and maxLevel start as null and 0, not -1, and neither takes part in neverAdded or
     * allAdded.
     */
    private String groupName;// 分组名称
    private int maxLevel;// 可选的最高会员等级
    private int level = -1;// 会员等级
    private int startTimes = -1;// 购买次数下限
    private int endTimes = -1;// 购买次数上限
    /**
     * Doubles tested with == -1 below; -1 converts to double exactly, so the test holds only for a
     * value set to exactly -1.
     */
    private double startPayment = -1;// 消费金额下限
    private double endPayment = -1;// 消费金额上限
    /**
     * noTradeTimes and tradeTimes are day counts; allAdded is satisfied by either one.
     */
    private int noTradeTimes = -1;// 多少天没有购买
    private int tradeTimes = -1;// 多少天内有购买

    /**
     * A new instance has every condition at -1, so neverAdded() returns true on it.
     */
    public RequirementModel() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, because a Parcel keeps no field names;
     * any reordering shifts values into the wrong fields.
     */
    protected RequirementModel(Parcel in) {
        groupName = in.readString();
        maxLevel = in.readInt();
        level = in.readInt();
        startTimes = in.readInt();
        endTimes = in.readInt();
        startPayment = in.readDouble();
        endPayment = in.readDouble();
        noTradeTimes = in.readInt();
        tradeTimes = in.readInt();
    }

    /**
     * This write order is the format the Parcel constructor reads back, so a new field goes at the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeInt(maxLevel);
        dest.writeInt(level);
        dest.writeInt(startTimes);
        dest.writeInt(endTimes);
        dest.writeDouble(startPayment);
        dest.writeDouble(endPayment);
        dest.writeInt(noTradeTimes);
        dest.writeInt(tradeTimes);
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static field to rebuild instances; createFromParcel passes the parcel
     * to the protected constructor.
     */
    public static final Parcelable.Creator<RequirementModel> CREATOR = new Parcelable.Creator<RequirementModel>() {
        @Override
        public RequirementModel createFromParcel(Parcel source) {
            return new RequirementModel(source);
        }

        @Override
        public RequirementModel[] newArray(int size) {
            return new RequirementModel[size];
        }
    };

    /**
     * 一个条件都没有设置
     */
    public boolean neverAdded() {
        // True only when all seven conditions are -1, ignoring groupName and maxLevel; setting
        // level to 2 alone makes it false.
        return level == -1 && startTimes == -1 && endTimes == -1 && startPayment == -1 && endPayment == -1
                && noTradeTimes == -1 && tradeTimes == -1;
    }

    /**
     * 能加的条件都已设置；有购买与没购买互相冲突，只需其一
     */
    public boolean allAdded() {
        // Needs level, both count bounds and both payment bounds set, plus at least one day
        // condition: with those five set, tradeTimes 30 and noTradeTimes -1 gives true, while both
        // day fields at -1 gives false.
        return level != -1 && startTimes != -1 && endTimes != -1 && startPayment != -1 && endPayment != -1
                && (noTradeTimes != -1 || tradeTimes != -1);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(int startTimes) {
        this.startTimes = startTimes;
    }

    public int getEndTimes() {
        return endTimes;
    }

    public void setEndTimes(int endTimes) {
        this.endTimes = endTimes;
    }

    public double getStartPayment() {
        return startPayment;
    }

    public void setStartPayment(double startPayment) {
        this.startPayment = startPayment;
    }

    public double getEndPayment() {
        return endPayment;
    }

    public void setEndPayment(double endPayment) {
        this.endPayment = endPayment;
    }

    public int getNoTradeTimes() {
        return noTradeTimes;
    }

    public void setNoTradeTimes(int noTradeTimes) {
        this.noTradeTimes = noTradeTimes;
    }

    public int getTradeTimes() {
        return tradeTimes;
    }

    public void setTradeTimes(int tradeTimes) {
        this.tradeTimes = tradeTimes;
    }
}
