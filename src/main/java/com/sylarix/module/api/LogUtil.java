// 日志: 在 com.common.Logger 上加调试开关, 关闭时只打错误日志
package com.sylarix.module.api;

import com.common.Logger;

/**
 * Static logging wrappers that share one global debug switch.
 */
public class LogUtil extends Logger {

    private static final String DEFAULT_TAG = "LogUtil";

    /**
     * Off by default. d, i, debug and both log overloads print nothing until setDebug(true).
     */
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            logDebug(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            logInfo(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        // The one-argument form logs under the fixed tag, and is also gated by the debug switch.
        d(DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        // The only method that ignores the debug switch, so errors are logged even in release
        // setups.
        logError(tag, msg);
    }
}
