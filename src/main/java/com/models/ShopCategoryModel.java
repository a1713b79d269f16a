// 店铺商品分类（一级或二级）
package com.models;

import java.io.Serializable;

/**
 * One flat category entry; the level lives in category, and parentId links a second-level entry to
 * its first-level parent.
 */
public class ShopCategoryModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * typeId is a String while parentId is an int, so matching a child to its parent needs a
     * conversion between the two.
     */
    private String typeId;// 分类id
    private String typeName;// 分类名称
    /**
     * Defaults to 0 when never set, which reads as first level.
     */
    private int category;// 0:一级分类 1:二级分类
    private int parentId;// 二级分类的上级分类id

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
