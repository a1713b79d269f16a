/*
 * Carries the detail view of one posted dynamic: author logo and name, creation text, title,
 * pictures, linked goods, comments, praises, recommended dynamics and a QR-code URL. It only
 * stores what it is given, and getters return the stored references, so a list or array that a
 * caller changes is changed here too. The counts commentTotal and praiseTotal are kept apart from
 * commentList and praiseList, and nothing here keeps them in step.
 */
package com.models;

import app.rensarex.home.model.GuiderDynamicInfo;

import java.util.List;

public class DynamicDetailModel {

	private String guiderLogo;
	private String guiderName;
	private int dynamicId;
	/**
	 * Kept as a string exactly as received; no parsing or formatting happens here.
	 */
	private String created;
	//微信圈评论列表
	private List<CommentModel> commentList;

	//推荐微信圈列表
	private GuiderDynamicInfo[] recommDynamicList;
	
	private List<String> picUrlList;
	//关联商品列表
	private List<GoodsModel> localItemList;
	
	private String dynamicTitle;
	
	private int commentTotal;
	private int praiseTotal;
	/**
	 * An int flag rather than a boolean; this class gives no meaning to its values.
	 */
	private int isPraised;

	private String dynamicQrCodeUrl;
	
	private List<PraiseModel> praiseList;

	public GuiderDynamicInfo[] getRecommDynamicList() {
		return recommDynamicList;
	}

	/**
	 * Both setrecommDynamicList and setRecommDynamicList write this same field, so either spelling
	 * works and the last call wins.
	 */
	public void setrecommDynamicList(GuiderDynamicInfo[] aRecommDynamicList) {
		this.recommDynamicList = aRecommDynamicList;
	}

	
	
	public void setRecommDynamicList(GuiderDynamicInfo[] recommDynamicList) {
		this.recommDynamicList = recommDynamicList;
	}

	public List<PraiseModel> getPraiseList() {
		return praiseList;
	}

	public void setPraiseList(List<PraiseModel> praiseList) {
		this.praiseList = praiseList;
	}

	public int getPraiseTotal() {
		return praiseTotal;
	}

	public void setPraiseTotal(int praiseTotal) {
		this.praiseTotal = praiseTotal;
	}

	public int getIsPraised() {
		return isPraised;
	}

	public void setIsPraised(int isPraised) {
		this.isPraised = isPraised;
	}

	public List<CommentModel> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<CommentModel> commentList) {
		this.commentList = commentList;
	}

	public int getCommentTotal() {
		return commentTotal;
	}

	public void setCommentTotal(int commentTotal) {
		this.commentTotal = commentTotal;
	}

	public int getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(int dynamicId) {
		this.dynamicId = dynamicId;
	}

	public String getGuiderLogo() {
		return guiderLogo;
	}

	public void setGuiderLogo(String guiderLogo) {
		this.guiderLogo = guiderLogo;
	}

	public String getGuiderName() {
		return guiderName;
	}

	public void setGuiderName(String guiderName) {
		this.guiderName = guiderName;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public List<String> getPicUrlList() {
		return picUrlList;
	}

	public void setPicUrlList(List<String> picUrlList) {
		this.picUrlList = picUrlList;
	}

	public String getDynamicTitle() {
		return dynamicTitle;
	}

	public void setDynamicTitle(String dynamicTitle) {
		this.dynamicTitle = dynamicTitle;
	}

	public List<GoodsModel> getLocalItemList() {
		return localItemList;
	}

	public void setLocalItemList(List<GoodsModel> localItemList) {
		this.localItemList = localItemList;
	}

	public String getDynamicQrCodeUrl() {
		return dynamicQrCodeUrl;
	}

	public void setDynamicQrCodeUrl(String dynamicQrCodeUrl) {
		this.dynamicQrCodeUrl = dynamicQrCodeUrl;
	}

}
