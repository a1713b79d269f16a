// 网络状态: 是否有已连接的网络
package com.sylarix.module.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Checks only the active network. Being connected does not mean a request will succeed.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        // Same result as isNetworkAvailable, and so is isConnected.
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * This is the exact negation, so a null context or a missing service returns true.
     */
    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }
}
