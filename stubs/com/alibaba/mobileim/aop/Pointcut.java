// Stand-in for the Alibaba IM SDK's Pointcut (not served): the customisation point an advice is made for.
package com.alibaba.mobileim.aop;

public class Pointcut {

    private final PointCutEnum type;

    public Pointcut(PointCutEnum type) {
        this.type = type;
    }

    public PointCutEnum getType() {
        return type;
    }
}
