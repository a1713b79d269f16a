// 下载文件(如新版本安装包): HttpURLConnection 下载到应用的下载目录, 进度写到进度框
package com.sylarix.module.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking network and file I/O. It must not run on the main thread.
 */
public class DownloadUtil {

    /**
     * Used for both the connect and the read timeout, in milliseconds. A read that stalls for 15 s
     * throws.
     */
    private static final int TIMEOUT = 15000;

    /**
     * 在后台线程调用
     *
     * @param pd 显示进度, 可为 null
     * @return 下载好的文件
     * @throws IOException 网络或写文件出错, 或服务器没有返回 200
     */
    public static File downloadFile(String path, ProgressDialog pd) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        InputStream in = null;
        OutputStream out = null;
        try {
            // Only 200 counts as success. Any other status throws before the target file is
            // created.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("download failed, HTTP " + code);
            }
            int length = conn.getContentLength();
            // getContentLength gives -1 when the server sends no length. The dialog's max is then
            // left unchanged while progress still grows.
            if (pd != null && length > 0) {
                pd.setMax(length);
            }
            // Without a dialog there is no context, so the file goes to the external storage root.
            // A file with the same name is overwritten.
            File file = new File(getDownloadDir(pd == null ? null : pd.getContext()), getFileName(path));
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // An int total matches ProgressDialog's int progress and covers files below 2 GB.
            int total = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total += len;
                if (pd != null) {
                    // Progress is set from this worker thread on every 8 KB chunk.
                    pd.setProgress(total);
                }
            }
            out.flush();
            return file;
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            conn.disconnect();
        }
    }

    private static File getDownloadDir(Context context) {
        File dir = null;
        if (context != null) {
            // This is the app's own download folder. It is null when external storage is
            // unavailable, and then the internal cache is used.
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = context.getCacheDir();
            }
        }
        if (dir == null) {
            // Reached only when no context was passed.
            dir = Environment.getExternalStorageDirectory();
        }
        // The result of mkdirs is not checked. If creation fails, the later FileOutputStream
        // throws.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 地址最后一段(去掉参数)作文件名, 没有时用 update.apk */
    private static String getFileName(String path) {
        // For "a/b/v2.apk?t=1" the query is cut, and the part after the last '/' gives "v2.apk". A
        // path ending in '/' gives an empty name and falls back to update.apk.
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        return name.length() == 0 ? "update.apk" : name;
    }
}
