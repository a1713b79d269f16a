/*
 * Checks the texts that OrderStatusText gives for return, refund and coupon codes. Return and
 * refund codes reach the same wording through different numbers, coupon type 2 has no name, and
 * unknown codes give empty text.
 */
package com.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OrderStatusTextTest {

    @Test
    public void returnAndRefundNumberTheirStatesDifferently() {
        assertEquals("等待商家确认", OrderStatusText.getReturnStatusText(0));
        assertEquals("退货成功", OrderStatusText.getReturnStatusText(2));
        assertEquals("退款中", OrderStatusText.getRefundStatusText(0));
        // The waiting-for-merchant text is code 0 for a return but code 3 for a refund.
        assertEquals("等待商家确认", OrderStatusText.getRefundStatusText(3));
    }

    @Test
    public void couponTypesSkipTwo() {
        assertEquals("代金券", OrderStatusText.getCouponTypeName(1));
        assertEquals("", OrderStatusText.getCouponTypeName(2));
        assertEquals("福利券", OrderStatusText.getCouponTypeName(5));
    }

    @Test
    public void unknownStatusGivesEmptyText() {
        assertEquals("", OrderStatusText.getReturnStatusText(4));
        assertEquals("", OrderStatusText.getRefundStatusText(-1));
    }
}
