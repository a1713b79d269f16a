// Stand-in for the Alibaba IM SDK's YWConversation (not served): a conversation and its messages, in memory.
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {

    private final String conversationId;
    private final YWConversationType conversationType;
    private final YWConversationBody conversationBody;
    final List<YWMessage> messages = new ArrayList<YWMessage>();
    private int unreadCount;
    private final IYWMessageSender messageSender = new IYWMessageSender(this);
    private final IYWMessageLoader messageLoader = new IYWMessageLoader(this);

    YWConversation(String conversationId, YWConversationType conversationType, YWConversationBody conversationBody) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.conversationBody = conversationBody;
    }

    public String getConversationId() {
        return conversationId;
    }

    public YWConversationType getConversationType() {
        return conversationType;
    }

    public YWConversationBody getConversationBody() {
        return conversationBody;
    }

    public IYWMessageSender getMessageSender() {
        return messageSender;
    }

    public IYWMessageLoader getMessageLoader() {
        return messageLoader;
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    /** 最后一条消息的摘要（没有摘要时为内容），没有消息时为空字符串 */
    public synchronized String getLatestContent() {
        if (messages.isEmpty()) {
            return "";
        }
        YWMessageBody body = messages.get(messages.size() - 1).getMessageBody();
        String summary = body.getSummary();
        if (summary == null || summary.length() == 0) {
            summary = body.getContent();
        }
        return summary == null ? "" : summary;
    }

    public synchronized long getLatestTimeInMillisecond() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getTime();
    }
}
