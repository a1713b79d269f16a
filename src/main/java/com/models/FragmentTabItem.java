// 搜索页当前的排序方式和搜索词
package com.models;

import java.io.Serializable;

public class FragmentTabItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The sign gives the direction, with 1 and -1 being the two sales orders; an unset value reads
     * as 0, the default order.
     */
    private int type;// 排序方式：0 默认，1/-1 销量正序/倒序 ...
    private String info;// 搜索词

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
