// Stand-in for the Sina Weibo SDK's request h (SendMultiMessageToWeiboRequest, not served): a multi-message share request.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.b;

public class h {

    /** transaction */
    public String a;
    public b c;
}
