/*
 * Holds one album picture record, made of an id, two image addresses, its size and a date string,
 * and each field is read and written through a plain getter and setter with no checks or
 * conversion.
 */
package app.rensarex.home.model;

import java.io.Serializable;

public class AlbumItemModel implements Serializable {
    private int albumPicId;
    /**
     * Width and height are plain ints set directly here, while PicUrlList keeps the same kind of
     * values as strings and parses them on read.
     */
    private int height;
    private String halfUrl;
    private int width;
    /**
     * The date is kept as text exactly as it was set, and PhotoInfoItemModel also holds an
     * albumDate string next to its array of these items.
     */
    private String albumDate;
    private String url;

    public int getAlbumPicId() {
        return albumPicId;
    }
    public void setAlbumPicId(int albumPicId) {
        this.albumPicId = albumPicId;
    }
    public int getHeight() {
        return height;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public String getHalfUrl() {
        return halfUrl;
    }
    public void setHalfUrl(String halfUrl) {
        this.halfUrl = halfUrl;
    }
    public int getWidth() {
        return width;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public String getAlbumDate() {
        return albumDate;
    }
    public void setAlbumDate(String albumDate) {
        this.albumDate = albumDate;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
