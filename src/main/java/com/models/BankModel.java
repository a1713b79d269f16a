// 可绑定的银行（bankList 中的一项）
package com.models;

import java.io.Serializable;

/**
 * Plain bean; being Serializable, it can be passed between screens as an Intent extra.
 */
public class BankModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so it reads 0 rather than null when the data does not contain it.
     */
    private int bankId;
    private String bankName;
    /**
     * Null until set, so code that shows the icon has to allow for that.
     */
    private String bankPic;// 银行图标

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankPic() {
        return bankPic;
    }

    public void setBankPic(String bankPic) {
        this.bankPic = bankPic;
    }
}
