/*
 * Stand-in for GDT's (com.qq.e) interstitial ad: loadAD answers on the main looper with onADReceive (or onNoAD for
 * a "nofill" slot); show puts the placeholder ad on a full-screen dialog (opened and exposure); a click on it is
 * onADClicked, its close onADClosed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import placeholder.AdPlaceholder;

public class UnifiedInterstitialAD {

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final AdPlaceholder placeholder;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, final UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
        placeholder = new AdPlaceholder(activity, "GDT", posId, new AdPlaceholder.Callback() {
            public void onShow() {
                listener.onADOpened();
                listener.onADExposure();
            }

            public void onClick() {
                listener.onADClicked();
            }

            public void onClose(boolean played) {
                listener.onADClosed();
            }
        });
    }

    public void loadAD() {
        AdPlaceholder.load(posId, () -> {
            loaded = true;
            listener.onADReceive();
        }, () -> listener.onNoAD(new AdError(5004, "no fill")));
    }

    public boolean isValid() {
        return loaded;
    }

    public void show() {
        loaded = false;
        placeholder.show();
    }

    public void destroy() {
        loaded = false;
    }
}
