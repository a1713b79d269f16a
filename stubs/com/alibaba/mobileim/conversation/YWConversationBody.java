// Stand-in for the Alibaba IM SDK's YWConversationBody (not served): what a conversation is with.
package com.alibaba.mobileim.conversation;

public interface YWConversationBody {
}
