// Stand-in for the Alibaba IM SDK's IYWLoginService (not served): login state kept in memory.
package com.alibaba.mobileim.login;

import android.text.TextUtils;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Callbacks run on the calling thread before login or logout returns, not later as the SDK's
 * network reply does.
 */
public class IYWLoginService {

    private String loginUserId;

    /**
     * 没有服务器可问：用户id和密码都不为空即登录成功
     */
    public void login(YWLoginParam param, IWxCallback callback) {
        if (param != null && !TextUtils.isEmpty(param.getUserId()) && !TextUtils.isEmpty(param.getPassword())) {
            loginUserId = param.getUserId();
            if (callback != null) {
                callback.onSuccess(loginUserId);
            }
        } else if (callback != null) {
            callback.onError(-1, "用户名或密码为空");
        }
    }

    public void logout(IWxCallback callback) {
        loginUserId = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** 已登录的用户id，未登录为null */
    public String getLoginUserId() {
        return loginUserId;
    }
}
