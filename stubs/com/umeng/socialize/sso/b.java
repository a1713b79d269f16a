// Stand-in for the Umeng social SDK's handler sso.b (not served): the obfuscated name of UMQQSsoHandler.
package com.umeng.socialize.sso;

import android.content.Context;

public class b extends UMQQSsoHandler {

    public b(Context context, String appId, String appKey) {
        super(context, appId, appKey);
    }

    public void h() {
        addToSocialSDK();
    }

    public void b(String targetUrl) {
        setTargetUrl(targetUrl);
    }

    public void a(String title) {
        setTitle(title);
    }
}
