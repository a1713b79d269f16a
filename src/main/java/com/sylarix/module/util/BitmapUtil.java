// 图片文件读写: 把 Bitmap 存成文件, 从文件解码 Bitmap
package com.sylarix.module.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stateless static helpers. Each call opens and closes its own stream.
 */
public class BitmapUtil {

    /**
     * 保存到 path; 扩展名 .png 存 PNG, 其他存 JPEG
     *
     * @param quality 0-100
     * @return 是否保存成功
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
        if (path == null || bitmap == null) {
            return false;
        }
        // The extension check ignores case, so "photo.PNG" is saved as PNG. Any other name,
        // including one with no extension, is saved as JPEG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // For PNG, compress ignores quality. The result of compress, not of the flush, decides
            // what is returned.
            boolean ok = bitmap.compress(format, quality, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            // A file that cannot be opened or written is reported as false instead of throwing.
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed even after a failed compress. A close error is only printed and
            // does not change the returned value.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 文件不存在或不是图片时返回 null
     */
    public static Bitmap decodeFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        // BitmapFactory gives null when the file is not a decodable image, and that null is passed
        // straight through.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
