// 店铺数据分析中某一天的数值（访问量、订单数或订单总额）
package com.models;

import java.io.Serializable;

/**
 * One point of a daily series: a date string and that day's value.
 */
public class ShopDatasModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String time;// 日期
    /**
     * A float, so totals lose precision past about seven significant digits.
     */
    private float data;// 当天的数值

    /**
     * Leaves time null and data 0.
     */
    public ShopDatasModel() {
    }

    public ShopDatasModel(String time, float data) {
        this.time = time;
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getData() {
        return data;
    }

    public void setData(float data) {
        this.data = data;
    }
}
