// 请求参数：一组字符串字段，由 RemoteClient 放进请求的 Params 里发送
package com.remote;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import com.sylarix.module.base.HttpRequester;

/**
 * Ordered string parameters. RemoteClient sends them through toJson as the request's Params.
 */
public class RequestParams {
    /**
     * LinkedHashMap keeps insertion order. Re-putting an existing key replaces its value but keeps
     * its original position.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public RequestParams() {
    }

    /** 换成给定的字段（原有字段清空） */
    public void setParams(Map<String, String> map) {
        params.clear();
        addParams(map);
    }

    /** 加入字段，同名的覆盖 */
    public void addParams(Map<String, String> map) {
        // A null map adds nothing, so setParams(null) simply empties the parameters.
        if (map != null) {
            params.putAll(map);
        }
    }

    public void putAll(Map<String, String> map) {
        addParams(map);
    }

    public void putParams(Map<String, String> map) {
        addParams(map);
    }

    public Map<String, String> getParams() {
        // Returns the live map, not a copy, so edits made through it change what gets sent.
        return params;
    }

    public JSONObject toJson() {
        return HttpRequester.toJson(params);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
