// Stand-in for the Taobao TAE SDK's InitResultCallback (not served): SDK init result.
package com.taobao.tae.sdk.callback;

public interface InitResultCallback extends FailureCallback {

    void onSuccess();
}
