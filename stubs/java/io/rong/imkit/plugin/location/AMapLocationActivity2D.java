/* Stand-in for RongCloud IMKit's AMapLocationActivity2D (not served on Maven Central): the AMap 2D map screen cannot be had here (no map renderer), so it closes at once with RESULT_CANCELED and the location plugin sends nothing. */
package io.rong.imkit.plugin.location;

import android.app.Activity;
import android.os.Bundle;

public class AMapLocationActivity2D extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
