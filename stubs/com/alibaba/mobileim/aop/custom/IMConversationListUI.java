// Stand-in for the Alibaba IM SDK's IMConversationListUI (not served): the conversation list's look customiser.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

/**
 * Only the title, search, empty-view and view-type-count hooks are abstract, and onActivityCreated
 * does nothing.
 */
public abstract class IMConversationListUI {

    protected final Pointcut pointcut;

    public IMConversationListUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
    }

    public abstract View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater);

    public abstract boolean enableSearchConversations(Fragment fragment);

    public abstract View getCustomEmptyViewInConversationUI(Context context);

    public abstract int getCustomItemViewTypeCount();

    /** 0 为列表自带的条目样式 */
    public int getCustomItemViewType(YWConversation conversation) {
        return 0;
    }

    /** null 表示用列表自带的条目 */
    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int viewType,
                                  YWContactHeadLoadHelper headLoader, ViewGroup parent) {
        return null;
    }
}
