/*
 * Reads the guider's own profile from the "Result" string of a reply into a MyInfoModel, one
 * getString call per field.
 */
package com.sydalor;

import com.models.MyInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoResponse extends BaseResponse{

	private MyInfoModel myInfo = null;
	
	public MyInfoResponse(JSONObject json) {
		super(json);
		try {
			// The model is created before any parsing, so getMyInfo does not return null; a
			// failure leaves it holding only the fields set before the failing key.
			myInfo = new MyInfoModel();
			JSONObject jsonResult = new JSONObject(json.getString("Result"));
			// Every field uses getString, so one missing key stops all later fields from being
			// set.
			myInfo.setName(jsonResult.getString("name"));
			myInfo.setGuiderLogo(jsonResult.getString("guiderLogo"));
			myInfo.setNick(jsonResult.getString("nick"));
			myInfo.setSex(jsonResult.getString("sex"));
			myInfo.setMobilePhone(jsonResult.getString("mobilePhone"));
			myInfo.setProvince(jsonResult.getString("province"));
			myInfo.setCity(jsonResult.getString("city"));
			myInfo.setDistrict(jsonResult.getString("district"));
			myInfo.setAddress(jsonResult.getString("address"));
			myInfo.setGuiderBack(jsonResult.getString("guiderBack"));
			myInfo.setGuiderNick(jsonResult.getString("guiderNick"));
			myInfo.setGuiderSignature(jsonResult.getString("guiderSignature"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	public MyInfoModel getMyInfo() {
		return myInfo;
	}
	
	
}
