/*
 * Totals an order's goods array: the sold amount, the returned count and the returned amount. Each
 * total comes from one pass over the array and is 0 for a null or empty array.
 */
package com.util;

import com.models.OrderGoodsModel;

public class OrderGoodsCalculator {

    /**
     * 商品列表总金额
     */
    public static double sumAmount(OrderGoodsModel[] orderGoodsModels) {
        double sum = 0;
        if (orderGoodsModels != null && orderGoodsModels.length > 0) {
            for (int i = 0; i < orderGoodsModels.length; i++) {
                OrderGoodsModel orderGoodsModel = orderGoodsModels[i];
                // Each line adds quantity times unit price, so 3 items at 2.5 add 7.5.
                sum += orderGoodsModel.getNum() * orderGoodsModel.getProductPrice();
            }
        }
        return sum;
    }

    /**
     * 商品列表退货总件数
     */
    public static int sumReturnNum(OrderGoodsModel[] orderGoodsModels) {
        int sum = 0;
        if (orderGoodsModels != null && orderGoodsModels.length > 0) {
            for (int i = 0; i < orderGoodsModels.length; i++) {
                sum += orderGoodsModels[i].getReturnNum();
            }
        }
        return sum;
    }

    /**
     * 商品列表退货总金额
     */
    public static double sumReturnAmount(OrderGoodsModel[] orderGoodsModels) {

        double sum = 0;
        if (orderGoodsModels != null && orderGoodsModels.length > 0) {
            for (int i = 0; i < orderGoodsModels.length; i++) {
                OrderGoodsModel orderGoodsModel = orderGoodsModels[i];
                // Uses the returned count rather than the ordered count, so lines with no returns
                // add nothing.
                sum += orderGoodsModel.getReturnNum() * orderGoodsModel.getProductPrice();
            }
        }
        return sum;
    }

}
