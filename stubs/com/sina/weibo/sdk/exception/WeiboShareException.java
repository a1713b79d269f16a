// Stand-in for the Sina Weibo SDK's WeiboShareException (not served): the Weibo app is missing or unfit.
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends RuntimeException {

    public WeiboShareException(String message) {
        super(message);
    }
}
