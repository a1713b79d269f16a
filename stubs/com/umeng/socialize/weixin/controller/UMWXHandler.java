// Stand-in for the Umeng social SDK's UMWXHandler (not served): keeps the WeChat app id, secret and moments switch.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

    private final String appId;
    private final String appSecret;
    private boolean toCircle;
    private boolean added;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void addToSocialSDK() {
        // Only sets a flag; the real handler registers WeChat.
        added = true;
    }

    /** 混淆名: 是否分享到朋友圈 */
    public void b(boolean toCircle) {
        setToCircle(toCircle);
    }

    /** 混淆名: 加入分享平台 */
    public void h() {
        addToSocialSDK();
    }
}
