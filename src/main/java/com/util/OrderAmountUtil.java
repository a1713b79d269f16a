/*
 * Order amount helpers: a positive-balance test and a shared two-decimal number format.
 */
package com.util;

import com.models.OrderModel;

import java.text.DecimalFormat;

public class OrderAmountUtil {

    public static boolean hasPositiveBalance(OrderModel orderModel) {
        // The test is strict, so equal amounts give false.
        return orderModel.getAccountAmount() - orderModel.getRefundAccountAmount() > 0;
    }

    public static DecimalFormat sDecimalFormat2 = new DecimalFormat("0.00");
}
