// Stand-in for the Sina Weibo SDK's IWeiboShareAPI (not served): the Weibo share API.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

import com.sina.weibo.sdk.exception.WeiboShareException;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    void registerWeiboDownloadListener(IWeiboDownloadListener listener);

    boolean checkEnvironment(boolean showDownloadDialog) throws WeiboShareException;

    boolean sendRequest(f request);

    boolean sendRequest(h request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
