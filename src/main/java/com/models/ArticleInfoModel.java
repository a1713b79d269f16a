/*
 * Holds the display data for one goods, popular-item or article entry as plain fields with getters
 * and setters, plus a toString for logging. Most String fields start as empty strings, so their
 * getters return "" rather than null until a caller stores null. summary, activeStartTime,
 * activeEndTime and storeNameList have no initializer and start as null. Only setIsFavorite has a
 * side effect: it also writes isCollect, so the order of setIsFavorite and setCollect calls
 * decides the final collect flag.
 */
package com.models;

import java.io.Serializable;

/**
 * Serializable works here because every field is a primitive or a String, so Java serialization
 * can write the whole object with no extra requirements on field types.
 */
public class ArticleInfoModel implements Serializable {

    /**
     * 商品或爆款Id
     */
    private int itemWikipediaId;
    /**
     * 商品或爆款名称
     */
    private String title = "";
    /**
     * 商品或爆款图片
     */
    private String picUrl = "";
    /**
     * 百科类型
     */
    private String itemWikipediaType = "";
    /**
     * 收藏标识
     */
    private boolean isCollect;
    /**
     * 商品或爆款摘要
     */
    private String summary;
    /**
     * 商品或爆款创建时间
     */
    private String created = "";
    /**
     * 点赞标识
     */
    private int isPraise;
    /**
     * 点赞数量
     */
    private int praiseNum;
    /**
     * 图片宽高比
     */
    private double picAspectRatio;
    /**
     * 首页列表---爆款列表--使用,爆款是否被选中
     */
    private boolean isCheck = false;
    /**
     * 首页列表---我的--活动--使用,活动的开始时间
     */
    private String activeStartTime;
    /**
     * 首页列表---我的--活动--使用,活动的结束时间
     */
    private String activeEndTime;
    /**
     * 首页列表---我的--活动--使用,适用门店名称
     */
    private String storeNameList;
    /**
     * 文章相关
     */
    private int baiKeType = 0;// 商品详情为0，爆款详情为1，资讯详情为2，页面类型
    /**
     * Read by both getAddtime and getAddTime, which return this same field, and written only
     * through setAddtime.
     */
    private String addtime = "";
    private String introduction = "";
    /**
     * Written by two overloads, setRecomm(boolean) and setRecomm(Boolean), and read by getRecomm;
     * it starts false because it has no initializer.
     */
    private boolean recomm;// 首页传值到详情页使用
    /**
     * 爆款中商品列表外露
     */
    private String sharedCount = "";// 分享人数
    /**
     * Kept as a String even though it holds numeric codes, so a comparison must use string
     * equality such as "1".equals(getComeFrom()) or parse it first; an unset value is "" and
     * matches none of the codes.
     */
    private String comeFrom = "";// 关注或推荐(推荐过来的为0, 关注过来的为1,已买过来的为2)
    private String businessId = "";// 商家Id
    private String tmallShopLogo = "";// 店铺图标
    private String tmallShopName = "";// 店铺名
    /**
     * The price is a double here while currentPrice is a separate String; no code converts or
     * syncs one from the other, so each must be set on its own.
     */
    private double itemPrice;// 商品价格
    private String shareOrderPic = "";// 晒单图片1
    /**
     * Held apart from businessId, which is a String; setting one never updates the other, so a
     * caller that needs both must set both.
     */
    private int tmallShopId;// 商家Id
    private int agentShopId;// 代理店ID
    /**
     * The explicit 0 matches Java's default for int, so an unset publisher reads as 0, not as a
     * missing value.
     */
    private int publisherId = 0; //发布者id
    private String publisherUrl = ""; //发布者URL
    /** 是否收藏 1收藏 0不收藏 默认0 */
    private int isFavorite;
    private int localItemId;// 本地化商品id
    private int itemTabType;// 商品标签 1 商品信息 2 爆款推荐
    private String tid = "";// 淘宝商品id
    private String currentPrice = "";// 当前价格
    /**
     * A double that starts at 0.0; setCommissionPrice stores any value, including negatives,
     * without checks.
     */
    private double commissionPrice;// 佣金比例
    /**
     * An int flag rather than a boolean, so callers test a specific value; it reads 0 until set.
     */
    private int canShareByCurrentAgent;// 是否可分享
    private String recommendTime = "";// 推荐时间
    /**
     * Starts at 0; setIsTop stores any int, so values other than 0 and 1 pass through unchanged.
     */
    private int isTop = 0;
    private String shareOrderPicOne = "";// 晒单图片一个

