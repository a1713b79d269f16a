/*
 * Holds one shop's profile for display: identifiers, names and logo URLs, its agent relation and
 * status flags, counts of new content, a preview of the newest popular item, and a list of picture
 * strings. Each setter stores its argument and touches no other field, so fields can be set in any
 * order. The String fields declared first start as empty strings. Later reference fields such as
 * agentShopFrom, signature, created, commission, tmallShopType, proPics, newItemWikiTitle,
 * newItemWikiPic and city start as null, so callers must check them for null.
 */
package com.models;

import java.io.Serializable;
import java.util.List;

/**
 * proPics is the only field that is neither a primitive nor a String; Java serialization of this
 * object succeeds only when the stored List implementation and its elements are serializable.
 */
public class BrandInfoModel implements Serializable {

    /** 店铺id */
    private String shopId = "";
    /** 店铺编码 */
    private String shopCode = "";
    /** 店铺名称 */
    private String shopName = "";
    /** 店铺Logo */
    private String shopLogo = "";
    /** 店铺背景Logo */
    private String shopBgLogo = "";
    /** 用于分享的店铺介绍 */
    private String shopIntroduction = "";
    /** 淘宝昵称 */
    private String nick = "";
    /** u1城市代码 */
    private String u1cityCode = "";
    /** 与代理的关系 */
    private int relationshipWithAgent;
    /** 是否过期 */
    private boolean sessionKeyExpired;

    /**
     * 代理店来源
     */
    private String agentShopFrom;
    /**
     * 是否原生
     */
    private boolean isPrimitive;

    /**
     * 搜索店铺标题
     */
    private String titleString = "";
    /**
     * 是否开通店铺
     */
    private boolean haveAgentShop;

    /**
     * 店铺状态 0=有效 1= 未开始 2=过期
     */
    private int distributionStatus;

    /**
     * 店铺是否有效
     */
    private boolean enabled;

    /**
     * 店铺新资讯数量
     */
    private int newArticleCount;

    /**
     * 店铺中新上货数量
     */
    private int newProductCount;

    /**
     * 店铺标签
     */
    private String signature;

    /**
     * 代理店id
     */
    private int agentShopId;

    /**
     * 淘宝店被代理的时间
     */
    private String created;

    /**
     * A String starting as null, so any numeric use needs a null check and parsing first.
     */
    private String commission;
    private String tmallShopType;
    /**
     * An int flag starting at 0; setIsShortCut stores any value without checks.
     */
    private int isShortCut;
    /**
     * Starts as null, not as an empty list, so callers must check for null before iterating.
     */
    private List<String> proPics;

    /**
     * Starts false and is separate from haveAgentShop; neither setter changes the other flag.
     */
    private boolean hasStore;

    /**
     * A count starting at 0; newItemWikiTitle and newItemWikiPic are set independently, so the
     * count can be nonzero while they are null.
     */
    private int newItemWikipeidaNum;
    private String newItemWikiTitle;
    private String newItemWikiPic;

    /**
     * 本地化商品数量
     */
    private int localItemNum;

    /**
     * 所在城市名
     */
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getNewArticleCount() {
        return newArticleCount;
    }

    public void setNewArticleCount(int newArticleCount) {
        this.newArticleCount = newArticleCount;
    }

    public int getNewProductCount() {
        return newProductCount;
    }

    public void setNewProductCount(int newProductCount) {
        this.newProductCount = newProductCount;
    }

    public boolean isHaveAgentShop() {
        return haveAgentShop;
    }

    public void setHaveAgentShop(boolean haveAgentShop) {
        this.haveAgentShop = haveAgentShop;
    }

    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    /**
     * Returns the shop id as a String starting as ""; agentShopId is a separate int, and neither
     * is derived from the other.
     */
    public String getShopId() {
        return shopId;
    }

    /**
     * Returns an int code starting at 0; setRelationshipWithAgent stores any value unchecked.
     */
    public int getRelationshipWithAgent() {
        return relationshipWithAgent;
    }

