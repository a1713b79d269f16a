// Stand-in for the Alibaba IM SDK's IYWMessageLoader (not served): reads and deletes a conversation's messages.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

public class IYWMessageLoader {

    private final YWConversation conversation;

    IYWMessageLoader(YWConversation conversation) {
        this.conversation = conversation;
    }

    /** 最近的 count 条消息，旧的在前 */
    public List<YWMessage> loadMessage(int count, IWxCallback callback) {
        List<YWMessage> result;
        synchronized (conversation) {
            int from = Math.max(0, conversation.messages.size() - count);
            result = new ArrayList<YWMessage>(conversation.messages.subList(from, conversation.messages.size()));
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
        return result;
    }

    public void deleteMessage(YWMessage message) {
        synchronized (conversation) {
            conversation.messages.remove(message);
        }
    }
}
