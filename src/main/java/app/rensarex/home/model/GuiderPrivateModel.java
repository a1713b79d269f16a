/*
 * Carries one guide's profile, made of ids and numbers, names, phone details, a manager flag, shop
 * id and store code, plus background, signature, logo and two HTML5 page addresses, all through
 * plain getters and setters with no checks.
 */
package app.rensarex.home.model;

import java.io.Serializable;

/**
 * 团导个人信息模型
 */
public class GuiderPrivateModel implements Serializable {
    /**
     * guideId is a numeric id and guideNo is a separate string code, and neither is derived from
     * the other.
     */
    private int guideId;// 导购Id
    private String guideNo;// 导购编号
    private String nick;// 导购昵称
    private String name;// 真实姓名
    private String mobilePhone;// 手机号码
    /**
     * The binding status is a String, not a boolean, while isManager below is a real boolean, so
     * callers must compare this one as text.
     */
    private String isBindMobile;// 是否绑定手机号码
    /**
     * The field is named isManager but the accessors are isManager() and setManager(), so bean
     * introspection names the property manager.
     */
    private boolean isManager;// 是否为管理者（true:是，false否）
    /**
     * tmallShopId and storeNo give the owning shop in two forms, an int and a string, which are
     * set independently.
     */
    private int tmallShopId;// 所属店铺Id
    private String storeNo;// 所属店铺渠道号
    /**
     * guiderBack and guiderSignature also appear in DynamicListModel and DynamicInfoItemModel, and
     * each class keeps its own copy.
     */
    private String guiderBack;// 导购背景图
    private String guiderSignature;// 导购签名
    /**
     * Both page addresses are kept as plain strings, and nothing here builds or checks them.
     */
    private String html5Url;
    private String ldyHtml5Url;
    private String guiderLogo;

    public String getGuiderBack() {
        return guiderBack;
    }

    public void setGuiderBack(String guiderBack) {
        this.guiderBack = guiderBack;
    }

    public String getGuiderSignature() {
        return guiderSignature;
    }

    public void setGuiderSignature(String guiderSignature) {
        this.guiderSignature = guiderSignature;
    }

    public String getHtml5Url() {
        return html5Url;
    }

    public void setHtml5Url(String html5Url) {
        this.html5Url = html5Url;
    }

    public String getLdyHtml5Url() {
        return ldyHtml5Url;
    }

    public void setLdyHtml5Url(String ldyHtml5Url) {
        this.ldyHtml5Url = ldyHtml5Url;
    }

    public int getGuideId() {
        return guideId;
    }

    public void setGuideId(int guideId) {
        this.guideId = guideId;
    }

    public String getGuideNo() {
        return guideNo;
    }

    public void setGuideNo(String guideNo) {
        this.guideNo = guideNo;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getIsBindMobile() {
        return isBindMobile;
    }

    public void setIsBindMobile(String isBindMobile) {
        this.isBindMobile = isBindMobile;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean isManager) {
        this.isManager = isManager;
    }

    public int getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(int tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

}
