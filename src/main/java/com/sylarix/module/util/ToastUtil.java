// 吐司提示: 各种提示都用 android.widget.Toast 显示
package com.sylarix.module.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Static helpers that all lead into show(context, msg, duration). Every overload without a
 * duration uses Toast.LENGTH_SHORT, and only showLongToast passes LENGTH_LONG. The overloads that
 * take no message use one of the two fixed strings below.
 */
public class ToastUtil {

    /**
     * Message used by the four network helpers: showNetworkError, showNoNetwork, showNoNetworkTip
     * and showNoNetworkToast.
     */
    private static final String NETWORK_ERROR = "亲，您的网络不太给力哟，稍后再试吧~";
    /**
     * Message used by the five request-error helpers that take only a context.
     */
    private static final String REQUEST_ERROR = "操作失败，请稍候再试！";

    /**
     * 显示吐司; 不在主线程时转到主线程显示
     */
    public static void show(final Context context, final String msg, final int duration) {
        // A null context or message makes the call do nothing instead of failing inside
        // Toast.makeText.
        if (context == null || msg == null) {
            return;
        }
        // On the main thread the toast is shown at once. From any other thread it is posted to the
        // main looper, so the call returns before the toast appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            // A new Handler bound to the main looper is made for each call. The final context, msg
            // and duration are captured so the posted Runnable can use them later.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showText(Context context, String msg) {
        show(context, msg);
    }

    public static void showHint(Context context, String msg) {
        show(context, msg);
    }

    /**
     * The success, warning and error variants behave the same: each shows a short toast with the
     * given text.
     */
    public static void showSuccessToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showWarningToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showErrorToast(Context context, String msg) {
        show(context, msg);
    }

    /** 请求出错(无具体信息) */
    public static void showErrorToast(Context context) {
        show(context, REQUEST_ERROR);
    }

    public static void showError(Context context) {
        show(context, REQUEST_ERROR);
    }

    public static void showDefaultError(Context context) {
        show(context, REQUEST_ERROR);
    }

    public static void showRequestError(Context context) {
        show(context, REQUEST_ERROR);
    }

    public static void showRequestFailed(Context context) {
        show(context, REQUEST_ERROR);
    }

    /** 网络错误或无网络 */
    public static void showNetworkError(Context context) {
        show(context, NETWORK_ERROR);
    }

    public static void showNoNetwork(Context context) {
        show(context, NETWORK_ERROR);
    }

    public static void showNoNetworkTip(Context context) {
        show(context, NETWORK_ERROR);
    }

    public static void showNoNetworkToast(Context context) {
        show(context, NETWORK_ERROR);
    }
}
