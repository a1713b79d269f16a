/*
 * Mostly read-only view of one customer: fields are exposed through getters, contactId is the only
 * one with a setter, and the spending totals come out as text with exactly two decimals through a
 * formatter owned by each instance.
 */
package app.rensarex.customer.model;

import java.text.DecimalFormat;
import java.util.List;

public class CustomerSummary {

    private String portrait;
    private int messNum;
    private String nickName;
    private String remark;
    private String customerId;
    private double distance;
    private int contactId;
    /**
     * Stored as an int; isCanModify treats exactly 1 as true and any other value, including the
     * default 0, as false.
     */
    private int canModify;
    private int massageCount;
    private String lastLoginTime;
    private String lastMesTime;
    private int orderNum;
    private String customerName;
    private String phone;
    private String customerCreated;
    private List<CustomerTagModel> tagList;

    /**
     * Kept as double and exposed only through the formatted getters, never as raw numbers.
     */
    private double monthExpenditure;
    private double totalExpenditure;
    /** 顾客当前的会员等级与商家设置的最高等级，申请升级时可选两者之间的等级 */
    private int vipLevel;
    private int maxVIPLevel;

    /**
     * The pattern "0.00" always prints two decimals and at least one integer digit, with no
     * grouping separator: 1234.5 gives "1234.50", 0 gives "0.00", and 0.125 gives "0.12" under
     * DecimalFormat's default half-even rounding. The decimal separator follows the default
     * locale.
     */
    private DecimalFormat formatter = new DecimalFormat("0.00");

    public String getPortrait() {
        return portrait;
    }

    public int getMessNum() {
        return messNum;
    }

    public String getFormattedTotalExpenditure() {
        return formatter.format(totalExpenditure);
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getCustomerId() {
        return customerId;
    }

    public double getDistance() {
        return distance;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public boolean isCanModify() {
        return canModify == 1;
    }

    public int getMassageCount() {
        return massageCount;
    }

    public String getFormattedMonthExpenditure() {
        return formatter.format(monthExpenditure);
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLastMesTime() {
        return lastMesTime;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPhone() {
        return phone;
    }

    public String getCustomerCreated() {
        return customerCreated;
    }

    public List<CustomerTagModel> getTagList() {
        return tagList;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getMaxVIPLevel() {
        return maxVIPLevel;
    }
}
