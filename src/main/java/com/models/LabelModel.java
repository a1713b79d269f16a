// 顾客标签（导购自定义或系统标签）及其顾客人数
package com.models;

import java.io.Serializable;

/**
 * A tag with its customer count; being Serializable, it can be passed between screens as an Intent
 * extra.
 */
public class LabelModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int tagId;
    private String tagName;
    /**
     * Only the value 1 marks a system tag; any other value, including the default 0, is a guider's
     * own tag.
     */
    private int tagType;// 1:系统标签，不能删除
    /**
     * Kept as received; nothing here updates it when customers are added to or removed from the
     * tag.
     */
    private int tagCustNum;// 该标签下的顾客数

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getTagCustNum() {
        return tagCustNum;
    }

    public void setTagCustNum(int tagCustNum) {
        this.tagCustNum = tagCustNum;
    }
}
