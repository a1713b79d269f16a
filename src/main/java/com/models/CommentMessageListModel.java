// 评论与点赞消息列表（未读数、总数及消息项）
package com.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the message items with two counters; the list starts empty and getCommentPraiseList
 * recreates it after a null, so callers can iterate without null checks.
 */
public class CommentMessageListModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int total;
    private int noReadCommentMessageCount;// 未读消息数
    /**
     * Initialised here, but a deserializer or setCommentPraiseList can still replace it with null,
     * which the getter repairs.
     */
    private List<CommentPraise> commentPraiseList = new ArrayList<CommentPraise>();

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

    /**
     * 没有消息时为空列表
     */
    public List<CommentPraise> getCommentPraiseList() {
        // The fresh list is stored back in the field, so items later added through the returned
        // list stay in this model.
        if (commentPraiseList == null) {
            commentPraiseList = new ArrayList<CommentPraise>();
        }
        return commentPraiseList;
    }

    public void setCommentPraiseList(List<CommentPraise> commentPraiseList) {
        // Accepts null; the getter then substitutes an empty list on the next read.
        this.commentPraiseList = commentPraiseList;
    }

    /**
     * 一条评论或点赞消息
     */
    public static class CommentPraise implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Links the message back to the dynamic it concerns.
         */
        private int dynamicId;// 所属动态
        /**
         * The primitive default 0 makes a message with no status read as unread.
         */
        private int status;// 0:未读 1:已读
        /**
         * Only the value 1 is a like; every other value, including the default 0, is treated as a
         * comment.
         */
        private int messageType;// 1:赞 其它:评论
        private String customerName;
        private String customerLogo;
        /**
         * Kept as an int here, while the comment models store the VIP level as a String.
         */
        private int vipLevel;
        private String title;// 评论内容
        private String picUrl;// 动态图片
        /**
         * Display text as received and not parsed, so it cannot be used for ordering.
         */
        private String timeInfo;

        public int getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(int dynamicId) {
            this.dynamicId = dynamicId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerLogo() {
            return customerLogo;
        }

        public void setCustomerLogo(String customerLogo) {
            this.customerLogo = customerLogo;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTimeInfo() {
            return timeInfo;
        }

        public void setTimeInfo(String timeInfo) {
            this.timeInfo = timeInfo;
        }
    }
}
