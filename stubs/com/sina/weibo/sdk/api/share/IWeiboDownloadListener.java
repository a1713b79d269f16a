// Stand-in for the Sina Weibo SDK's IWeiboDownloadListener (not served): the Weibo download prompt's listener.
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {

    void onCancel();
}
