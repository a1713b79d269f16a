// Stand-in for the Alibaba IM SDK's YWAccount (not served): the account a kit belongs to.
package com.alibaba.mobileim;

public class YWAccount {

    private final String userId;
    private final String appKey;

    YWAccount(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }
}