    /**
     * Starts as an empty string; setCity can replace it with null.
     */
    private String city = "";
    private boolean myOrder = false;//myOrder 0false已购，1true晒单
    private int commentCount;// 评论条数
    private boolean comment = false;// 是否已经评论过
    /**
     * Starts at 2, so a record that never calls setCommentType reports 2 from getCommentType.
     */
    private int commentType = 2;// 评论布局类型，2 是从下至上的布局
    /** 是否是本地标签,1是0否 */
    private int regionalLabels = 0;

    /**
     * Leaves every field at its declared initial value; super() only runs Object's constructor.
     */
    public ArticleInfoModel() {
        super();
    }

    public int getItemWikipediaId() {
        return this.itemWikipediaId;
    }

    public void setItemWikipediaId(int itemWikipediaId) {
        this.itemWikipediaId = itemWikipediaId;
    }

    /**
     * Paired with setCheck, not setIsCheck; the field starts false.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }


    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isMyOrder() {
        return myOrder;
    }

    public void setMyOrder(boolean myOrder) {
        this.myOrder = myOrder;
    }

    public String getShareOrderPicOne() {
        return shareOrderPicOne;
    }

    public void setShareOrderPicOne(String shareOrderPicOne) {
        this.shareOrderPicOne = shareOrderPicOne;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(String recommendTime) {
        this.recommendTime = recommendTime;
    }

    public int getCanShareByCurrentAgent() {
        return canShareByCurrentAgent;
    }

    public void setCanShareByCurrentAgent(int canShareByCurrentAgent) {
        this.canShareByCurrentAgent = canShareByCurrentAgent;
    }

    /**
     * Returns 0.0 until setPicAspectRatio is called, because the field has no initializer.
     */
    public double getPicAspectRatio() {
        return picAspectRatio;
    }

