// 一条短信邀请记录
package com.models;

import java.io.Serializable;

/**
 * One invited phone number and whether it has registered; isRegister is an int flag that reads 0
 * when never set.
 */
public class SendSMSRecordModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mobile;// 被邀请的手机号
    private int isRegister;// 1:已注册 0:未注册

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }
}
