// Stand-in for the Alibaba IM SDK entry YWAPI (not served): keeps one in-memory kit per account.
package com.alibaba.mobileim;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Kits are cached in memory under "appKey:userId", and the last one fetched becomes current; init
 * and the flag setters only store their values.
 */
public class YWAPI {

    static Application application;
    private static String appKey = "";
    private static boolean sdkLogOutput;
    private static boolean crashHandler = true;
    private static final Map<String, YWIMKit> kits = new HashMap<String, YWIMKit>();
    private static YWIMKit currentKit;

    public static void init(Application app, String key) {
        application = app;
        appKey = key;
    }

    /**
     * 当前账号的kit；还没有取过任何账号时为匿名账号建一个
     */
    public static synchronized YWIMKit getIMKitInstance() {
        if (currentKit == null) {
            return getIMKitInstance("", appKey);
        }
        return currentKit;
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String key) {
        String id = key + ":" + userId;
        YWIMKit kit = kits.get(id);
        if (kit == null) {
            kit = new YWIMKit(new YWAccount(userId, key));
            kits.put(id, kit);
        }
        currentKit = kit;
        return kit;
    }

    public static void enableSDKLogOutput(boolean enable) {
        sdkLogOutput = enable;
    }

    public static void setEnableCrashHandler(boolean enable) {
        crashHandler = enable;
    }
}
