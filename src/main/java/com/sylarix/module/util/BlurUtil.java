// 图片模糊: 横竖两遍盒式模糊, 返回新的 Bitmap
package com.sylarix.module.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stateless. Each call allocates its own buffers, so calls do not share data.
 */
public class BlurUtil {

    /**
     * @param radius 模糊半径(像素), 小于 1 时原图返回
     */
    public static Bitmap blur(Context context, Bitmap source, int radius) {
        // A null source or a radius below 1 returns the very same object, not a copy.
        if (source == null || radius < 1) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        // Two full w*h int buffers are allocated. For a 1000x1000 image that is 8 MB, plus the
        // result bitmap.
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // 每遍按行模糊并转置写出, 两遍后回到原方向
        blurRows(pixels, temp, w, h, radius);
        // The second pass reads temp as w rows of length h, which are the original columns. It
        // transposes back into pixels.
        blurRows(temp, pixels, h, w, radius);
        // The output is always ARGB_8888 whatever the source's config. The context argument is not
        // used.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        // This is the window size. With r = 2, each output pixel is the average of 5 pixels, and
        // integer division rounds every channel down.
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, green = 0, blue = 0;
            // Primes the sums with the window centred on x = 0. Indices left of the row are
            // clamped, so the first pixel is counted r + 1 times.
            for (int i = -r; i <= r; i++) {
                int c = in[row + clamp(i, w)];
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                green += (c >> 8) & 0xFF;
                blue += c & 0xFF;
            }
            for (int x = 0; x < w; x++) {
                // Pixel (x, y) of this pass is written at index x * h + y, which transposes the
                // image.
                out[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                // The window slides one step: the pixel at x - r is dropped and the one at x + r +
                // 1 is added, both clamped. Each row therefore costs O(w) however large r is.
                int cOut = in[row + clamp(x - r, w)];
                int cIn = in[row + clamp(x + r + 1, w)];
                // Alpha uses the unsigned shift, so an opaque pixel adds 255 rather than a
                // negative value.
                a += (cIn >>> 24) - (cOut >>> 24);
                red += ((cIn >> 16) & 0xFF) - ((cOut >> 16) & 0xFF);
                green += ((cIn >> 8) & 0xFF) - ((cOut >> 8) & 0xFF);
                blue += (cIn & 0xFF) - (cOut & 0xFF);
            }
        }
    }

    private static int clamp(int i, int size) {
        // Edge pixels repeat beyond the row. For size 4, index -2 gives 0 and index 5 gives 3.
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }
}
