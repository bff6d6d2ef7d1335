/* Stand-in for the QR code scanner activity (com.google.zxing.activity, not served on Maven Central): there is no camera here, so the text "scanned" is the one the host hands it in the Intent extra "scan_text"; it is returned as the scanner does, as UTF-8 bytes under "result" with RESULT_OK. Without that extra the scan is cancelled. */
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.Charset;

public class CaptureActivity extends Activity {
    public static final String EXTRA_SCAN_TEXT = "scan_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", text.getBytes(Charset.forName("UTF-8"))));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
