// Stand-in for the Sina Weibo SDK's IWeiboHandler (not served): receives the Weibo app's response.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {

        void onResponse(d response);
    }
}
