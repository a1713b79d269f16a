// 导购（或顾客）的个人资料
package com.models;

import java.io.Serializable;

/**
 * Plain Serializable holder: every instance field is private with a matching getter and setter,
 * nothing is validated or converted on set, and reference fields stay null until set.
 */
public class MyInfoModel implements Serializable {

    /**
     * Kept fixed so instances serialized earlier still deserialize after compatible field changes;
     * changing it makes old serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Reads as 0 when never set, since int fields default to 0.
     */
    private int userid;// 用户id
    private String name;// 姓名
    private String nick;// 昵称
    private String sex;// 性别
    /**
     * Kept as the raw text passed to the setter; nothing here parses it or checks a date format.
     */
    private String birthday;// 生日
    private String mobilePhone;// 手机号
    /**
     * Province, city, district and address are separate free-text parts, and nothing in this class
     * joins them into one line.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    private String remark;// 备注
    /**
     * Stored as a plain string; nothing in this class loads or checks it.
     */
    private String guiderLogo;// 导购头像
    private String guiderBack;// 微站背景图
    private String guiderNick;// 导购别名
    private String guiderSignature;// 导购签名
    /**
     * An int rather than a boolean, defaulting to 0 when never set; this class does not limit it
     * to particular values, so callers compare it with 1 themselves.
     */
    private int isOpenComment;// 是否开启评论 1:开启

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuiderBack() {
        return guiderBack;
    }

    public void setGuiderBack(String guiderBack) {
        this.guiderBack = guiderBack;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getGuiderSignature() {
        return guiderSignature;
    }

    public void setGuiderSignature(String guiderSignature) {
        this.guiderSignature = guiderSignature;
    }

    public int getIsOpenComment() {
        return isOpenComment;
    }

    public void setIsOpenComment(int isOpenComment) {
        this.isOpenComment = isOpenComment;
    }
}
