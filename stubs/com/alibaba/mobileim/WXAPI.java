// Stand-in for the Alibaba IM SDK's WXAPI (not served): reads through to the current account's kit.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;

/**
 * Each lookup reads through to whichever kit YWAPI last made current, so results follow the most
 * recently fetched account.
 */
public class WXAPI {

    private static final WXAPI INSTANCE = new WXAPI();

    /** 应用从不注册跨应用资料回调，所以一直为null */
    private IYWCrossContactProfileCallback crossContactProfileCallback;

    public static WXAPI getInstance() {
        return INSTANCE;
    }

    public IYWConversationService getConversationManager() {
        return YWAPI.getIMKitInstance().getConversationService();
    }

    public IYWCrossContactProfileCallback getCrossContactProfileCallback() {
        return crossContactProfileCallback;
    }

    public IYWContactProfileCallback getContactProfileCallback() {
        return YWAPI.getIMKitInstance().getIMCore().getContactService().getContactProfileCallback();
    }

    /** 当前账号会话里的联系人，没有则为null */
    public IYWContact getWXIMContact(String userId) {
        return YWAPI.getIMKitInstance().getConversationService().findContact(userId);
    }
}
