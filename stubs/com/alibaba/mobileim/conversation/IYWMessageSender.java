// Stand-in for the Alibaba IM SDK's IYWMessageSender (not served): a sent message lands in its conversation.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWMessageSender {

    private final YWConversation conversation;

    IYWMessageSender(YWConversation conversation) {
        this.conversation = conversation;
    }

    /**
     * 每个会话各存一份，同一条消息可发给多个会话
     */
    public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
        // The timeout is ignored and sending never fails here, unlike the IM SDK, which sends over
        // the network and can call onError.
        YWMessage sent = new YWMessage(message.getMessageBody(), conversation.getConversationId(), System.currentTimeMillis());
        synchronized (conversation) {
            conversation.messages.add(sent);
        }
        if (callback != null) {
            callback.onSuccess(sent);
        }
    }
}
