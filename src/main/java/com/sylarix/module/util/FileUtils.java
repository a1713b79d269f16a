// 文件大小: 目录总大小与大小的显示格式
package com.sylarix.module.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * 目录(含子目录)里所有文件的字节数
     */
    public static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        // A plain file returns its own length, which also ends the recursion.
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error or missing permission, and such a directory counts
        // as 0.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getFolderSize(file);
            }
        }
        return size;
    }

    /**
     * 如 1536 得 "1.50K"; 0 得 ".00B"
     */
    public static String formatFileSize(long size) {
        // "#.00" prints no digit before the point when the whole part is 0. Each step is 1024:
        // 1536 / 1024 = 1.5 gives "1.50K", and 1048576 gives "1.00M".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "M";
        } else {
            return df.format(size / (1024.0 * 1024 * 1024)) + "G";
        }
    }
}
