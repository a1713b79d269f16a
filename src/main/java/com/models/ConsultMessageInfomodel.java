/*
 * Holds one consultation message record: agent and shop ids, a belong value, a created time and
 * the message content. Each value has one setter and one getter; every getter except getContent
 * uses the ge prefix.
 */
package com.models;

import java.io.Serializable;

public class ConsultMessageInfomodel implements Serializable {
    private int agentId;
    private String belong;

    private int tmallShopId;

    public int geAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int geTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(int tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    public String geBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String geCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * These fields are declared after the accessors but are still initialized at construction, so
     * created and content start as empty strings while belong starts as null.
     */
    private String created = "";
    /** 咨询内容 */
    private String content = "";
}
