// 存储路径: 应用的外部存储目录
package com.sylarix.module.util;

import android.content.Context;

import java.io.File;

/**
 * This is an instance method, unlike the static helpers around it, so a StorageUtil must be
 * created to call it.
 */
public class StorageUtil {

    /**
     * 应用的外部存储目录, 没有外部存储时返回 null
     */
    public String getExternalPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so the path is returned even if creation
            // failed.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
