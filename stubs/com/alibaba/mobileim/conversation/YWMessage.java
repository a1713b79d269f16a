// Stand-in for the Alibaba IM SDK's YWMessage (not served): a message body in a conversation.
package com.alibaba.mobileim.conversation;

public class YWMessage {

    private final YWMessageBody messageBody;
    private final String conversationId;
    private final long time;

    YWMessage(YWMessageBody messageBody, String conversationId, long time) {
        this.messageBody = messageBody;
        this.conversationId = conversationId;
        this.time = time;
    }

    public YWMessageBody getMessageBody() {
        return messageBody;
    }

    /** 还没发出的消息为null */
    public String getConversationId() {
        return conversationId;
    }

    public long getTime() {
        return time;
    }
}
