/*
 * Stand-in for the OneWay SDK's OWInterstitialAd (mobi.oneway.export.Ad): an interstitial ad, run by the SDK's
 * AdController.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.core.controller.AdController;
import mobi.oneway.export.enums.AdType;

public class OWInterstitialAd {

    private final AdController controller;

    public OWInterstitialAd(Activity activity, String slotId, OWInterstitialAdListener listener) {
        controller = new AdController(AdType.interstitial, slotId);
        controller.showWithMonitor(activity, listener);
    }

    public void loadAd() {
        controller.load();
    }

    public boolean isReady() {
        return controller.isReady();
    }

    public void show(Activity activity) {
        controller.show(activity, null);
    }
}
