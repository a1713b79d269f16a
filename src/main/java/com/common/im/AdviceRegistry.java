/*
 * Registers one custom helper class with the IM SDK for each of four hook points: the UI and the
 * operations of the chatting view, and the UI and the operations of the conversation list.
 */
package com.common.im;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

public class AdviceRegistry {
    public static void bindAdvices() { // 注册所有的Advice
	AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT,
		IMChatUICustomHelper.class);
	AdviceBinder.bindAdvice(
		PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT,
		IMChatOperationCustomHelper.class);
	AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT,
		ConversationListUICustomHelper.class);
	AdviceBinder.bindAdvice(
		PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT,
		ConversationListOperationCustomHelper.class);
    }
}
