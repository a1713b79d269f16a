// Stand-in for the Alibaba IM SDK's IYWCrossContactProfileCallback (not served): a cross-app contact profile lookup.
package com.alibaba.mobileim.contact;

public interface IYWCrossContactProfileCallback {

    IYWContact onFetchContactInfo(String userId, String appKey);
}
