package com.common.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import app.rensarex.customer.model.Customer;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.common.App;
import com.common.AppConfig;
import com.common.Logger;
import com.models.ContactInfo;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.PreferencesUtil;
import com.sylarix.module.util.ToastUtil;
import com.util.StringUtils2;

import java.util.HashMap;
import java.util.List;

public class IMHelper {

    private static final String logTag = IMHelper.class.getSimpleName();
    public static boolean reLoginFlag = false;

    public static void login(final Context context) {
	ContactManager contactManager = ContactManager.getInstance();
	contactManager.updateDgContact();
	ContactProfileProvider.registerContactProfileCallback();
	KitConfigurer.configureKit();
	ContactInfo contactInfo = contactManager.getDgContact();

	if (contactInfo != null) {

	    IMClient.getInstance().login2(contactInfo.getUserId(),
		    contactInfo.getPassword(), new IWxCallback() {

			@Override
			public void onSuccess(Object... result) {
			    PreferencesUtil.putBoolean(context, "ISLOGIN_IM", true);
			}

			@Override
			public void onProgress(int progress) {
			}

			@Override
			public void onError(int code, String msg) {
			    PreferencesUtil.putBoolean(context, "ISLOGIN_IM", false);
			    if (!reLoginFlag) {
				reLogin(context);
			    }
			}
		    });
	}

    }

    public static void reLogin(final Context context) {
	reLoginFlag = true;
	IMClient.getInstance().init(App.getContext());
	login(context);
    }

    public static void reconnect() {
	IMClient.getInstance().logout2();
	IMClient.getInstance().init(App.getContext());
	login(App.getContext());
	App.getContext().setIsReLogin(false);
    }

    public static void openChat(Customer customer, Activity context,
	    boolean isFromCustomerInfo) {
	if (!NetworkUtil.isConnected(context)) {
	    ToastUtil.showToast(context, "亲，您的网络不太给力哟，稍后再试吧~");
	} else {
	    if (!PreferencesUtil.getBoolean(context, "ISLOGIN_IM",
		    false)) {
		if (AppConfig.customerInfo != null) {
		    ImAccountCreator imAccountCreator = new ImAccountCreator(
			    context);
		    imAccountCreator.createAccount(""
			    + AppConfig.customerInfo.getGuiderId());
		}
		IMHelper.reLogin(context);
	    } else {
		if (customer != null) {
		    ContactManager contactManager = ContactManager.getInstance();
		    contactManager.updateCustomerContact(customer);

		    String targetCustomerId = contactManager
			    .getCustomerContact().getUserId();
		    Intent intent = IMClient
			    .getInstance()
			    .getKit()
			    .getChattingActivityIntent(targetCustomerId,
				    AppConfig.customerInfo.getAppKey());
		    intent.putExtra("FROM_CUSTOMER_INFO", isFromCustomerInfo);

		    context.startActivity(intent);
		}
	    }

	}

    }

    public static void openChat(Customer customer, Activity context) {

	openChat(customer, context, false);

    }

    /**
     * inviteType不为0时，返回以客户编号为id的联系人副本
     */
    public static ContactInfo getContactInfo(int inviteType) {
	ContactInfo customerInfo = ContactManager.getInstance()
		.getCustomerContact();
	if (inviteType != 0) {
	    String nickName = customerInfo.getShowName();
	    String userId = customerInfo.getUserId();
	    int customerId = 0;
	    if (!StringUtils2.isEmpty(userId)) {
		String[] uidArr = userId.split("_");

		if (uidArr.length > 1) {
		    customerId = NumberUtil.toInt(uidArr[1]);
		}
	    }
	    ContactInfo contactInfo = new ContactInfo();
	    contactInfo.setNickName(nickName);
	    contactInfo.setId("" + customerId);
	    contactInfo.setDistance(customerInfo.getDistance());
	    contactInfo.setMobile(customerInfo.getMobile());
	    customerInfo = contactInfo;

	}
	return customerInfo;
    }

    public static Customer getCustomer(Fragment fragment,
	    YWConversation conversation) {

	String targetUserId = ((YWP2PConversationBody) conversation
		.getConversationBody()).getContact().getUserId();

	Logger.logInfo("im", "getCustomer:" + targetUserId);

	String[] userIds = targetUserId.split("_");

	String custId = "";
	if (userIds != null && userIds.length > 1) {

	    custId = userIds[1];
	}

	HashMap<String, Customer> imChatCustomers = ((App) fragment
		.getActivity().getApplication()).getImChatCustomers();
	Customer customer = null;
	if (imChatCustomers != null) {
	    customer = imChatCustomers.get(custId);
	}
	return customer;
    }

    /**
     * 获取与某个客户会话的最新消息内容
     * 
     * @param customerId
     *            客户id
     * @return 最后一个匹配会话的最新内容，没有会话时为空字符串
     */
    public static String getLatestContent(String customerId) {

	List<YWConversation> cons = IMClient.getInstance()
		.getConversationService().getConversationList();
	String content = "";
	for (YWConversation con : cons) {
	    if (con.getConversationId().contains("ldy_" + customerId)) {
		content = con.getLatestContent();
	    }
	}
	return content;
    }

    /**
     * 获取未读消息总数
     */
    public static int getUnreadCount() {
	return IMClient.getInstance().getConversationService()
		.getAllUnreadCount();
    }

}
