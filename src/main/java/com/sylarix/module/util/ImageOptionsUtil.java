// Universal-Image-Loader 的显示选项: 加载中、空地址、失败都显示同一张默认图, 内存和磁盘缓存
package com.sylarix.module.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptionsUtil {

    /**
     * @param defaultRes 默认图(drawable 资源 id)
     */
    public static DisplayImageOptions getOptions(int defaultRes) {
        // A new options object is built on every call.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * This and every name below return getOptions' result with the same settings. getAvatarOptions
     * adds nothing avatar-specific.
     */
    public static DisplayImageOptions createOptions(int defaultRes) {
        return getOptions(defaultRes);
    }

    public static DisplayImageOptions getImageOptions(int defaultRes) {
        return getOptions(defaultRes);
    }

    public static DisplayImageOptions getDisplayOptions(int defaultRes) {
        return getOptions(defaultRes);
    }

    public static DisplayImageOptions createDisplayOptions(int defaultRes) {
        return getOptions(defaultRes);
    }

    public static DisplayImageOptions getAvatarOptions(int defaultRes) {
        return getOptions(defaultRes);
    }
}
