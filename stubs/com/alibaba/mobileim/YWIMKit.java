// Stand-in for the Alibaba IM SDK's YWIMKit (not served): one account's services, all in memory.
package com.alibaba.mobileim;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.ChattingActivity;
import com.alibaba.mobileim.kit.ConversationListFragment;
import com.alibaba.mobileim.login.IYWLoginService;

/**
 * Each kit holds its own fresh in-memory services; the notification, app name and resource id
 * setters only store values that nothing reads.
 */
public class YWIMKit {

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
        // This relies on the Application saved by YWAPI.init, so init must run before any chat
        // intent is built.
        Intent intent = new Intent(YWAPI.application, ChattingActivity.class);
        intent.putExtra("conversationId", conversation.getConversationId());
        intent.putExtra("userId", userId);
        intent.putExtra("appKey", appKey);
        return intent;
    }

    /** 会话列表页 */
    public Fragment getConversationFragment() {
        return new ConversationListFragment();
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
