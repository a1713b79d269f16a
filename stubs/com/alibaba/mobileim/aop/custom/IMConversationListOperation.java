// Stand-in for the Alibaba IM SDK's IMConversationListOperation (not served): the conversation list's operation customiser.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public abstract class IMConversationListOperation {

    protected final Pointcut pointcut;

    public IMConversationListOperation(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public abstract boolean onItemClick(Fragment fragment, YWConversation conversation);

    public abstract boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation);
}
