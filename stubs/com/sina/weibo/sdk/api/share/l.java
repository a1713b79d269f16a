// Stand-in for the Sina Weibo SDK's factory l (WeiboShareSDK, not served): the share API answers from the installed Weibo app, if any.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.exception.WeiboShareException;

import java.util.ArrayList;
import java.util.List;

public class l {

    /** 微博客户端的包名 */
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    /** 微博客户端回传结果的 extra */
    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    public static final String EXTRA_ERRSTR = "_weibo_resp_errstr";

    public static IWeiboShareAPI a(Context context, String appKey) {
        return new ShareApi(context, appKey);
    }

    /**
     * 微博客户端是否安装、支持哪一级接口都看本机包管理器（测试可装一个同名包）；
     * 发出的请求只留在这里，结果由客户端经 intent 回传
     */
    static class ShareApi implements IWeiboShareAPI {

        private final Context context;
        private final String appKey;
        private boolean registered;
        private IWeiboDownloadListener downloadListener;
        final List<Object> sentRequests = new ArrayList<Object>();

        ShareApi(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        private PackageInfo weiboPackage() {
            try {
                return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        @Override
        public boolean registerApp() {
            registered = isWeiboAppInstalled();
            return registered;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return weiboPackage() != null;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return getWeiboAppSupportAPI() > 0;
        }

        /** 客户端的版本号即支持的接口级别，未安装为 -1 */
        @Override
        public int getWeiboAppSupportAPI() {
            PackageInfo info = weiboPackage();
            return info == null ? -1 : info.versionCode;
        }

        @Override
        public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
            this.downloadListener = listener;
        }

        /**
         * The showDownloadDialog argument is ignored and the stored download listener is never
         * called, so no install prompt appears, unlike the Weibo SDK, which can show a download
         * prompt when Weibo is missing.
         */
        @Override
        public boolean checkEnvironment(boolean showDownloadDialog) throws WeiboShareException {
            if (!isWeiboAppInstalled()) {
                throw new WeiboShareException("Weibo is not installed!");
            }
            return true;
        }

        @Override
        public boolean sendRequest(f request) {
            return send(request);
        }

        @Override
        public boolean sendRequest(h request) {
            return send(request);
        }

        /**
         * Requests are only added to sentRequests while Weibo is installed, and nothing is handed
         * to the Weibo app, unlike the SDK, which launches Weibo to share.
         */
        private boolean send(Object request) {
            if (!isWeiboAppInstalled()) {
                return false;
            }
            synchronized (sentRequests) {
                sentRequests.add(request);
            }
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
            if (intent == null || response == null || !intent.hasExtra(EXTRA_ERRCODE)) {
                return false;
            }
            d resp = new d();
            resp.b = intent.getIntExtra(EXTRA_ERRCODE, -1);
            resp.c = intent.getStringExtra(EXTRA_ERRSTR);
            response.onResponse(resp);
            return true;
        }
    }
}