    public void setPicAspectRatio(double picAspectRatio) {
        this.picAspectRatio = picAspectRatio;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public double getCommissionPrice() {
        return commissionPrice;
    }

    public void setCommissionPrice(double commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getItemTabType() {
        return itemTabType;
    }

    public void setItemTabType(int itemTabType) {
        this.itemTabType = itemTabType;
    }

    /**
     * Can be true while isFavorite is not 1, because setCollect writes this flag directly and
     * setIsFavorite never sets it to false.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    /** 是否收藏 */
    public int getIsFavorite() {
        return isFavorite;
    }

    /** 是否收藏，为1时同时标记为已收藏 */
    public void setIsFavorite(int isFavorite) {
        // Only the value 1 turns isCollect on; any other value leaves isCollect as it was.
        // Example: setIsFavorite(1) then setIsFavorite(0) leaves isFavorite at 0 with isCollect
        // still true; only setCollect(false) clears it.
        if (isFavorite == 1) {
            this.isCollect = true;
        }
        // The code itself is stored for every input, including values other than 0 and 1.
        this.isFavorite = isFavorite;
    }

    public int getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(int localItemId) {
        this.localItemId = localItemId;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherUrl() {
        return publisherUrl;
    }

    public void setPublisherUrl(String publisherUrl) {
        this.publisherUrl = publisherUrl;
    }

    /** 代理店ID */
    public int getAgentShopId() {
        return agentShopId;
    }

    /** 代理店ID */
    public void setAgentShopId(int agentShopId) {
        this.agentShopId = agentShopId;
    }

    /** 资讯详情，商品和抱款详情页面类型 0 商品 1 爆款 2 用于资讯详情 */
    public int getBaiKeType() {
        return baiKeType;
    }

    /** 页面类型 0 商品 1 爆款 2 用于资讯详情 */
    public void setBaiKeType(int baiKeType) {
        this.baiKeType = baiKeType;
    }

    /** 商家Id */
    public int getTmallShopId() {
        return tmallShopId;
    }

    /** 商家Id */
    public void setTmallShopId(int tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    /** 晒单图片1 */
    public String getShareOrderPic() {
        return shareOrderPic;
    }

    /** 晒单图片1 */
    public void setShareOrderPic(String shareOrderPic) {
        this.shareOrderPic = shareOrderPic;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getTmallShopLogo() {
        return tmallShopLogo;
    }

    public void setTmallShopLogo(String tmallShopLogo) {
        this.tmallShopLogo = tmallShopLogo;
    }

    /**
     * Returns the same field as getAddTime; both reflect the last setAddtime call.
     */
    public String getAddtime() {
        return addtime;
    }

    /**
     * Writes the same title field as setTitile, so whichever of the two runs last decides what
     * getTitle returns.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setRecomm(boolean recomm) {
        this.recomm = recomm;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    /**
     * Stores the share count as a String, so any numeric use needs parsing; null replaces the ""
     * default.
     */
    public void setSharedCount(String sharedCount) {
        this.sharedCount = sharedCount;
    }

    public String getSharedCount() {
        return sharedCount;

    }

    /**
     * Assigning the Boolean to the primitive field unboxes it, so a null argument throws
     * NullPointerException; callers must pass a non-null value.
     */
    public void setRecomm(Boolean rec) {
        this.recomm = rec;
    }

    /**
     * Returns the primitive flag, false when neither setRecomm overload has been called.
     */
    public boolean getRecomm() {
        return recomm;
    }

    /**
     * Writes title exactly as setTitle does; getTitle reads the result of either.
     */
    public void setTitile(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Same field as getAddtime; the two getters always agree.
     */
    public String getAddTime() {
        return addtime;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Stored as a String, so a value set as "1" must be compared with string equality.
     */
    public void setItemWikipediaType(String itemWikipediaType) {
        this.itemWikipediaType = itemWikipediaType;
    }

    /** 1为新晋爆款 */
    public String getItemWikipediaType() {
        return itemWikipediaType;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Starts at 0; setRegionalLabels accepts any int without checks.
     */
    public int getRegionalLabels() {
        return regionalLabels;
    }

    public void setRegionalLabels(int regionalLabels) {
        this.regionalLabels = regionalLabels;
    }

    /**
     * Returns null until set, unlike most String fields here, which start as "".
     */
    public String getActiveStartTime() {
        return activeStartTime;
    }

    public void setActiveStartTime(String activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

    public String getActiveEndTime() {
        return activeEndTime;
    }

    public void setActiveEndTime(String activeEndTime) {
        this.activeEndTime = activeEndTime;
    }

    public String getStoreNameList() {
        return storeNameList;
    }

    public void setStoreNameList(String storeNameList) {
        this.storeNameList = storeNameList;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null String field prints as null inside
        // its quotes, while an unset field starting as "" prints as ''. Booleans and numbers print
        // without quotes.
        return "ArticleInfoModel{" +
                "itemWikipediaId=" + itemWikipediaId +
                ", title='" + title + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", itemWikipediaType='" + itemWikipediaType + '\'' +
                ", isCollect=" + isCollect +
                ", summary='" + summary + '\'' +
                ", created='" + created + '\'' +
                ", isPraise=" + isPraise +
                ", praiseNum=" + praiseNum +
                ", picAspectRatio=" + picAspectRatio +
                ", isCheck=" + isCheck +
                ", activeStartTime='" + activeStartTime + '\'' +
                ", activeEndTime='" + activeEndTime + '\'' +
                ", storeNameList='" + storeNameList + '\'' +
                ", baiKeType=" + baiKeType +
                ", addtime='" + addtime + '\'' +
                ", introduction='" + introduction + '\'' +
                ", recomm=" + recomm +
                ", sharedCount='" + sharedCount + '\'' +
                ", comeFrom='" + comeFrom + '\'' +
                ", businessId='" + businessId + '\'' +
                ", tmallShopLogo='" + tmallShopLogo + '\'' +
                ", tmallShopName='" + tmallShopName + '\'' +
                ", itemPrice=" + itemPrice +
                ", shareOrderPic='" + shareOrderPic + '\'' +
                ", tmallShopId=" + tmallShopId +
                ", agentShopId=" + agentShopId +
                ", publisherId=" + publisherId +
                ", publisherUrl='" + publisherUrl + '\'' +
                ", localItemId=" + localItemId +
                ", isFavorite=" + isFavorite +
                ", itemTabType=" + itemTabType +
                ", tid='" + tid + '\'' +
                ", currentPrice='" + currentPrice + '\'' +
                ", commissionPrice=" + commissionPrice +
                ", canShareByCurrentAgent=" + canShareByCurrentAgent +
                ", recommendTime='" + recommendTime + '\'' +
                ", isTop=" + isTop +
                ", shareOrderPicOne='" + shareOrderPicOne + '\'' +
                ", city='" + city + '\'' +
                ", myOrder=" + myOrder +
                ", commentCount=" + commentCount +
                ", comment=" + comment +
                ", commentType=" + commentType +
                ", regionalLabels=" + regionalLabels +
                '}';
    }
}
