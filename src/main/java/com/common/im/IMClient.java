/*
 * Wraps the IM SDK kit's lifecycle in an eagerly created singleton. init registers the app key
 * with the SDK and then calls setupKit. setupKit refreshes the guider contact and builds the kit
 * for the guider's user id when one exists, and otherwise builds the default kit. The two initKit
 * methods always set kit, account and conversationService together, and other classes read them
 * through the getters. Login and logout do nothing until a kit exists.
 */
package com.common.im;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWAccount;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.common.App;
import com.common.AppConfig;
import com.models.ContactInfo;
import com.sylarix.module.util.StringUtil;

/**
 * im客户端
 * 
 */
public class IMClient {

    private YWIMKit kit;
    private YWAccount account;
    private static IMClient INSTANCE = new IMClient();
    private IYWConversationService conversationService;

    public static IMClient getInstance() {
	return INSTANCE;
    }

    public YWIMKit getKit() {
	return kit;
    }

    public YWAccount getAccount() {
	return account;
    }

    public void init(Application app) {
	YWAPI.init(app, AppConfig.openImAppKey);

	setupKit();

    }

    /**
     * 初始化kit
     */
    public void setupKit() {
	// Customer info is loaded on demand, so setupKit also works when it is called without
	// IMInitializer having loaded it first.
	if (AppConfig.customerInfo == null) {
	    AppConfig.loadCustomerInfo(App.getContext());
	}
	if (AppConfig.customerInfo != null) {
	    ContactManager.getInstance().updateDgContact();
	    ContactInfo contact = ContactManager.getInstance().getDgContact();
	    if (contact != null
		    && !StringUtil.isEmpty(contact.getUserId())) {
		initKitForUser(contact.getUserId());
	    } else {
		initKitForCurrentUser();
	    }
	} else {
	    initKitForCurrentUser();
	}
	// Both steps read IMClient.getKit(), so they must follow the kit initialisation above.
	ContactProfileProvider.registerContactProfileCallback();
	KitConfigurer.configureKit();
    }

    /**
     * 根据当前登陆账户prepare
     */
    @Deprecated
    public void initKitForCurrentUser() {
	if (AppConfig.customerInfo != null) {
	    // The channel is prepared with the customer's app key only when customer info exists,
	    // before the kit instance is fetched.
	    YWChannel.prepare(App.getContext(), AppConfig.customerInfo.getAppKey());
	}
	kit = YWAPI.getIMKitInstance();
	account = kit.getAccount();
	conversationService = kit.getConversationService();
    }

    public IYWConversationService getConversationService() {
	return conversationService;
    }

    /**
     * 指定用户prepare
     * 
     * @param userId
     *            用户id
     */
    public void initKitForUser(String userId) {
	if (AppConfig.customerInfo != null) {
	    YWChannel.prepare(App.getContext(), AppConfig.customerInfo.getAppKey());
	}
	// Unlike initKitForCurrentUser, this binds the kit to the given user id under the configured
	// OpenIM app key.
	kit = YWAPI.getIMKitInstance(userId, AppConfig.openImAppKey);
	account = kit.getAccount();
	conversationService = kit.getConversationService();
    }

    /**
     * 登陆im
     */
    public void login2(String username, String password,
	    final IWxCallback cb) {
	if (kit != null) {
	    // The connection listener is attached before the login request, so a disconnect reported
	    // during or after login is observed.
	    addConnectionListener2();
	    YWLoginParam loginParam = YWLoginParam.createLoginParam(username,
		    password);
	    kit.getLoginService().login(loginParam, cb);
	}
    }

    /**
     * 监听连接断开，错误码为-3时发送显示下线对话框的广播
     */
    private void addConnectionListener2() {
	if (kit != null) {
	    kit.getIMCore().addConnectionListener(new IYWConnectionListener() {

		@Override
		public void onReConnecting() {
		}

		@Override
		public void onReConnected() {
		}

		@Override
		public void onDisconnect(int code, String info) {
		    // Other disconnect codes are ignored. Only -3 leads to the broadcast.
		    if (code == -3) {
			sendLoginOutBroadcast((Context) App.getContext());
		    }

		}
	    });
	}
    }

    /**
     * 注销
     */
    public void logout2() {
	if (kit != null) {
	    // The logout result is ignored. All three callbacks are empty.
	    kit.getLoginService().logout(new IWxCallback() {

		@Override
		public void onSuccess(Object... result) {
		}

		@Override
		public void onProgress(int progress) {
		}

		@Override
		public void onError(int code, String info) {
		}
	    });
	}
    }

    /**
     * 被迫下线时显示对话框的广播
     */
    public void sendLoginOutBroadcast(final Context context) {
	// The Handler is bound to the calling thread's Looper, and the broadcast is sent 100 ms later
	// on that thread.
	new Handler().postDelayed(new Runnable() {
	    @Override
	    public void run() {

		Intent intent = new Intent();
		intent.setAction("ACTION_SHOW_LOGIN_OUT_DIALOG");
		context.sendBroadcast(intent);
	    }
	}, 100);
    }
}
