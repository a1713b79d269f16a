// 相册中的一张图片：原图与缩略图路径
package com.models;

import java.io.Serializable;

/**
 * Holds two plain path strings with no check that the files exist; each stays null until set.
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imagePath;// 原图路径
    /**
     * Can stay null when no thumbnail path has been set, so callers have to allow for that.
     */
    private String thumbnailPath;// 缩略图路径

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
