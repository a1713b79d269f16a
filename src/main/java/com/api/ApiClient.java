/*
 * Sends POST requests to the server in AppConfig.serverUrl through a single shared RemoteClient
 * built on the application context and created with the lazy singleton. Both methods pass 0 as the
 * request flag, and each one drops the request without any callback when its params or handler is
 * null.
 */
package com.api;

import com.common.App;
import com.common.AppConfig;
import com.remote.RemoteClient;
import com.remote.RequestParams;
import com.remote.RemoteRequestCallback;

import java.util.Map;

/**
 * 接口请求调用
 */
public class ApiClient {
    private static ApiClient instance = null;
    private RemoteClient client = new RemoteClient(App.getContext());

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void postRequest(String url, RequestParams params, RemoteRequestCallback resultHandle) {
        if (params != null && resultHandle != null) {

            client.sendRequest(AppConfig.serverUrl, 0, url, params, resultHandle);
        }
    }
    public void postParams(String url, Map<String, String> params, RemoteRequestCallback resultHandle) {
        if (params != null && resultHandle != null) {
            RequestParams requestParams = new RequestParams();
            // Copies the plain string map into the RequestParams that RemoteClient expects.
            requestParams.putAll(params);
            client.sendRequest(AppConfig.serverUrl, 0, url, requestParams, resultHandle);
        }
    }
}
