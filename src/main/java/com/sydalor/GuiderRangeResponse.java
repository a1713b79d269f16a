/*
 * Parses a guider ranking reply. After BaseResponse reads the status, the "Result" object gives
 * the total, the current guider's rank and money figures, and a "guiderRangeList" array. Each
 * array entry is mapped onto a BaseModel: rank id as id, logo as picture, name as title and sale
 * money as content.
 */
package com.sydalor;

import com.models.BaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuiderRangeResponse extends BaseResponse{

	private ArrayList<BaseModel> rangeList = new ArrayList<BaseModel>();
	private int total = 0;
	private int currentRange = 0;
	private double currentSaleMoney = 0;
	private double farFormerMoney = 0;
	private int todayRange = 1;
	public GuiderRangeResponse(JSONObject json) {
		super(json);
		try {
			JSONObject jsonResult = new JSONObject(json.getString("Result").toString());
			// total and currentRange are read with getInt before the list, so a missing key here
			// leaves the list empty.
			total = jsonResult.getInt("total");
			currentRange = jsonResult.getInt("currentRange");
			// optDouble gives NaN, not 0, when a money field is absent.
			currentSaleMoney = jsonResult.optDouble("currentSaleMoney");
			farFormerMoney = jsonResult.optDouble("farFormerMoney");
			// Read from the key "todyRange"; the field starts at 1 and keeps that value if the
			// parse stops earlier.
			todayRange = jsonResult.getInt("todyRange");
			JSONArray jsonArray = jsonResult.getJSONArray("guiderRangeList");
			for (int i = 0; i < jsonArray.length(); i++) {
				BaseModel baseModel = new BaseModel();
				JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
				// rangeId is required: getInt throws when it is missing, which ends the loop and
				// keeps the entries added so far.
				baseModel.setId(jsonObject.getInt("rangeId"));
				baseModel.setPicUrl(jsonObject.optString("guiderLogo"));
				baseModel.setTitle(jsonObject.optString("guiderName"));
				// Sale money is kept as text in the content field.
				baseModel.setContent(jsonObject.optString("guiderSaleMoney"));
				rangeList.add(baseModel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<BaseModel> getRangeList() {
		return rangeList;
	}
	
	public int getCurrentRange() {
		return currentRange;
	}
	
	public double getCurrentSaleMoney() {
		return currentSaleMoney;
	}
	
	public double getFarFormerMoney() {
		return farFormerMoney;
	}
	
	public int getTotal(){
		return total;
	}

}
