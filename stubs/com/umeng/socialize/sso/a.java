// Stand-in for the Umeng social SDK's handler sso.a (not served): the obfuscated name of QZoneSsoHandler.
package com.umeng.socialize.sso;

import android.content.Context;

public class a extends QZoneSsoHandler {

    public a(Context context, String appId, String appKey) {
        super(context, appId, appKey);
    }

    public void h() {
        addToSocialSDK();
    }
}
