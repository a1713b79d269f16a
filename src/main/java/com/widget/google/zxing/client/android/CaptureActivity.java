// Scan screen base: a viewfinder frame and a hint. No camera here: a decoded code is handed to handleDecode, which returns its text as the result.
package com.widget.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.txguide.R;

import com.google.zxing.Result;

public class CaptureActivity extends Activity {

    /** Extra of the result intent holding the scanned text. */
    public static final String EXTRA_RESULT = "result";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_capture);
    }

    /** A code was decoded: its text goes back to the caller (extra "result") and the screen closes. */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, rawResult.getText());
        // The result is set before finishing, so the caller receives it in onActivityResult.
        setResult(RESULT_OK, data);
        finishAnimation();
    }

    /** Closes the screen, sliding out to the right. */
    public void finishAnimation() {
        finish();
        // Must come right after finish() to apply to this close. The screen below slides in from
        // the left.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
