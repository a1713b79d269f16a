/*
 * Wraps one server response envelope, reading its Code, Message and Result fields as strings and
 * parsing Result again as a JSON object for each typed lookup.
 */
package com.sylarix.module.api;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResult {
    private JSONObject json;

    public JsonResult(JSONObject json) {
        this.json = json;

        // Field initializers run before this body, so these assignments win; optString gives ""
        // when a key is absent.
        code = getField("Code");
        message = getField("Message");
        result = getField("Result");
    }

    public int getTotal() {
        int total = 0;
        try {
            // Returns 0 when Result is not a JSON object or has no total, since optInt defaults to
            // 0.
            total = getResultInt("total");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return total;
    }

    private String code = "";
    private String message = "";
    private String result = "";

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return "000".equals(code);
    }

    public boolean isFailure() {
        return "001".equals(code);

    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public String getField(String fieldName) {
        return json.optString(fieldName);
    }

    public int getResultInt(String fieldName) throws JSONException {
        return new JSONObject(result).optInt(fieldName);
    }

    public String getResultString(String fieldName) throws JSONException {
        return new JSONObject(result).optString(fieldName);
    }

    public double getResultDouble(String fieldName) throws JSONException {
        // optDouble yields NaN, not 0, for a missing field.
        return new JSONObject(result).optDouble(fieldName);
    }

}
