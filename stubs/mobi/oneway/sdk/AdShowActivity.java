/*
 * Stand-in for the OneWay plugin's AdShowActivity (mobi.oneway.sdk, SdkConstants.AD_SHOW_ACTIVITY_CLASS): the
 * full-screen placeholder screen of an interstitial or rewarded ad. Its close control, or back, closes it.
 */
package mobi.oneway.sdk;

import android.app.Activity;
import android.os.Bundle;

import mobi.oneway.export.source.AdSource;

public class AdShowActivity extends Activity {

    /** The source whose ad the next screen shows. */
    public static AdSource source;
    private AdSource mSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSource = source;
        setContentView(mSource.createView(this, v -> close()));
        mSource.onShow();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        mSource.onClose();
        finish();
    }
}
