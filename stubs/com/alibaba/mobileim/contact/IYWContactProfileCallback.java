// Stand-in for the Alibaba IM SDK's IYWContactProfileCallback (not served): the app's contact profile lookup.
package com.alibaba.mobileim.contact;

import android.content.Intent;

public interface IYWContactProfileCallback {

    IYWContact onFetchContactInfo(String userId);

    Intent onShowProfileActivity(String userId);
}
