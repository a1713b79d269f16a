/*
 * Encodes a string as a 250 by 250 QR code using UTF-8 and shows it in the given ImageView; null
 * or empty content, or an encoding failure, leaves the view unchanged.
 */
package com.sylarix.module.api;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {
    private ImageView imageView;
    private int width = 250;//图片宽度
    private int height = 250;//图片高度

    public void showQrCode(String content, ImageView imageView) {
        this.imageView = imageView;

        try {
            if (content != null && !"".equals(content) && content.length() >= 1) {
                //生成二维码
                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");   // 指定字符编码为“utf-8”
                // The matrix is requested at width by height so its coordinates line up with the
                // pixel array.
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

                int[] pixels = new int[width * height];

                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            // Row-major index: at x=3, y=2 the pixel is 2*250+3 = 503; set modules
                            // become opaque black, the rest opaque white.
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Stride equals width because each row in pixels is packed with no padding.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                this.imageView.setImageBitmap(bitmap);

            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


}
