// 顾客分组：名称、类型、人数及动态分组的条件说明
package app.rensarex.customer.model;

import java.io.Serializable;
import java.util.List;

public class CustomerGroupModel implements Serializable {

    /**
     * A fixed UID keeps older serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String groupId;// 分组id
    private String groupName;// 分组名称
    private int groupType;// 0:自定义分组 其他:动态/系统分组
    /**
     * Count as reported by the server; it is not derived from any list here.
     */
    private int groupCustomerNum;// 分组内顾客数
    /**
     * May be null when the server sends no conditions.
     */
    private List<String> groupConditionList;// 动态分组的条件说明

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getGroupCustomerNum() {
        return groupCustomerNum;
    }

    public void setGroupCustomerNum(int groupCustomerNum) {
        this.groupCustomerNum = groupCustomerNum;
    }

    public List<String> getGroupConditionList() {
        // Returns the stored list itself, so a caller's changes alter this model.
        return groupConditionList;
    }

    public void setGroupConditionList(List<String> groupConditionList) {
        // Stores the given list reference without copying it.
        this.groupConditionList = groupConditionList;
    }
}
