// Stand-in for the Umeng push SDK's message class a.a (UMessage, not served): a push message read from its JSON.
package com.umeng.message.a;

import org.json.JSONObject;

public class a {

    /** 自定义消息的 display_type，其余为通知 */
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    private final JSONObject raw;
    public String displayType;
    /** 标题 */
    public String e;
    /** 正文 */
    public String f;
    /** 自定义内容 */
    public String l;
    /** 通知样式编号 builder_id */
    public int r;

    /**
     * 按推送 JSON 取值：{"display_type":..,"body":{"title","text","custom","builder_id"},"extra":{..}}
     */
    public a(JSONObject json) {
        raw = json;
        displayType = json.optString("display_type", "notification");
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            e = body.optString("title", null);
            f = body.optString("text", null);
            l = body.optString("custom", null);
            r = body.optInt("builder_id", 0);
        }
    }

    /** 原始 JSON */
    public JSONObject a() {
        return raw;
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
