/*
 * Holds one customer remark with its id and last-update time, all as text, set and read back
 * through plain accessors. Unlike the neighboring models, it does not implement Serializable.
 */
package com.models;

public class RemarkMoreModel {

    /**
     * 备注编号
     */
    private String remarkId;

    /**
     * 客户备注
     */
    private String customerRemark;
    
    
    /**
     * 备注更新时间
     */
    private String created;

    public String getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(String remarkId) {
        this.remarkId = remarkId;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    /**
     * Kept as text; no date format is applied or checked here.
     */
    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

	@Override
	public String toString() {
		return "RemarkMoreModel [remarkId=" + remarkId + ", customerRemark="
				+ customerRemark + ", created=" + created + "]";
	}
    

}
