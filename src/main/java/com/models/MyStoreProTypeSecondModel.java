// 店铺商品的二级分类
package com.models;

import java.io.Serializable;

/**
 * Leaf of the two-level tree held in MyStoreProTypeFirstModel.twoTypes; it has no children of its
 * own.
 */
public class MyStoreProTypeSecondModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;// 分类id
    private String name;// 分类名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
