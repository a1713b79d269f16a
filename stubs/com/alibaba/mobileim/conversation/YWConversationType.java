// Stand-in for the Alibaba IM SDK's YWConversationType (not served): kinds of conversation.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe, Custom, SHOP
}
