/*
 * Parses one page of guider dynamic posts from an API response and hands it to a pull-to-refresh
 * DataLoader. onSuccess reads the total and unread comment count, pushes the count to the owning
 * WayStationActivity, turns each record into a GuiderDynamicInfo through parseDynamicInfo, then
 * calls dataLoader.onDataLoaded; onRequestFinished stops the refresh view. setDataLoader must be
 * called before any response arrives, because both callbacks dereference dataLoader.
 */
package com.common;

import android.app.Activity;
import android.content.Context;

import app.rensarex.home.model.GuiderDynamicInfo;
import app.rensarex.home.model.PicUrlList;
import app.rensarex.home.waystation.WayStationActivity;

import com.models.CommentListModel;
import com.models.GoodsModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.pulltorefresh.DataLoader;
import com.sylarix.module.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuiderDynamicListLoader extends ApiCallback{

	private DataLoader dataLoader;
	private int total;
	private int noReadCommentCount;
	private List<GuiderDynamicInfo> dynamicInfos;
	private Context context;

	public void setDataLoader(DataLoader dataLoader) {
	this.dataLoader = dataLoader;
	}

	public GuiderDynamicListLoader(Activity context) {
		super(context);
		// Kept for setMessageNumber; onSuccess casts it to WayStationActivity, so passing any
		// other Activity throws ClassCastException there, which the JSONException handler does not
		// catch.
		this.context=context;
	}

	@Override
	public void onSuccess(JsonResult result) {
		// A fresh list per response, so a list returned earlier by showDefaultError is not altered
		// by later pages.
		dynamicInfos = new ArrayList<GuiderDynamicInfo>();
		dynamicInfos.clear();
		try {
			JSONObject jsonObj = new JSONObject(result.getResult().toString());
			// A missing total or noReadCommentMessageCount throws before any record is read;
			// onDataLoaded still runs below with an empty list and the total left from the
			// previous response.
			total =jsonObj.getInt("total");
			noReadCommentCount=jsonObj.getInt("noReadCommentMessageCount");
			((WayStationActivity)context).setMessageNumber(noReadCommentCount);
			JSONArray arrays=jsonObj.getJSONArray("records");
			for(int i=0;i<arrays.length();i++) {
				JSONObject arrayTemp=(JSONObject) arrays.opt(i);
				// Parse failures are caught inside parseDynamicInfo, so a bad record is dropped
				// alone and the loop continues.
				parseDynamicInfo(arrayTemp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// Any exception from onDataLoaded is caught so the refresh view is still completed.
			dataLoader.onDataLoaded(dynamicInfos,total, dataLoader.isRefresh());
		} catch (Exception e) {
			dataLoader.getPullToRefreshView().onRefreshComplete();
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestFinished(int statusCode) {
		dataLoader.getPullToRefreshView().onRefreshComplete();
	}

	private void parseDynamicInfo(JSONObject jsonObject) {
		try {
			GuiderDynamicInfo guiderDynamicInfo = new GuiderDynamicInfo();
			guiderDynamicInfo.setThemeId(jsonObject.getString("themeId"));
			guiderDynamicInfo.setDynamicTitle(jsonObject.getString("dynamicTitle"));
			guiderDynamicInfo.setViewCount(jsonObject.getString("viewCount"));
			guiderDynamicInfo.setPraiseNum(jsonObject.getString("praiseNum"));
			guiderDynamicInfo.setReviewCount(jsonObject.getString("commentTotal"));
			guiderDynamicInfo.setPicUrl(jsonObject.getString("picUrl"));
			guiderDynamicInfo.setCreated(jsonObject.getString("created"));
			guiderDynamicInfo.setItemWikipediaId(jsonObject.getString("itemWikipediaId"));
			// getString throws when isTop is absent, which drops the whole record; an empty value
			// only leaves isTop unset.
			if(!StringUtil.isEmpty(jsonObject.getString("isTop"))){
				guiderDynamicInfo.setIsTop(jsonObject.getString("isTop"));
			}
			guiderDynamicInfo.setState("1");
			JSONArray picUrlArray=jsonObject.getJSONArray("picUrlList");
			if(picUrlArray!=null){
				guiderDynamicInfo.setPics(new JsonParser<PicUrlList>().parseList(picUrlArray.toString(), PicUrlList.class));
			}
			// localItemList and commentList are required as well; if either is missing the record
			// is dropped.
			JSONArray localItemArray=jsonObject.getJSONArray("localItemList");
			guiderDynamicInfo.setGoodsModels(new JsonParser<GoodsModel>().parseList(localItemArray.toString(), GoodsModel.class));

			JSONArray commentArray=jsonObject.getJSONArray("commentList");
			guiderDynamicInfo.setCommentList(new JsonParser<CommentListModel>().parseList(commentArray.toString(), CommentListModel.class));
			dynamicInfos.add(guiderDynamicInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the list built by the latest response, or null before the first one.
	 */
	public List<GuiderDynamicInfo> showDefaultError() {
        return dynamicInfos;
    }
	public int getTotal() {
		return total;
	}

	public int getNoReadCommentCount() {
		return noReadCommentCount;
	}




}
