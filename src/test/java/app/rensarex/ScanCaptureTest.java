/*
 * Opens the custom capture screen in a logged-in session against the stub server and feeds a
 * decoded QR result straight into its decode handler, with no camera involved. It then checks that
 * the screen finishes with RESULT_OK and puts the decoded text under CaptureActivity.EXTRA_RESULT.
 * A second opening checks that the back button alone closes it.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.txguide.R;
import app.txguide.Screens;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.widget.google.zxing.client.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scan screen hands the scanned code back to the screen that opened it. */
@RunWith(RobolectricTestRunner.class)
public class ScanCaptureTest {

    private Screens s;

    @Before
    public void startServer() throws Exception {
        Screens.startServer();
        s = new Screens();
        s.startLoggedIn();
    }

    @After
    public void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void scannedCodeIsReturnedAndBackCloses() {
        Activity scan = s.open(new Intent(s.current(), CustomCaptureActivity.class));
        assertTrue(s.texts().toString(), s.texts().contains("扫码"));
        // the camera decodes a code
        ((CustomCaptureActivity) scan).handleDecode(new Result("http://127.0.0.1:18080/h5/dg/downShare?guideId=1001",
                null, null, BarcodeFormat.QR_CODE), null);
        // The Result passed above carries only the text and the QR format, with null raw bytes,
        // null points and a null bitmap argument. The screen still finishes at once and returns
        // that text as its result.
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("http://127.0.0.1:18080/h5/dg/downShare?guideId=1001",
                shadowOf(scan).getResultIntent().getStringExtra(CaptureActivity.EXTRA_RESULT));

        Activity again = s.open(new Intent(s.current(), CustomCaptureActivity.class));
        s.click(R.id.ibt_back);
        assertTrue(again.isFinishing());
    }
}
