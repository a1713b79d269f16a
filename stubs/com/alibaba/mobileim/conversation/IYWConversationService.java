// Stand-in for the Alibaba IM SDK's IYWConversationService (not served): one account's conversations, in memory.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IYWConversationService {

    private final Map<String, YWConversation> conversations = new LinkedHashMap<String, YWConversation>();
    private final IYWConversationCreater conversationCreater = new IYWConversationCreater(this);

    public IYWConversationCreater getConversationCreater() {
        return conversationCreater;
    }

    /** 按最后一条消息的时间，新的在前 */
    public synchronized List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<YWConversation>(conversations.values());
        Collections.sort(list, new Comparator<YWConversation>() {
            @Override
            public int compare(YWConversation a, YWConversation b) {
                long ta = a.getLatestTimeInMillisecond();
                long tb = b.getLatestTimeInMillisecond();
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        return list;
    }

    public synchronized int getAllUnreadCount() {
        int count = 0;
        for (YWConversation conversation : conversations.values()) {
            count += conversation.getUnreadCount();
        }
        return count;
    }

    public synchronized YWConversation getConversationByConversationId(String conversationId) {
        return conversations.get(conversationId);
    }

    public synchronized void deleteConversation(YWConversation conversation) {
        if (conversation != null) {
            conversations.remove(conversation.getConversationId());
        }
    }

    /** 单聊会话里用户id为 userId 的联系人，没有则为null */
    public synchronized IYWContact findContact(String userId) {
        for (YWConversation conversation : conversations.values()) {
            if (conversation.getConversationBody() instanceof YWP2PConversationBody) {
                IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
                if (contact.getUserId() != null && contact.getUserId().equals(userId)) {
                    return contact;
                }
            }
        }
        return null;
    }

    synchronized YWConversation getOrCreate(IYWContact contact) {
        String id = contact.getUserId();
        if (id == null) {
            // a contact without an id has no conversation to keep
            return new YWConversation("", YWConversationType.P2P, new YWP2PConversationBody(contact));
        }
        YWConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new YWConversation(id, YWConversationType.P2P, new YWP2PConversationBody(contact));
            conversations.put(id, conversation);
        }
        return conversation;
    }
}
