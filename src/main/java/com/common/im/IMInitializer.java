/*
 * Runs the IM setup at application start. It binds the SDK advice, loads the stored customer info,
 * and initialises the IM client only when an app key is present. It then registers the coupon
 * receiver and sets the SDK's logging and crash-handler flags whatever the login state.
 */
package com.common.im;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.alibaba.mobileim.YWAPI;
import com.common.App;
import com.common.AppConfig;
import com.common.Logger;
import com.sylarix.module.util.StringUtil;

public class IMInitializer {

    private static final String logTag = IMInitializer.class.getName();

    public static void init(Application app, BroadcastReceiver sendCouponReceiver) {
	AdviceRegistry.bindAdvices();// 注册AOP插件
	AppConfig.loadCustomerInfo(App.getContext());
	// Without customer info or with an empty app key, IMClient is never initialised and its kit
	// stays null.
	if (AppConfig.customerInfo != null
		&& !StringUtil.isEmpty(AppConfig.customerInfo.getAppKey())) {

	    Logger.logDebug(logTag, "cust:" + AppConfig.customerInfo.getAppKey());

	    IMClient.getInstance().init(app);// 初始化 im kit
	}
	// App.onTerminate unregisters it, so it is registered whether or not a guider is logged in
	registerCouponReceiver(sendCouponReceiver);

	// String concatenation prints "null" when no customer info was loaded, so this line runs
	// safely either way.
	Logger.logDebug(logTag, "cust:" + AppConfig.customerInfo);
	YWAPI.enableSDKLogOutput(true);
	YWAPI.setEnableCrashHandler(false);

    }

    /**
     * The receiver listens only for the "action_send_coupon_success" action on the application
     * context.
     */
    private static void registerCouponReceiver(BroadcastReceiver sendCouponReceiver) {
	IntentFilter inf = new IntentFilter();
	inf.addAction("action_send_coupon_success");
	App.getContext().registerReceiver(sendCouponReceiver, inf);

    }

}
