// Stand-in for the Sina Weibo SDK's request f (SendMessageToWeiboRequest, not served): a single-message share request.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.a;

public class f {

    /** transaction */
    public String a;
    public a c;
}
