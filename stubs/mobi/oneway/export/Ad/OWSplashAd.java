/*
 * Stand-in for the OneWay SDK's OWSplashAd (mobi.oneway.export.Ad): a splash ad, run by the SDK's
 * SplashAdController.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.view.ViewGroup;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.core.controller.SplashAdController;

public class OWSplashAd {

    private static final long FETCH_TIMEOUT = 3000;

    private final SplashAdController controller;

    public OWSplashAd(Activity activity, String slotId, OWSplashAdListener listener) {
        controller = new SplashAdController(activity, slotId, listener, FETCH_TIMEOUT);
    }

    public void loadSplashAd() {
        controller.load();
    }

    public void showSplashAd(ViewGroup container) {
        controller.show(container);
    }
}
