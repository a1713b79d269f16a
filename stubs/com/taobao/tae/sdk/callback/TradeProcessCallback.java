// Stand-in for the Taobao TAE SDK's TradeProcessCallback (not served): trade page result.
package com.taobao.tae.sdk.callback;

import com.taobao.tae.sdk.model.TradeResult;

public interface TradeProcessCallback extends FailureCallback {

    void onPaySuccess(TradeResult tradeResult);
}
