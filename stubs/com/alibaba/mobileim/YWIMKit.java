// Stand-in for the Alibaba IM SDK's YWIMKit (not served): one account's services, all in memory.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.login.IYWLoginService;

public class YWIMKit {

    /** 聊天页的action，聊天页由SDK提供，这里不指定组件 */
    public static final String ACTION_CHATTING = "com.alibaba.mobileim.CHATTING";

    private final YWAccount account;
    private final YWIMCore imCore = new YWIMCore();
    private final IYWConversationService conversationService = new IYWConversationService();
    private final IYWLoginService loginService = new IYWLoginService();
    private boolean enableNotification;
    private String appName;
    private int resId;

    YWIMKit(YWAccount account) {
        this.account = account;
    }

    public YWAccount getAccount() {
        return account;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    /**
     * 打开与某人的会话：会话不存在时先建好，intent 带上会话id
     */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        IYWContact contact = YWContactFactory.createAPPContact(userId, appKey);
        YWConversation conversation = conversationService.getConversationCreater().createConversationIfNotExist(contact);
        Intent intent = new Intent(ACTION_CHATTING);
        intent.putExtra("conversationId", conversation.getConversationId());
        intent.putExtra("userId", userId);
        intent.putExtra("appKey", appKey);
        return intent;
    }

    public void setEnableNotification(boolean enable) {
        this.enableNotification = enable;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
