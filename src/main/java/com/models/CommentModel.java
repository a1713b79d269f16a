// 动态详情中的一条评论及其二级回复
package com.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment in dynamic detail with its author data and nested replies; getReplyList never returns
 * null, so callers can iterate the replies directly.
 */
public class CommentModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A long, unlike the int ids elsewhere, so narrowing it to int can lose ids above the int
     * range.
     */
    private long commentId;
    /**
     * Primitive, so it reads 0 when the data lacks it.
     */
    private int commenterId;// 评论者id
    private String commentName;// 评论者名称
    private String commentLogo;// 评论者头像
    /**
     * Uses the same coding as CommentListModel: the default 0 makes a comment with no type read as
     * a customer's.
     */
    private int commentType;// 0:顾客 1:导购
    private String vipLevel;// 顾客等级
    /**
     * Kept as display text and never parsed here.
     */
    private String commentTimeInfo;// 评论时间
    private String commentContent;
    /**
     * Starts empty, but can become null through a deserializer or setReplyList.
     */
    private List<ReplyModel> replyList = new ArrayList<ReplyModel>();// 二级回复

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public int getCommenterId() {
        return commenterId;
    }

    public void setCommenterId(int commenterId) {
        this.commenterId = commenterId;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public String getCommentLogo() {
        return commentLogo;
    }

    public void setCommentLogo(String commentLogo) {
        this.commentLogo = commentLogo;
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

    public String getCommentTimeInfo() {
        return commentTimeInfo;
    }

    public void setCommentTimeInfo(String commentTimeInfo) {
        this.commentTimeInfo = commentTimeInfo;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * 没有回复时为空列表（JSON 中缺少 replyList 时也是）
     */
    public List<ReplyModel> getReplyList() {
        // The new list is stored back in the field, so replies added through the returned list
        // remain in this comment.
        if (replyList == null) {
            replyList = new ArrayList<ReplyModel>();
        }
        return replyList;
    }

    public void setReplyList(List<ReplyModel> replyList) {
        // Null is accepted here, and the getter replaces it with an empty list on the next read.
        this.replyList = replyList;
    }
}
