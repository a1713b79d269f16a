/*
 * Describes one picture by its address, a second halfUrl address and its size. Width and height
 * are stored as the strings they were set with and converted by NumberUtil.toInt on each read, so
 * the setters take String while the getters return int.
 */
package app.rensarex.home.model;

import com.sylarix.module.util.NumberUtil;

import java.io.Serializable;

public class PicUrlList implements Serializable {

    private String url;// 图片地址
    private String halfUrl;
    private String width;// 图片宽
    private String height;// 图片高

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHalfUrl() {
        return halfUrl;
    }

    public void setHalfUrl(String halfUrl) {
        this.halfUrl = halfUrl;
    }

    public int getWidth() {
        return NumberUtil.toInt(width);
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public int getHeight() {
        return NumberUtil.toInt(height);
    }

    public void setHeight(String height) {
        this.height = height;
    }

}
