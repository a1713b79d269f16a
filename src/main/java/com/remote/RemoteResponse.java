// 服务器应答 {Code, Message, Result}，在 JsonResult 之上加按名读取 Result 字段的方法
package com.remote;

import com.sylarix.module.api.JsonResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Code, Message and Result parsing comes from JsonResult. This class keeps the raw reply and adds
 * helpers that read named fields out of the Result text.
 */
public class RemoteResponse extends JsonResult {
    private JSONObject json;

    public RemoteResponse(JSONObject json) {
        super(json);
        this.json = json;
    }

    /** 整个应答 */
    public JSONObject getJson() {
        return json;
    }

    /** 整个应答（同 getJson） */
    public JSONObject getData() {
        return json;
    }

    /** Result 的文字（对象或数组的 JSON） */
    public String getBody() {
        return getResult();
    }

    public String getMsg() {
        return getMessage();
    }

    public boolean hasMsg() {
        String message = getMessage();
        // A null message, a blank or all-whitespace one, or the literal text null counts as no
        // message. The callback therefore skips the toast in those cases.
        return message != null && message.trim().length() > 0 && !"null".equals(message);
    }

    /** Result 里的整数字段，没有时抛 JSONException */
    public int getInt(String name) throws JSONException {
        // Parses Result afresh on every call. It throws if Result is not a JSON object or the
        // field is missing or not numeric.
        return resultObject().getInt(name);
    }

    /** Result 里的字段（对象、数组按 JSON 文字），没有时抛 JSONException */
    public String getString(String name) throws JSONException {
        // Same parse as getInt. org.json turns numbers and nested values into their text form
        // instead of failing.
        return resultObject().getString(name);
    }

    public String getResultField(String name) throws JSONException {
        return getString(name);
    }

    public String getStringFromResult(String name) throws JSONException {
        return getString(name);
    }

    /**
     * No caching, so reading three fields parses the Result string three times.
     */
    private JSONObject resultObject() throws JSONException {
        return new JSONObject(getResult());
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
