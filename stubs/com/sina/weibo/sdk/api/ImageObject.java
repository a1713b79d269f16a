// Stand-in for the Sina Weibo SDK's ImageObject (not served): an image to share, kept as PNG bytes.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        imageData = WebpageObject.toPng(bitmap);
    }
}
