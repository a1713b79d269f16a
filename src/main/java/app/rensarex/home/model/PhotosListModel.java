// 导购相册一页：按日期分组的照片及总数
package app.rensarex.home.model;

import java.io.Serializable;

public class PhotosListModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Total count from the server, which can exceed the entries in this page.
     */
    private int total;// 总数
    /**
     * May be null when absent; the getter returns this same array.
     */
    private PhotoInfoItemModel[] guiderAlbumList;// 按日期分组的照片

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public PhotoInfoItemModel[] getGuiderAlbumList() {
        return guiderAlbumList;
    }

    public void setGuiderAlbumList(PhotoInfoItemModel[] guiderAlbumList) {
        this.guiderAlbumList = guiderAlbumList;
    }
}
