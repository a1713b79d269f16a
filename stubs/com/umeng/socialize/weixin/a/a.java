// Stand-in for the Umeng social SDK's handler weixin.a.a (not served): the obfuscated name of UMWXHandler.
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.weixin.controller.UMWXHandler;

public class a extends UMWXHandler {

    public a(Context context, String appId, String appSecret) {
        super(context, appId, appSecret);
    }

    public void h() {
        addToSocialSDK();
    }

    public void b(boolean toCircle) {
        setToCircle(toCircle);
    }
}
