/*
 * Turns an album API response into Newphotos groups, one per entry of guiderAlbumList, each
 * holding its photos as BaseModel items, and passes them to a pull-to-refresh DataLoader.
 * onSuccess clears and refills one shared list, then calls onDataLoaded; onRequestFinished stops
 * the refresh view. setDataLoader must be called before a response arrives.
 */
package com.common;

import android.app.Activity;

import com.models.Newphotos;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.model.BaseModel;
import com.sylarix.module.pulltorefresh.DataLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPhotosLoader extends ApiCallback {

	private DataLoader dataLoader;
	private int total;
	/**
	 * One list reused across responses: a list passed to onDataLoaded or returned by
	 * showDefaultError is cleared and refilled by the next onSuccess.
	 */
	private ArrayList<Newphotos> photoAlbums=new ArrayList<Newphotos>();
	
	public NewPhotosLoader(Activity activity){
		super(activity);
	}
	
	public void setDataLoader(DataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}
	
	@Override
	public void onSuccess(JsonResult t) {
		photoAlbums.clear();
		try {
			JSONObject jsonObj = new JSONObject(t.getResult().toString());
			total =jsonObj.getInt("total");
			// With total 0 or below, guiderAlbumList is never read and an empty list is delivered.
			if(total>0){
				JSONArray mainArrays=jsonObj.getJSONArray("guiderAlbumList");
				for(int j=0;j<mainArrays.length();j++){
					 Newphotos newphoto=new Newphotos();
					 JSONObject mainTemp=mainArrays.optJSONObject(j);
					 // Each group's total is stored as sent and is not checked against the number
					 // of photos parsed.
					 int totalNum=mainTemp.getInt("total");
					 String albumDate=mainTemp.getString("albumDate");
					 JSONArray arry=mainTemp.getJSONArray("albumList");
					 ArrayList<BaseModel> photoAlbum=new ArrayList<BaseModel>();
					 for(int i=0;i<arry.length();i++){
					 JSONObject arrayTemp=(JSONObject) arry.opt(i);
					 BaseModel photo=new BaseModel();
					 photo.setDate(arrayTemp.getString("albumDate"));
					 photo.setId(arrayTemp.getInt("albumPicId"));
					 photo.setPicUrl(arrayTemp.getString("halfUrl"));
					 photo.setUrl(arrayTemp.getString("url"));
					 photoAlbum.add(photo);
					 }
					 Logger.logError("NewPhotosAnalysis", "-------------------size"+photoAlbum.size());
					 newphoto.setAlbumDate(albumDate);
					 newphoto.setTotal(totalNum);
					 newphoto.setAlbumList(photoAlbum);
					 photoAlbums.add(newphoto);
				}
			}
		} catch (JSONException e) {
				// Groups added before the failure stay in the list and are still delivered below.
				e.printStackTrace();
		}
		try {
			// Exceptions here are caught so the refresh view is still completed.
			dataLoader.onDataLoaded(photoAlbums,total, dataLoader.isRefresh());
		} catch (Exception e) {
			dataLoader.getPullToRefreshView().onRefreshComplete();
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestFinished(int statusCode) {
		dataLoader.getPullToRefreshView().onRefreshComplete();
	}

	public ArrayList<Newphotos> showDefaultError() {
        return photoAlbums;
    }
}
