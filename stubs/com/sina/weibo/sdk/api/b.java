// Stand-in for the Sina Weibo SDK's message b (WeiboMultiMessage, not served): image plus web page.
package com.sina.weibo.sdk.api;

public class b {

    /** 图片 */
    public ImageObject b;
    /** 网页 */
    public WebpageObject c;
}
