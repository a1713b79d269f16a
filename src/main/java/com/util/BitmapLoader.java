/*
 * Decodes an image file at a power-of-two reduction so that neither side exceeds 1000 pixels, then
 * rotates it by the angle BitmapCache reads for the same path.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitmapLoader {
    public static boolean enabled = true;
    public static ArrayList<Bitmap> cachedBitmaps = new ArrayList();
    public static List<Bitmap> bitmapList = new ArrayList();
    public static ArrayList<Bitmap> selectedBitmaps = new ArrayList();
    public static List<String> pathList = new ArrayList();

    public BitmapLoader(){
    }

    public static Bitmap loadSampledBitmap(String path) throws IOException {
        int angle = BitmapCache.readPictureDegree(path);
        BufferedInputStream is = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. It also
        // uses up the stream, so a fresh one is opened for the real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, opts);
        is.close();

        int sampleSize = 0;
        int maxSideSize = 1000;
        // Finds the smallest shift that keeps both sides at or below 1000. A 4000x3000 image needs
        // shift 2 (4000>>2 = 1000), which gives inSampleSize 4 and a bitmap of about 1000x750.
        while((opts.outWidth >> sampleSize) > maxSideSize || (opts.outHeight >> sampleSize) > maxSideSize) {
            sampleSize++;
        }

        is = new BufferedInputStream(new FileInputStream(new File(path)));
        opts.inSampleSize = (int) Math.pow(2.0, sampleSize);
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
        is.close();

        if(angle > 0){
            bitmap = BitmapCache.rotateBitmap(bitmap, angle);
        }
        return bitmap;
    }
}
