// Stand-in for the Tencent open SDK's QQToken (not served): the app id a QQ share is made with.
package com.tencent.connect.auth;

public class QQToken {

    /**
     * Only the app id is held here; the Tencent SDK's QQToken also carries the access token and
     * openid.
     */
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