    public void setRelationshipWithAgent(int relationshipWithAgent) {
        this.relationshipWithAgent = relationshipWithAgent;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopIntroduction() {
        return shopIntroduction;
    }

    public void setShopIntroduction(String shopIntroduction) {
        this.shopIntroduction = shopIntroduction;
    }

    public String getU1cityCode() {
        return u1cityCode;
    }

    public void setU1cityCode(String u1cityCode) {
        this.u1cityCode = u1cityCode;
    }

    /**
     * Starts false, so a profile that never receives this value reads as not expired.
     */
    public boolean isSessionKeyExpired() {
        return sessionKeyExpired;
    }

    public void setSessionKeyExpired(boolean sessionKeyExpired) {
        this.sessionKeyExpired = sessionKeyExpired;
    }

    /**
     * The getter keeps the field's own name, isPrimitive, and the setter is setPrimitive; the
     * setter assigns without this because its parameter name differs from the field.
     */
    public boolean isPrimitive() {
        return isPrimitive;
    }

    public void setPrimitive(boolean primitive) {
        isPrimitive = primitive;
    }

    public String getAgentShopFrom() {
        return agentShopFrom;
    }

    public void setAgentShopFrom(String agentShopFrom) {
        this.agentShopFrom = agentShopFrom;
    }

    public int getDistributionStatus() {
        return distributionStatus;
    }

    /**
     * Stores the status as given; values outside 0 to 2 are not rejected.
     */
    public void setDistributionStatus(int distributionStatus) {
        this.distributionStatus = distributionStatus;
    }

    /**
     * Independent of distributionStatus, so a profile can report enabled true while its status is
     * 2; callers reading either must not assume the other matches.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getAgentShopId() {
        return agentShopId;
    }

    public void setAgentShopId(int agentShopId) {
        this.agentShopId = agentShopId;
    }

    public String getShopBgLogo() {
        return shopBgLogo;
    }

    public void setShopBgLogo(String shopBgLogo) {
        this.shopBgLogo = shopBgLogo;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getTmallShopType() {
        return tmallShopType;
    }

    public void setTmallShopType(String tmallShopType) {
        this.tmallShopType = tmallShopType;
    }

    public int getIsShortCut() {
        return isShortCut;
    }

    public void setIsShortCut(int isShortCut) {
        this.isShortCut = isShortCut;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it also change this
     * model's list.
     */
    public List<String> getProPics() {
        return proPics;
    }

    /**
     * Keeps the passed reference rather than a copy, so later changes to that list show through
     * getProPics.
     */
    public void setProPics(List<String> proPics) {
        this.proPics = proPics;
    }

    public boolean isHasStore() {
        return hasStore;
    }

    public void setHasStore(boolean hasStore) {
        this.hasStore = hasStore;
    }

    public int getNewItemWikipeidaNum() {
        return newItemWikipeidaNum;
    }

    public void setNewItemWikipeidaNum(int newItemWikipeidaNum) {
        this.newItemWikipeidaNum = newItemWikipeidaNum;
    }

    public String getNewItemWikiTitle() {
        return newItemWikiTitle;
    }

    public void setNewItemWikiTitle(String newItemWikiTitle) {
        this.newItemWikiTitle = newItemWikiTitle;
    }

    public String getNewItemWikiPic() {
        return newItemWikiPic;
    }

    public void setNewItemWikiPic(String newItemWikiPic) {
        this.newItemWikiPic = newItemWikiPic;
    }

    public int getLocalItemNum() {
        return localItemNum;
    }

    public void setLocalItemNum(int localItemNum) {
        this.localItemNum = localItemNum;
    }

    @Override
    public String toString() {
        // Labels shopLogo and shopBgLogo as shopLogoUrl and shopBgLogoUrl in the output. The
        // printed fields end at newItemWikiPic, so localItemNum and city are not shown; a null
        // field prints as null.
        return "BrandInfo [shopId=" + shopId + ", shopCode=" + shopCode + ", nick=" + nick + ", shopName=" + shopName
                + ", shopLogoUrl=" + shopLogo + ", shopBgLogoUrl=" + shopBgLogo + ", shopIntroduction=" + shopIntroduction
                + ", u1cityCode=" + u1cityCode + ", relationshipWithAgent=" + relationshipWithAgent + ", sessionKeyExpired=" + sessionKeyExpired
                + ", agentShopFrom=" + agentShopFrom + ", isPrimitive=" + isPrimitive + ", titleString=" + titleString + ", haveAgentShop="
                + haveAgentShop + ", distributionStatus=" + distributionStatus + ", enabled=" + enabled + ", newArticleCount=" + newArticleCount
                + ", newProductCount=" + newProductCount + ", signature=" + signature + ", agentShopId=" + agentShopId + ", created=" + created
                + ", commission=" + commission + ", tmallShopType=" + tmallShopType + ", isShortCut=" + isShortCut + ", proPics=" + proPics
                + ", hasStore=" + hasStore + ", newItemWikipeidaNum=" + newItemWikipeidaNum + ", newItemWikiTitle=" + newItemWikiTitle
                + ", newItemWikiPic=" + newItemWikiPic + "]";
    }

}
