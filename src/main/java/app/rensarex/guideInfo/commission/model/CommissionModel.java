// 佣金记录一页：佣金合计、记录总数及带佣金的订单
package app.rensarex.guideInfo.commission.model;

import com.models.OrderModel;
import java.io.Serializable;

public class CommissionModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as text, unlike total, so it is shown as the server formatted it.
     */
    private String totalCommission;// 佣金合计
    private int total;// 记录总数
    /**
     * May be null; the getter returns this same array, not a copy.
     */
    private OrderModel[] orderList;// 订单列表

    public String getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public OrderModel[] getOrderList() {
        return orderList;
    }

    public void setOrderList(OrderModel[] orderList) {
        this.orderList = orderList;
    }
}
