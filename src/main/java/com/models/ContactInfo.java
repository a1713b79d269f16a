// IM 联系人（导购自己或正在聊天的顾客）
package com.models;

import com.alibaba.mobileim.contact.IYWContact;
import com.common.AppConfig;

import java.io.Serializable;

/**
 * Implements IYWContact so the IM SDK can read its user id, display name and appKey; being
 * Serializable, it can be passed as an Intent extra.
 */
public class ContactInfo implements IYWContact, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;// IM 账号，如 dg_12、ldy_34
    private String nickName;
    private String avatarPath;// 头像地址
    private String password;// IM 登录密码
    private double distance;// 顾客距离（米）
    private String mobile;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUserId() {
        // Returns the id unchanged, which is null if setId was never called.
        return id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 显示名称；没有昵称时显示“游客”
     */
    @Override
    public String getShowName() {
        // The trim check also makes names made only of spaces fall back, so "  " shows as 游客.
        if (nickName == null || nickName.trim().length() == 0) {
            return "游客";
        }
        return nickName;
    }

    /**
     * 导购和顾客都在本应用的 IM appKey 下
     */
    @Override
    public String getAppKey() {
        // Read on every call, so every contact reports whatever AppConfig.openImAppKey holds at
        // that moment.
        return AppConfig.openImAppKey;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * A primitive double, so a contact with no known distance reads as 0 rather than as missing.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
