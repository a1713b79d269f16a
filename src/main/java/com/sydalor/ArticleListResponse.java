/*
 * Parses a paged article list out of a JSON reply. BaseResponse reads the status code and message
 * first. The constructor then reads the "Result" string as a nested object, takes the count from
 * the caller-given total key, and turns each entry under the caller-given list key into an
 * ArticleInfoModel. On a JSONException the parse stops where it is, so total and articles keep
 * whatever was filled so far.
 */
package com.sydalor;

import com.models.ArticleInfoModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章列表
 */
public class ArticleListResponse extends BaseResponse {
	
	private ArrayList<ArticleInfoModel> articles = new ArrayList<ArticleInfoModel>();
	private int total = 0;

	/**
	 * totalKey and listKey let one parser serve replies that name their count and list fields
	 * differently; both keys must be present or parsing ends early.
	 */
	public ArticleListResponse(JSONObject json, String totalKey, String listKey) {
		super(json);
		try {
			JSONObject jsonResult = new JSONObject(json.getString("Result").toString());
			// The total is read before the list, so a missing list key still leaves a valid total.
			total = jsonResult.getInt(totalKey);
			JSONArray jsonArray = jsonResult.getJSONArray(listKey);
			for (int i = 0; i < jsonArray.length(); i++) {
				ArticleInfoModel article = new ArticleInfoModel();
				JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
				// The opt getters never throw on a missing field; they give 0 or an empty string
				// instead.
				article.setItemWikipediaId(jsonObject.optInt("itemWikipediaId"));
				article.setTitle(jsonObject.optString("title"));
				article.setSummary(jsonObject.optString("summary"));
				article.setCreated(jsonObject.optString("created"));
				article.setPicUrl(jsonObject.optString("picUrl"));
				article.setItemWikipediaType(jsonObject.optString("itemWikipediaType"));
				// Only "guiderActivity" items carry store names and an active period; times are
				// cut to their first 10 characters, e.g. "2020-01-02 10:00:00" gives "2020-01-02".
				// A shorter or missing value is kept as it is.
				if("guiderActivity".equals(jsonObject.optString("itemWikipediaType"))){
					article.setStoreNameList(jsonObject.optString("storeNameList"));
					String activeStartTime = jsonObject.optString("activeStartTime");
					String activeEndTime = jsonObject.optString("activeEndTime");
					article.setActiveStartTime(activeStartTime.substring(0,Math.min(10, activeStartTime.length())));
					article.setActiveEndTime(activeEndTime.substring(0,Math.min(10, activeEndTime.length())));
				}
				// Every entry is added, whatever its type; only guiderActivity items get the extra
				// fields above.
				articles.add(article);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<ArticleInfoModel> getArticles() {
		return articles;
	}
	
	public int getTotal(){
		return total;
	}

}
