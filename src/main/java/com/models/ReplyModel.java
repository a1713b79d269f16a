// 评论下的一条二级回复
package com.models;

import java.io.Serializable;

/**
 * Fields are set from outside; getReplyName is the only derived value.
 */
public class ReplyModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int replyId;
    private String replyContent;
    /**
     * Defaults to 0, so a reply whose type was never set counts as the first listed kind.
     */
    private int fromType;// 回复者类型 0:顾客 1:导购
    private String fromName;// 回复者名称
    private String toName;// 被回复者名称

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    /**
     * 回复行显示的名称：“回复者”，有被回复者时为“回复者回复被回复者”
     */
    public String getReplyName() {
        // A null fromName becomes empty text so the concatenation below never prints "null".
        String from = fromName == null ? "" : fromName;
        // Null and empty toName both mean no target, and the result is just the sender: fromName
        // "A" with toName "" gives "A".
        if (toName == null || toName.length() == 0) {
            return from;
        }
        // Otherwise sender, connector and target are joined with no spaces: "A" and "B" give
        // "A回复B"; with fromName null the result starts with the connector.
        return from + "回复" + toName;
    }
}
