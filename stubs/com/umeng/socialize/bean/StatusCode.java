// Stand-in for the Umeng social SDK's StatusCode (not served): the status a share reports to its listener.
package com.umeng.socialize.bean;

public class StatusCode {

    /** 分享成功的状态码 */
    public static final int ST_CODE_SUCCESSED = 200;
}
