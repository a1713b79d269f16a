// 业绩订单中的一件商品（PerformanceModel.tradeList 中的一项）
package com.models;

import java.io.Serializable;

/**
 * Has no fields, so an instance carries no data beyond its type.
 */
public class PerformanceTradeModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
