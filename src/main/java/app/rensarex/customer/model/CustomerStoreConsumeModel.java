// 顾客在门店的一条消费记录（storeOrderList 中的一项，金额为数字）
package app.rensarex.customer.model;

import java.io.Serializable;

public class CustomerStoreConsumeModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String storeName;// 门店名称
    /**
     * Held as a plain double; any rounding or currency formatting is left to the code that
     * displays it.
     */
    private double consumpMoney;// 消费金额
    private String useCouponInfo;// 使用的优惠券
    /**
     * Kept as text, so ticket numbers with leading zeros are preserved.
     */
    private String smallTicket;// 小票号
    /**
     * Kept as the server's string; it is never parsed here.
     */
    private String time;// 消费时间

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public double getConsumpMoney() {
        return consumpMoney;
    }

    public void setConsumpMoney(double consumpMoney) {
        this.consumpMoney = consumpMoney;
    }

    public String getUseCouponInfo() {
        return useCouponInfo;
    }

    public void setUseCouponInfo(String useCouponInfo) {
        this.useCouponInfo = useCouponInfo;
    }

    public String getSmallTicket() {
        return smallTicket;
    }

    public void setSmallTicket(String smallTicket) {
        this.smallTicket = smallTicket;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
