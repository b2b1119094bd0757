/*
 * Stand-in for the AdView core's ad callback (adview.core.callback.AdViewCallback in ad_adview.jar), which the
 * banner, splash and interstitial controllers report to.
 */
package adview.core.callback;

import android.view.View;

public interface AdViewCallback {

    void onAdRecieved(View adview);

    void onAdReady(View adview);

    void onRenderSuccess();

    void onAdDisplayed(View adview);

    void onAdClicked(View adview);

    void onAdSpreadPrepareClosed();

    void onAdClosedAd(View adview);

    void onAdRecieveFailed(View adview, String reason);
}
