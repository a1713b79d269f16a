// Stand-in for the Umeng social SDK's QZoneSsoHandler (not served): keeps the QZone app id and key.
package com.umeng.socialize.sso;

import android.content.Context;

public class QZoneSsoHandler {

    private final String appId;
    private final String appKey;
    private boolean added;

    public QZoneSsoHandler(Context context, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void addToSocialSDK() {
        // Only sets a flag; the real handler registers QZone with the SDK.
        added = true;
    }

    /** 混淆名: 加入分享平台 */
    public void h() {
        addToSocialSDK();
    }
}
