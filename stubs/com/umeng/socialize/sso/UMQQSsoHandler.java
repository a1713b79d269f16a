// Stand-in for the Umeng social SDK's UMQQSsoHandler (not served): keeps the QQ app id, key, title and link.
package com.umeng.socialize.sso;

import android.content.Context;

public class UMQQSsoHandler {

    private final String appId;
    private final String appKey;
    private String title;
    private String targetUrl;
    private boolean added;

    public UMQQSsoHandler(Context context, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void addToSocialSDK() {
        // Only sets a flag; the real handler registers QQ.
        added = true;
    }

    /** 混淆名: 设置分享标题 */
    public void a(String title) {
        setTitle(title);
    }

    /** 混淆名: 设置分享链接 */
    public void b(String targetUrl) {
        setTargetUrl(targetUrl);
    }

    /** 混淆名: 加入分享平台 */
    public void h() {
        addToSocialSDK();
    }
}
