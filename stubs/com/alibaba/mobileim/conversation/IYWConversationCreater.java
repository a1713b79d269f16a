// Stand-in for the Alibaba IM SDK's IYWConversationCreater (not served): finds or opens a one-to-one conversation.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class IYWConversationCreater {

    private final IYWConversationService service;

    IYWConversationCreater(IYWConversationService service) {
        this.service = service;
    }

    public YWConversation createConversationIfNotExist(IYWContact contact) {
        return service.getOrCreate(contact);
    }
}
