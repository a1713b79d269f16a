// Stand-in for the Alibaba IM SDK's YWChannel (not served): remembers the app key it was prepared with.
package com.alibaba.mobileim;

import android.content.Context;

public class YWChannel {

    private static String preparedAppKey;

    public static void prepare(Context context, String appKey) {
        preparedAppKey = appKey;
    }
}
