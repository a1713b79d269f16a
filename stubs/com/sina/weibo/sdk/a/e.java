// Stand-in for the Sina Weibo SDK's utility e (Utility, not served): makes unique ids.
package com.sina.weibo.sdk.a;

import java.util.UUID;

public class e {

    public static String a() {
        return UUID.randomUUID().toString();
    }
}
