// 下载文件, 同 DownloadUtil
package com.sylarix.module.util;

import android.app.ProgressDialog;

import java.io.File;
import java.io.IOException;

/**
 * Forwards to DownloadUtil unchanged, so the timeouts, target folder and exceptions are the same.
 */
public class DownloadUtils {

    public static File downloadFile(String path, ProgressDialog pd) throws IOException {
        return DownloadUtil.downloadFile(path, pd);
    }
}
