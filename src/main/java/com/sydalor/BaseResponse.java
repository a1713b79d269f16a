/*
 * Holds the raw reply object and reads its top-level "Code" and "Message" fields on construction;
 * subclasses call super(json) first and then parse the "Result" field themselves.
 */
package com.sydalor;

import com.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
	
	private JSONObject json;
	
	private String code = "";
	
	private String message = "";
	
	public String getMessage() {
		return message;
	}

	/**
	 * Success is the exact code "000"; a missing Code leaves code null, which also reads as not
	 * successful.
	 */
	public boolean isSuccess() {
		return "000".equals(code);
	}

	public boolean isStatus001(){
		return "001".equals(code);
	}

	public BaseResponse(JSONObject json) {
		this.json = json;
		code = getString2("Code");
		Logger.logDebug("goodsCollection", "Code");
		message = getString2("Message");
		Logger.logDebug("goodsCollection", "Message");
	}

	/**
	 * Returns null, not an empty string, when the key is missing.
	 */
	public String getString2(String key){
		String str = null;
		try {
			str = json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Parses "Result" as a JSON object string on every call and returns one field from it, or an
	 * empty string if either step fails.
	 */
	public String getResultString(String key) {
		String result = "";
		try {
			JSONObject objResult = new JSONObject(json.getString("Result"));
			result = objResult.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
