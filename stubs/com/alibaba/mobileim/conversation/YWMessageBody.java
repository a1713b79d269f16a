// Stand-in for the Alibaba IM SDK's YWMessageBody (not served): a message's content and summary.
package com.alibaba.mobileim.conversation;

public class YWMessageBody {

    private String content;
    private String summary;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
