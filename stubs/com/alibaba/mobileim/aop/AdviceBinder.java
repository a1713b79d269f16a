// Stand-in for the Alibaba IM SDK's AdviceBinder (not served): keeps the app's customiser classes where the kit looks them up.
package com.alibaba.mobileim.aop;

import java.util.HashMap;
import java.util.Map;

/**
 * Advice objects are built lazily, cached per point, and dropped on rebinding, so the next
 * getAdvice builds the newly bound class.
 */
public class AdviceBinder {

    private static final Map<PointCutEnum, Class<?>> adviceClasses = new HashMap<PointCutEnum, Class<?>>();
    private static final Map<PointCutEnum, Object> advices = new HashMap<PointCutEnum, Object>();

    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        adviceClasses.put(pointCut, adviceClass);
        advices.remove(pointCut);
    }

    public static synchronized Class<?> getAdviceClass(PointCutEnum pointCut) {
        return adviceClasses.get(pointCut);
    }

    /**
     * 按绑定的类（构造参数为 Pointcut）建出定制对象，建一次后复用；没有绑定时为null
     */
    public static synchronized Object getAdvice(PointCutEnum pointCut) {
        Object advice = advices.get(pointCut);
        Class<?> cls = adviceClasses.get(pointCut);
        if (advice == null && cls != null) {
            try {
                advice = cls.getConstructor(Pointcut.class).newInstance(new Pointcut(pointCut));
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create advice " + cls.getName(), e);
            }
            advices.put(pointCut, advice);
        }
        return advice;
    }
}
