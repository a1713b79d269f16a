/*
 * Describes one dynamic entry with its text, counters, cover image, image list, attached goods and
 * comments, all as plain fields with matching getters and setters. DynamicListModel carries an
 * array of these in its records field, and each item in turn holds arrays of PicUrlList,
 * GoodsModel and CommentListModel. Counters are ints, while isTop, state and praiseNum stay
 * strings, so callers compare or parse those themselves. No accessor validates, copies or derives
 * anything, and each setter simply replaces its field.
 */
package app.rensarex.home.model;

import com.models.CommentListModel;
import com.models.GoodsModel;

import java.io.Serializable;

public class DynamicInfoItemModel implements Serializable {

    private int themeId;
    private String dynamicTitle;// 动态主题标题
    private int viewCount;// 浏览次数
    /**
     * praiseCount is an int and praiseNum below is a String; the two are set and read
     * independently, and nothing here keeps them in step.
     */
    private int praiseCount;// 点赞数
    /**
     * reviewCount, commentTotal and the length of commentList are three separate values, and none
     * is computed from another, so a caller needing a comment count must choose which one its data
     * fills.
     */
    private int reviewCount;// 评论数
    private String created;// 创建时间
    private GoodsModel[] localItemList;// 本地商品列表
    /**
     * isTop and state are Strings here; GuiderDynamicInfo stores values of the same names as
     * strings too, but its getters return ints through NumberUtil.toInt.
     */
    private String isTop; // 是否置顶
    private String picUrl;// 动态封面图片地址
    private String itemWikipediaId;// 动态主图百科 ID
    private String logo;
    private int dynamicNum;// 历史动态数量
    private int totalDynamicNum;// 累计总动态数量
    private int distance;// 距离
    private String dynamicContents;// 动态主题内容
    /**
     * Each PicUrlList keeps its width and height as strings and turns them into ints only when
     * they are read.
     */
    private PicUrlList[] picUrlList;// 图片列表
    private String dynamicQrCodeUrl;// 二维码地址
    private String praiseNum;// 点赞数量
    private CommentListModel[] commentList; // 评论列表
    private int commentTotal;// 评论个数
    private String state;// 是否有效

    /**
     * guiderSignature also appears in GuiderDynamicInfo and GuiderPrivateModel, and each class
     * keeps and sets its own copy.
     */
    private String guiderSignature;// 导购签名

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public void setDynamicTitle(String dynamicTitle) {
        this.dynamicTitle = dynamicTitle;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDynamicContents() {
        return dynamicContents;
    }

    public void setDynamicContents(String dynamicContents) {
        this.dynamicContents = dynamicContents;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getItemWikipediaId() {
        return itemWikipediaId;
    }

    public void setItemWikipediaId(String itemWikipediaId) {
        this.itemWikipediaId = itemWikipediaId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public int getTotalDynamicNum() {
        return totalDynamicNum;
    }

    public void setTotalDynamicNum(int totalDynamicNum) {
        this.totalDynamicNum = totalDynamicNum;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Returns the stored array itself rather than a copy, so changing its elements changes this
     * model; the result is null until a setter has stored an array.
     */
    public PicUrlList[] getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(PicUrlList[] picUrlList) {
        this.picUrlList = picUrlList;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public GoodsModel[] getLocalItemList() {
        return localItemList;
    }

    public void setLocalItemList(GoodsModel[] localItemList) {
        this.localItemList = localItemList;
    }

    public String getDynamicQrCodeUrl() {
        return dynamicQrCodeUrl;
    }

    public void setDynamicQrCodeUrl(String dynamicQrCodeUrl) {
        this.dynamicQrCodeUrl = dynamicQrCodeUrl;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public CommentListModel[] getCommentList() {
        return commentList;
    }

    public void setCommentList(CommentListModel[] commentList) {
        this.commentList = commentList;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGuiderSignature() {
        return guiderSignature;
    }

    public void setGuiderSignature(String guiderSignature) {
        this.guiderSignature = guiderSignature;
    }


}
