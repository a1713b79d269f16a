// 订单中的一件商品
package com.models;

import java.io.Serializable;

/**
 * One line item: prices are doubles and quantities ints, and nothing here computes totals from
 * them.
 */
public class OrderGoodsModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;// 商品名称
    private String picPath;// 商品图片
    /**
     * Held as one string; nothing here splits it into its parts.
     */
    private String productSKU;// 规格
    /**
     * Stored as a double, so an amount such as 0.1 is not exact in binary; this class does no
     * rounding.
     */
    private double productPrice;// 成交单价
    private double originalPrice;// 原价
    /**
     * num and returnNum are stored separately, and nothing here checks that returnNum stays at or
     * below num.
     */
    private int num;// 购买数量
    private int returnNum;// 退货数量
    /**
     * A double that reads 0.0 when never set.
     */
    private double commission;// 佣金

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }
}
