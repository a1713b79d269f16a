// 远程请求客户端：与 HttpRequester 同一格式，POST {"Action": url, "Params": 参数} 到服务器地址
package com.remote;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sylarix.module.base.HttpRequester;

import org.json.JSONObject;

public class RemoteClient {
    /** context 不需要保留：请求走 HttpRequester 的全局队列 */
    public RemoteClient(Context context) {
    }

    /**
     * @param serverUrl 服务器地址
     * @param retries   超时后重发次数（0 只发一次）
     * @param url       接口名，如 ShopSupport.GetGuiderTips
     * @param params    参数
     * @param callback  回调，主线程
     */
    public void sendRequest(String serverUrl, int retries, String url, RequestParams params,
            final RemoteRequestCallback callback) {
        // Every reply is wrapped in a RemoteResponse and passed on; deciding between success and
        // failure is left to the callback.
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.handleResponse(new RemoteResponse(response));
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.handleError(error);
            }
        };
        // The request goes on HttpRequester's shared queue, so nothing here keeps the context.
        // params must not be null, because toJson is called on it directly.
        HttpRequester.getQueue().add(
                HttpRequester.newRequest(serverUrl, url, params.toJson(), listener, errorListener, retries));
    }
}
