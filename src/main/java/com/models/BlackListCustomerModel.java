// 评论黑名单中的一位顾客
package com.models;

import java.io.Serializable;

/**
 * One entry of the comment blacklist; being Serializable, it can be passed as an Intent extra.
 */
public class BlackListCustomerModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identifies the customer; it is 0 rather than null when unset.
     */
    private int customerId;
    private String customerName;
    /**
     * May stay null when no avatar is present, so display code has to allow for that.
     */
    private String customerLogo;// 头像

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }
}
