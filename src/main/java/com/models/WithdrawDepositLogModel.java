// 一条提现记录
package com.models;

import java.io.Serializable;

/**
 * Every field is a String, including amount and status, so callers parse or compare text
 * themselves.
 */
public class WithdrawDepositLogModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The amount is kept as text, so sums or comparisons need parsing first; nothing here checks
     * its format.
     */
    private String withDrawMoney;// 提现金额
    private String withDrawTime;// 提现时间
    /**
     * A String rather than an int, so checks compare text such as "1"; an unset status is null
     * rather than any code.
     */
    private String withDrawStatus;// 1:处理中 2:成功 其他:失败
    private String withDrawTips;// 失败原因
    private String bankName;
    /**
     * Held as a String, so leading zeros survive.
     */
    private String bankCardNo;// 银行卡号
    private String bankRealName;// 开户人

    public String getWithDrawMoney() {
        return withDrawMoney;
    }

    public void setWithDrawMoney(String withDrawMoney) {
        this.withDrawMoney = withDrawMoney;
    }

    public String getWithDrawTime() {
        return withDrawTime;
    }

    public void setWithDrawTime(String withDrawTime) {
        this.withDrawTime = withDrawTime;
    }

    public String getWithDrawStatus() {
        return withDrawStatus;
    }

    public void setWithDrawStatus(String withDrawStatus) {
        this.withDrawStatus = withDrawStatus;
    }

    public String getWithDrawTips() {
        return withDrawTips;
    }

    public void setWithDrawTips(String withDrawTips) {
        this.withDrawTips = withDrawTips;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankRealName() {
        return bankRealName;
    }

    public void setBankRealName(String bankRealName) {
        this.bankRealName = bankRealName;
    }
}
