// Stand-in for the Tencent open SDK's IUiListener (not served): a QQ share's result listener.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
