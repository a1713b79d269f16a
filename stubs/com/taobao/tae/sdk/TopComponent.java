// Stand-in for the Taobao TAE SDK's TopComponent (not served): answers TOP calls from the signed-in session only.
package com.taobao.tae.sdk;

import com.taobao.tae.sdk.model.Result;
import com.taobao.tae.sdk.model.Session;
import com.taobao.tae.sdk.model.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class TopComponent {

    private static final TopComponent INSTANCE = new TopComponent();

    public static TopComponent getInstance() {
        return INSTANCE;
    }

    /**
     * 只认 alibaba.tae.user.get：已登录时回该用户的资料，否则按 TOP 的格式回 "Invalid session"
     */
    public Result invoke(Map<String, String> params) {
        // No request goes to the TOP service: the answer is built locally from the session a test
        // set through TaeSDK.
        Session session = TaeSDK.getSession();
        String method = params.get("method");
        try {
            if (session == null) {
                return Result.error(27, errorJson(27, "Invalid session"));
            }
            if (!"alibaba.tae.user.get".equals(method)) {
                return Result.error(22, errorJson(22, "Invalid method"));
            }
            User user = session.getUser();
            JSONObject value = new JSONObject();
            value.put("nick", user.nick);
            value.put("avatar", user.avatarUrl == null ? "" : user.avatarUrl);
            value.put("authentication", user.authenticated ? 1 : 0);
            JSONObject response = new JSONObject();
            response.put("value", value.toString());
            JSONObject root = new JSONObject();
            root.put("alibaba_tae_user_get_response", response);
            return Result.success(root.toString());
        } catch (JSONException e) {
            return Result.error(-1, e.getMessage());
        }
    }

    private static String errorJson(int code, String msg) throws JSONException {
        JSONObject error = new JSONObject();
        error.put("code", code);
        error.put("msg", msg);
        JSONObject root = new JSONObject();
        root.put("error_response", error);
        return root.toString();
    }
}
