/*
 * Checks that QrCodeGenerator draws its content into an ImageView as a 250-pixel bitmap with a
 * white corner and dark modules. It also checks that empty or null content leaves the view without
 * a drawable.
 */
package com.sylarix.module.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QrCodeGeneratorTest {

    @Test
    public void contentIsDrawnAsBlackAndWhiteCode() {
        ImageView imageView = new ImageView(RuntimeEnvironment.getApplication());
        new QrCodeGenerator().showQrCode("https://127.0.0.1/invite?guider=1", imageView);

        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(250, bitmap.getWidth());
        // Row 125 is the middle of the 250-pixel bitmap, and a code drawn there must have at least
        // one black pixel in that row.
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0));
        int black = 0;
        for (int x = 0; x < 250; x++) {
            if (bitmap.getPixel(x, 125) == Color.BLACK) {
                black++;
            }
        }
        assertEquals(true, black > 0);
    }

    @Test
    public void emptyContentDrawsNothing() {
        ImageView imageView = new ImageView(RuntimeEnvironment.getApplication());
        new QrCodeGenerator().showQrCode("", imageView);
        // Null is tried on the same view after empty text, so neither call may set a drawable.
        new QrCodeGenerator().showQrCode(null, imageView);
        assertNull(imageView.getDrawable());
    }
}
