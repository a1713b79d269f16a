// Stand-in for the Umeng social SDK's SocializeConfig (not served): a share service's settings.
package com.umeng.socialize.bean;

public class SocializeConfig {

    private boolean showToast = true;

    /** 关掉SDK自带的分享结果提示 */
    public void i() {
        showToast = false;
    }

    public boolean isShowToast() {
        return showToast;
    }
}
