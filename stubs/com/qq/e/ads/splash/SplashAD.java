/*
 * Stand-in for GDT's (com.qq.e) splash ad: fetchAdOnly answers on the main looper with onADLoaded (or onNoAD for a
 * "nofill" slot); showAd puts the placeholder ad into the container (present and exposure once it is on screen);
 * a click on it is onADClicked, its close onADDismissed.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import placeholder.AdPlaceholder;

public class SplashAD {

    private final String posId;
    private final SplashADListener listener;
    private final AdPlaceholder placeholder;

    public SplashAD(Context context, String posId, final SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
        placeholder = new AdPlaceholder(context, "GDT", posId, new AdPlaceholder.Callback() {
            public void onShow() {
                listener.onADPresent();
                listener.onADExposure();
            }

            public void onClick() {
                listener.onADClicked();
            }

            public void onClose(boolean played) {
                listener.onADDismissed();
            }
        });
    }

    public void fetchAdOnly() {
        AdPlaceholder.load(posId, () -> listener.onADLoaded(System.currentTimeMillis() + 1800000),
                () -> listener.onNoAD(new AdError(5004, "no fill")));
    }

    public void showAd(ViewGroup container) {
        placeholder.showIn(container);
    }
}
