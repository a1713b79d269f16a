// Stand-in for the Taobao TAE SDK entry TaeSDK (not served): nobody is signed in unless a test signs in.
package com.taobao.tae.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.tae.sdk.callback.InitResultCallback;
import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.callback.LogoutCallback;
import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.model.Session;
import com.taobao.tae.sdk.model.User;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

public class TaeSDK {

    /** 登录页被关掉、没有登录时的错误码 */
    public static final int CODE_NOT_SIGNED_IN = 10004;
    /** 交易页被关掉、没有付款时的错误码 */
    public static final int CODE_NOT_PAID = 10005;

    private static int envIndex;
    private static volatile Session session;
    private static String lastPageUrl;

    public static void setEnvIndex(int index) {
        envIndex = index;
    }

    /**
     * Calls onSuccess on the main thread without doing any setup, and the context is ignored;
     * onFailure is never called here, though the callback type lets the SDK's own init report
     * failure.
     */
    public static void asyncInit(Context context, final InitResultCallback callback) {
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /**
     * 仅测试用：以该用户登录淘宝，null 表示退出
     */
    public static void setSignedInUser(User user) {
        session = user == null ? null : new Session(user);
    }

    /** 当前会话，未登录为null */
    public static Session getSession() {
        return session;
    }

    /** 没有登录页可开：已登录时回成功，否则回未登录；回调在主线程 */
    public static void showLogin(Activity activity, final LoginCallback callback) {
        final Session current = session;
        onMain(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    callback.onSuccess(current);
                } else {
                    callback.onFailure(CODE_NOT_SIGNED_IN, "未登录");
                }
            }
        });
    }

    public static void logout(Activity activity, final LogoutCallback callback) {
        session = null;
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** 没有交易页可开：记下页面地址，回未付款 */
    public static void showPage(Activity activity, final TradeProcessCallback callback, TaeWebViewUiSettings settings, String url) {
        lastPageUrl = url;
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(CODE_NOT_PAID, "未付款");
                }
            });
        }
    }

    // 界面回调都在主线程，与SDK的登录页、交易页一样
    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** 最后一次要打开的交易页地址 */
    public static String getLastPageUrl() {
        return lastPageUrl;
    }
}
