// Stand-in for the payment boundary com.pay.PayAction (not served): answers unpaid unless a test says paid.
package com.pay;

import android.app.Activity;
import android.widget.Toast;

public class PayAction {

    private static boolean nextPaid;

    private final Activity activity;
    private int lastType;
    private String lastOrder;
    private boolean paid;

    public PayAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * 仅测试用：之后的支付答已付款（true）或未付款（false）
     */
    public static void setPaid(boolean paid) {
        nextPaid = paid;
    }

    /** 支付一笔订单，结果以 Toast 告知 */
    public void pay(int type, String order) {
        lastType = type;
        lastOrder = order;
        paid = nextPaid;
        Toast.makeText(activity, paid ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
    }

    public boolean isPaid() {
        return paid;
    }

    public int getLastType() {
        return lastType;
    }

    public String getLastOrder() {
        return lastOrder;
    }
}
