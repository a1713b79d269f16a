/*
 * Wraps a list of dynamic entries: the records array of DynamicInfoItemModel, plus a total, an
 * unread comment count and a background string.
 */
package app.rensarex.home.model;

import java.io.Serializable;

/**
 * 动态列表模型
 */
public class DynamicListModel implements Serializable {
    private DynamicInfoItemModel[] records;// 动态列表
    /**
     * total is set on its own and is not derived from records.length, so the two can differ, for
     * instance when records holds only part of the total.
     */
    private int total;// 总数
    private int noReadCommentMessageCount;//未读评论数
    private String guiderBack;//背景

    public DynamicInfoItemModel[] getRecords() {
        return records;
    }

    public void setRecords(DynamicInfoItemModel[] records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNoReadCommentMessageCount() {
        return noReadCommentMessageCount;
    }

    public void setNoReadCommentMessageCount(int noReadCommentMessageCount) {
        this.noReadCommentMessageCount = noReadCommentMessageCount;
    }

    public String getGuiderBack() {
        return guiderBack;
    }

    public void setGuiderBack(String guiderBack) {
        this.guiderBack = guiderBack;
    }

}
