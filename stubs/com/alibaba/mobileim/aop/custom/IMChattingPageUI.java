// Stand-in for the Alibaba IM SDK's IMChattingPageUI (not served): the chat page's look customiser.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * Every hook is abstract, and nothing in this class reads any of them.
 */
public abstract class IMChattingPageUI {

    protected final Pointcut pointcut;

    public IMChattingPageUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public abstract int getLeftImageMsgBackgroundResId();

    public abstract int getLeftTextMsgBackgroundResId();

    public abstract int getLeftGeoMsgBackgroundResId(YWConversation conversation);

    public abstract int getLeftCustomMsgBackgroundResId(YWConversation conversation);

    public abstract int getRightImageMsgBackgroundResId();

    public abstract int getRightTextMsgBackgroundResId();

    public abstract int getRightGeoMsgBackgroundResId(YWConversation conversation);

    public abstract int getRightCustomMsgBackgroundResId(YWConversation conversation);

    public abstract boolean needRoundChattingImage();

    public abstract float getRoundRadiusDps();

    public abstract int getChattingBackgroundResId();

    public abstract boolean onImagePreviewTitleButtonClick(Fragment fragment, YWMessage message);

    public abstract View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation);

    public abstract boolean needHideTitleView(Fragment fragment, YWConversation conversation);
}
