// 通用列表项：图片、标题、内容等，用于轮播图、相册、搜索历史、排行等
package com.sylarix.module.model;

import java.io.Serializable;

/**
 * Plain holder of mutable fields with no checks; unset strings stay null and unset ints stay 0, so
 * callers must handle null text and URLs.
 */
public class BaseModel implements Serializable {

    /**
     * Fixed at 1 so serialized copies stay readable after field edits; changing it makes earlier
     * serialized objects fail to load.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String title;
    private String content;
    private String picUrl;// 图片地址
    private String url;// 链接地址
    private String date;
    /**
     * No values are defined here; the meaning of the number is up to the caller.
     */
    private int type;
    /**
     * Only stored and returned; nothing in the class keeps it in step with the real index.
     */
    private int placeholder;// 在列表中的位置

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }
}
