// Stand-in for the Taobao TAE SDK's FailureCallback (not served): failure half of the SDK callbacks.
package com.taobao.tae.sdk.callback;

public interface FailureCallback {

    void onFailure(int code, String msg);
}
