// Stand-in for the Sina Weibo SDK's response d (BaseResponse, not served): the Weibo app's answer to a share.
package com.sina.weibo.sdk.api.share;

public class d {

    /** 0 成功，1 取消，2 失败 */
    public int b;
    /** 出错说明 */
    public String c;
}
