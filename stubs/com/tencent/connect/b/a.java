// Stand-in for the Tencent open SDK's share a (QQShare, not served): keeps the share and reports it done.
package com.tencent.connect.b;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class a {

    private final QQToken token;
    private Bundle lastParams;

    public a(Context context, QQToken token) {
        this.token = token;
    }

    /** 分享到QQ：留下参数，回调 onComplete（ret 0 为成功） */
    public void a(Activity activity, Bundle params, IUiListener listener) {
        // Reports success at once, unlike the real QQShare, which opens QQ first.
        lastParams = new Bundle(params);
        if (listener != null) {
            JSONObject response = new JSONObject();
            try {
                response.put("ret", 0);
            } catch (JSONException e) {
                // 不会发生
            }
            listener.onComplete(response);
        }
    }

    /** 最后一次分享的参数 */
    public Bundle getLastParams() {
        return lastParams;
    }
}
