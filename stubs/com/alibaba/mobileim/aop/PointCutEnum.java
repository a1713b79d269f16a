// Stand-in for the Alibaba IM SDK's PointCutEnum (not served): the kit's customisation points.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_UI_POINTCUT,
    CHATTING_FRAGMENT_OPERATION_POINTCUT,
    CONVERSATION_FRAGMENT_UI_POINTCUT,
    CONVERSATION_FRAGMENT_OPERATION_POINTCUT
}
