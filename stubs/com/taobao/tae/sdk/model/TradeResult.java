// Stand-in for the Taobao TAE SDK's TradeResult (not served): handed to onPaySuccess, which the stand-in never calls.
package com.taobao.tae.sdk.model;

public class TradeResult {
}
