// Stand-in for the Taobao TAE SDK's LoginCallback (not served): Taobao sign-in result.
package com.taobao.tae.sdk.callback;

import com.taobao.tae.sdk.model.Session;

public interface LoginCallback extends FailureCallback {

    void onSuccess(Session session);
}
