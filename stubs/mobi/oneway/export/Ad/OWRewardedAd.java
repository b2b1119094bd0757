/*
 * Stand-in for the OneWay SDK's OWRewardedAd (mobi.oneway.export.Ad): a rewarded video ad, run by the SDK's
 * AdController.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.core.controller.AdController;
import mobi.oneway.export.enums.AdType;

public class OWRewardedAd {

    private final AdController controller;

    public OWRewardedAd(Activity activity, String slotId, OWRewardedAdListener listener) {
        controller = new AdController(AdType.rewarded, slotId);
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
