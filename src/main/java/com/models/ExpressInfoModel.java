// 物流跟踪中的一条记录
package com.models;

import java.io.Serializable;

/**
 * One tracking step held as two strings; neither is parsed, so records keep the order in which
 * they arrived.
 */
public class ExpressInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String expressInfo;// 物流描述
    /**
     * Kept as text and never converted to a date here.
     */
    private String expressTime;// 时间

    public String getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(String expressInfo) {
        this.expressInfo = expressInfo;
    }

    public String getExpressTime() {
        return expressTime;
    }

    public void setExpressTime(String expressTime) {
        this.expressTime = expressTime;
    }
}
