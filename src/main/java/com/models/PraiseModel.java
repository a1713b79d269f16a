/*
 * Carries one entry in a list of people who liked, collected or commented: the person's id, name,
 * avatar and level, the time, and a type code. It is a plain serializable bean with only getters,
 * setters and toString.
 */
package com.models;

import java.io.Serializable;

public class PraiseModel implements Serializable {


    /**
     * 收藏者/点赞者等级
     */
    private String vipLevel;
    /**
     * 收藏点赞时间 / 评论回复时间 yyyy-mm-dd
     */
    private String praiseTimeInfo;
    /**
     * 点赞:0 评论:1
     */
    private int praiseType;
    /**
     * 收藏者的id
     */
    private long praiseId;
    /**
     *收藏者/点赞者的名字
     */
    private String praiseName;
    /**
     *收藏者/点赞者的头像
     */
    private String praiseLogo;

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPraiseTimeInfo() {
        return praiseTimeInfo;
    }

    public void setPraiseTimeInfo(String praiseTimeInfo) {
        this.praiseTimeInfo = praiseTimeInfo;
    }

    /**
     * Returns the stored code, 0 for a like and 1 for a comment per the field note. Because the
     * int default is 0, an entry whose type was never set reads as a like.
     */
    public int getPraiseType() {
        return praiseType;
    }

    public void setPraiseType(int praiseType) {
        this.praiseType = praiseType;
    }

    public long getPraiseId() {
        return praiseId;
    }

    /**
     * The id is a long, so it can hold values beyond the int range that other models here use for
     * ids.
     */
    public void setPraiseId(long praiseId) {
        this.praiseId = praiseId;
    }

    public String getPraiseName() {
        return praiseName;
    }

    public void setPraiseName(String praiseName) {
        this.praiseName = praiseName;
    }

    public String getPraiseLogo() {
        return praiseLogo;
    }

    public void setPraiseLogo(String praiseLogo) {
        this.praiseLogo = praiseLogo;
    }

    @Override
    public String toString() {
        // vipLevel and praiseTimeInfo are not included in this text.
        return "PraiseModel{" +
                "praiseType=" + praiseType +
                ", praiseId=" + praiseId +
                ", praiseName='" + praiseName + '\'' +
                ", praiseLogo='" + praiseLogo + '\'' +
                '}';
    }
}
