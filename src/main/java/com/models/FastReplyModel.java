// 一条快捷回复
package com.models;

import java.io.Serializable;

/**
 * One saved quick-reply text with its record id and creation time; being Serializable, it can be
 * passed as an Intent extra.
 */
public class FastReplyModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A String, unlike the int ids of the other models, so compare it with equals rather than ==.
     */
    private String recordId;
    private String fastReplyMessageContent;// 回复内容
    /**
     * Creation time as text and not parsed here.
     */
    private String created;// 创建时间

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getFastReplyMessageContent() {
        return fastReplyMessageContent;
    }

    public void setFastReplyMessageContent(String fastReplyMessageContent) {
        this.fastReplyMessageContent = fastReplyMessageContent;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
