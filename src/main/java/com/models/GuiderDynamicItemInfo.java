// 导购要发布的一条动态的文字内容（在编辑页与发布页之间传递）
package com.models;

import java.io.Serializable;

public class GuiderDynamicItemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set, so a reader of an unfilled item has to allow for null.
     */
    private String content;// 动态内容

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
