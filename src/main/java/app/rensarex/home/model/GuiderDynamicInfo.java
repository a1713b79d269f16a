/*
 * Holds one guide's dynamic entry with its comments, goods lists, pictures and item details, using
 * Lists where DynamicInfoItemModel uses arrays. Every scalar is stored as the String it was set
 * with. For the counts, ids and flags, the getter runs NumberUtil.toInt on that string at each
 * call, so reads return an int, and parsing is whatever NumberUtil does. Text fields such as
 * title, picture address, creation time, contents and praiseNum come back unchanged. Two list
 * properties are exposed under names unlike their fields: pics for picUrlList and darenDynamicItem
 * for lst.
 */
package app.rensarex.home.model;

import com.models.CommentListModel;
import com.models.GoodsModel;
import com.models.GuiderDynamicItemInfo;
import com.sylarix.module.util.NumberUtil;

import java.io.Serializable;
import java.util.List;

public class GuiderDynamicInfo implements Serializable {
    private List<CommentListModel> commentList;
    private String commentTotal;// 评论总数
    private String noReadCommentMessageCount;// 未读评论数
    private String guiderSignature;// 导购签名
    /**
     * goodsModels and pros are two separate GoodsModel lists with their own accessors, and neither
     * is filled from the other.
     */
    private List<GoodsModel> goodsModels;
    private String isTop;// 用来区别是否是顶部的
    private List<PicUrlList> picUrlList;
    private List<GoodsModel> pros;
    private String themeId;
    private String dynamicTitle; // 动态主题标题：String
    private String viewCount; // 浏览次数
    private String reviewCount; // 评论数
    private String picUrl; // 动态封面图
    private String created; // 创建时间
    private String itemWikipediaId; // 动态主图百科 ID
    private List<GuiderDynamicItemInfo> lst;
    private String state;// 是否有效
    private String darenShopId;
    private String dynamicContents;
    private String praiseNum;

    public List<CommentListModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListModel> commentList) {
        this.commentList = commentList;
    }

    /**
     * Parses commentTotal on every call rather than once in the setter, so a string set later
     * shows up on the next read and nothing is cached.
     */
    public int getCommentTotal() {
        return NumberUtil.toInt(commentTotal);
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }

    public int getNoReadCommentMessageCount() {
        return NumberUtil.toInt(noReadCommentMessageCount);
    }

    public void setNoReadCommentMessageCount(String noReadCommentMessageCount) {
        this.noReadCommentMessageCount = noReadCommentMessageCount;
    }

    public String getGuiderSignature() {
        return guiderSignature;
    }

    public void setGuiderSignature(String guiderSignature) {
        this.guiderSignature = guiderSignature;
    }

    public List<GoodsModel> getGoodsModels() {
        return goodsModels;
    }

    public void setGoodsModels(List<GoodsModel> goodsModels) {
        this.goodsModels = goodsModels;
    }

    /**
     * Returns an int although DynamicInfoItemModel.getIsTop returns the raw string, so code that
     * moves values between the two classes must convert them.
     */
    public int getIsTop() {
        return NumberUtil.toInt(isTop);
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    /**
     * The accessors named pics read and write the picUrlList field, so mapping by field name and
     * mapping by getter name see different property names.
     */
    public List<PicUrlList> getPics() {
        return picUrlList;
    }

    public void setPics(List<PicUrlList> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public List<GoodsModel> getPros() {
        return pros;
    }

    public void setPros(List<GoodsModel> pros) {
        this.pros = pros;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public int getThemeId() {
        return NumberUtil.toInt(themeId);
    }

    public void setDynamicTitle(String dynamicTitle) {
        this.dynamicTitle = dynamicTitle;
    }

    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public int getViewCount() {
        return NumberUtil.toInt(viewCount);
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public int getReviewCount() {
        return NumberUtil.toInt(reviewCount);
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCreated() {
        return created;
    }

    public void setItemWikipediaId(String itemWikipediaId) {
        this.itemWikipediaId = itemWikipediaId;
    }

    /**
     * The id is stored as text but read as an int, unlike DynamicInfoItemModel, which returns its
     * itemWikipediaId as a String.
     */
    public int getItemWikipediaId() {
        return NumberUtil.toInt(itemWikipediaId);
    }

    /**
     * Reads the field lst; the bean-style property name is darenDynamicItem.
     */
    public List<GuiderDynamicItemInfo> getDarenDynamicItem() {
        return lst;
    }

    public void setDarenDynamicItem(List<GuiderDynamicItemInfo> lst) {
        this.lst = lst;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getState() {
        return NumberUtil.toInt(state);
    }

    public String getDarenShopId() {
        return darenShopId;
    }

    public void setDarenShopId(String darenShopId) {
        this.darenShopId = darenShopId;
    }

    public String getDynamicContents() {
        return dynamicContents;
    }

    public void setDynamicContents(String dynamicContents) {
        this.dynamicContents = dynamicContents;
    }

    /**
     * Unlike the counters above, praiseNum is returned as the stored string with no conversion.
     */
    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

}
