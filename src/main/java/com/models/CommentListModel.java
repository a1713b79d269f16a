// 导购动态的一条评论（动态列表、评论列表中显示）
package com.models;

import java.io.Serializable;

/**
 * Flat comment shape for lists, with no id and no replies, unlike CommentModel.
 */
public class CommentListModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String commentName;// 评论者名称
    private String commentContent;// 评论内容
    /**
     * Kept as text as received and never parsed here.
     */
    private String commentTime;// 评论时间
    /**
     * Only 0 and 1 are described; the primitive default 0 makes a comment with no type read as a
     * customer's.
     */
    private int commentType;// 0:顾客 1:导购
    /**
     * A String here, while CommentMessageListModel.CommentPraise holds the VIP level as an int.
     */
    private String vipLevel;// 顾客等级

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
