// Stand-in for the Tencent open SDK's entry c (Tencent, not served): one instance per app id.
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class c {

    private static final Map<String, c> instances = new HashMap<String, c>();

    private final QQToken token;

    private c(String appId) {
        this.token = new QQToken(appId);
    }

    public static synchronized c a(String appId, Context context) {
        c instance = instances.get(appId);
        if (instance == null) {
            instance = new c(appId);
            instances.put(appId, instance);
        }
        return instance;
    }

    /** 取 QQToken */
    public QQToken a() {
        return token;
    }
}
