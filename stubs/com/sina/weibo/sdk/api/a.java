// Stand-in for the Sina Weibo SDK's message a (WeiboMessage, not served): a single-image message.
package com.sina.weibo.sdk.api;

public class a {

    /** 图片 */
    public ImageObject a_4;
}
