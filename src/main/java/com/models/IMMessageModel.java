// IM 自定义消息（商品、文章、代金券、文字），以 JSON 放在消息内容中收发
package com.models;

import java.io.Serializable;

/**
 * Holds every kind of custom message in one shape; type decides which fields matter, for example
 * itemType applies to goods.
 */
public class IMMessageModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;// 商品/文章/券 id
    /**
     * The primitive default 0 means a message without a type reads as a voucher.
     */
    private int type;// 0 代金券 1 优惠券 2 文章 3 商品 4 文字
    private String title;
    private String url;
    private String picUrl;
    /**
     * Text rather than a number, kept as it is sent and shown.
     */
    private String price;
    private int itemType;// 商品类型

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
