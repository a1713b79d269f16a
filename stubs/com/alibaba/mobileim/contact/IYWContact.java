// Stand-in for the Alibaba IM SDK's IYWContact (not served): an IM contact, implemented by the app's ContactInfo.
package com.alibaba.mobileim.contact;

public interface IYWContact {

    String getUserId();

    String getShowName();

    String getAppKey();
}
