// 相册图片的缩略图缓存: 后台解码, 软引用缓存, 回调到主线程; 以及照片方向的读取和旋转
package com.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loads bitmaps for image views off the main thread. It looks in the cache by path first. On a
 * miss, a new thread decodes the thumbnail file, or the source file through BitmapLoader when
 * there is no thumbnail or it fails to decode. Results go into a map of soft references, which all
 * threads access under the map's own lock, and after a background load the callback runs on the
 * main thread. The static helpers read the rotation stored in a photo's EXIF data and rotate a
 * bitmap by it.
 */
public class BitmapCache {

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Soft references let the runtime reclaim cached bitmaps under memory pressure; a cleared
     * entry just reads as a miss.
     */
    private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

    public interface ImageCallback {
        /**
         * @param params params[0] 是请求的原图路径
         */
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    /**
     * 显示图片: 有缩略图用缩略图, 否则缩小解码原图; 结果在主线程交给 callback
     */
    public void displayBmp(final ImageView imageView, final String thumbPath, final String sourcePath,
                           final ImageCallback callback) {
        if (thumbPath == null && sourcePath == null) {
            return;
        }
        // Keyed by the thumbnail path whenever one is given, even when the bitmap finally came
        // from the source.
        final String key = thumbPath != null ? thumbPath : sourcePath;
        Bitmap cached = getCached(key);
        if (cached != null) {
            // On a hit the callback runs at once on the calling thread, not through the handler.
            if (callback != null) {
                callback.imageLoad(imageView, cached, sourcePath);
            }
            return;
        }
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (thumbPath != null) {
                    bitmap = BitmapFactory.decodeFile(thumbPath);
                }
                if (bitmap == null && sourcePath != null) {
                    try {
                        bitmap = BitmapLoader.loadSampledBitmap(sourcePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                final Bitmap result = bitmap;
                if (result != null) {
                    synchronized (imageCache) {
                        imageCache.put(key, new SoftReference<Bitmap>(result));
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // result is null when both decodes failed, and the callback still
                            // receives it.
                            callback.imageLoad(imageView, result, sourcePath);
                        }
                    }
                });
            }
        }.start();
    }

    private Bitmap getCached(String key) {
        synchronized (imageCache) {
            SoftReference<Bitmap> ref = imageCache.get(key);
            return ref == null ? null : ref.get();
        }
    }

    /**
     * 照片需要旋转的角度(0、90、180、270), 读不到时为 0
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag falls back to ORIENTATION_NORMAL, which, like every value not listed,
            // maps to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 顺时针旋转 degree 度, 返回新图
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Any multiple of 360, including 0 and -360, returns the same bitmap object instead of a
        // copy.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The filter flag smooths the rotated pixels; width and height swap for 90 and 270.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
