/*
 * Thin static wrappers that send messages to android.util.Log at a chosen level, or to standard
 * output.
 */
package com.common;

import android.util.Log;

/**
 * 日志打印类
 * 
 *
 */
public class Logger {
    /**
     * Info级别日志
     */
    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Error级别日志
     */
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 使用固定TAG的错误日志
     */
    public static void logSeedError(String newMsg){
    	// Error level under one fixed tag, for callers that have no tag of their own.
    	Log.e("com.seed.android",newMsg);
    }

    /**
     * Debug级别日志
     */
    public static void logDebug(String tag,String msg){
        Log.d(tag,msg);
    }

    /**
     * 输出控制台
     */
    public static void print(String msg){
        // Writes without a newline, unlike println below.
        System.out.print(msg);
    }

    /**
     * 输出控制台
     */
    public static void println(String msg){
        System.out.println(msg);
    }


}
