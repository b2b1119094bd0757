/*
 * Stand-in for GDT's (com.qq.e) banner, a view the app puts in its layout: loadAD answers on the main looper with
 * onADReceive (or onNoAD for a "nofill" slot) and fills the view with the placeholder ad (exposure once it is on
 * screen); a click on it is onADClicked, its close onADClosed.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import placeholder.AdPlaceholder;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;
    private final AdPlaceholder placeholder;

    public UnifiedBannerView(Activity activity, String posId, final UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        placeholder = new AdPlaceholder(activity, "GDT", posId, new AdPlaceholder.Callback() {
            public void onShow() {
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
            placeholder.showIn(this);
            listener.onADReceive();
        }, () -> listener.onNoAD(new AdError(5004, "no fill")));
    }
}
