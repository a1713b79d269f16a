// 订单使用的一张优惠券（OrderModel.couponList 中的一项）
package com.models;

import java.io.Serializable;

/**
 * Has no fields, so an instance carries no data beyond its type.
 */
public class OrderCouponModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
