// Stand-in for the Sina Weibo SDK's WebpageObject (not served): a web page to share with its thumbnail.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public byte[] thumbData;

    /** 立即转成字节，调用方随后可以回收位图 */
    public void setThumbImage(Bitmap bitmap) {
        thumbData = toPng(bitmap);
    }

    static byte[] toPng(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
