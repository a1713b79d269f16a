/*
 * Groups album pictures under one albumDate string, with a total count and an array of
 * AlbumItemModel, each reached only through its getter and setter.
 */
package app.rensarex.home.model;

import java.io.Serializable;

public class PhotoInfoItemModel implements Serializable {
    /**
     * total is set separately and is not computed from albumList.length.
     */
    private int total;
    private String albumDate;
    private AlbumItemModel[] albumList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getAlbumDate() {
        return albumDate;
    }

    public void setAlbumDate(String albumDate) {
        this.albumDate = albumDate;
    }

    public AlbumItemModel[] getAlbumList() {
        return albumList;
    }

    public void setAlbumList(AlbumItemModel[] albumList) {
        this.albumList = albumList;
    }

}
