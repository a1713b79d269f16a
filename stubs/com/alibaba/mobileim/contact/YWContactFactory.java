// Stand-in for the Alibaba IM SDK's YWContactFactory (not served): plain contacts by user id and app key.
package com.alibaba.mobileim.contact;

public class YWContactFactory {

    public static IYWContact createAPPContact(final String userId, final String appKey) {
        return new IYWContact() {
            @Override
            public String getUserId() {
                return userId;
            }

            // 没有资料时显示名即用户id
            @Override
            public String getShowName() {
                return userId;
            }

            @Override
            public String getAppKey() {
                return appKey;
            }
        };
    }
}
