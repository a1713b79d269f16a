// Stand-in for the Taobao TAE SDK's LogoutCallback (not served): Taobao sign-out result.
package com.taobao.tae.sdk.callback;

public interface LogoutCallback extends FailureCallback {

    void onSuccess();
}
