// 当前登录的账号（AppConfig.customerInfo）的身份信息
package com.common.account;

import com.common.GuiderSession;

public class CustomerInfo {

    /**
     * 账号在服务器上的id，即登录导购的id；未登录时为 0
     */
    public static int getCustomerId() {
        // Reads through GuiderSession, which reloads the account from storage when none is cached.
        return GuiderSession.getGuiderId();
    }
}
