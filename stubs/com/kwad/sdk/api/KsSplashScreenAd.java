/*
 * Stand-in for Kuaishou's KsSplashScreenAd (com.kwad.sdk.api): a loaded splash ad. Its view is the placeholder:
 * onAdShowStart once it is on screen, onAdClicked on a click, onAdShowEnd when it is closed after it played to its
 * end, else onSkippedAd.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import placeholder.AdPlaceholder;

public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdClicked();

        void onAdShowStart();

        void onSkippedAd();
    }

    private final long mPosId;

    KsSplashScreenAd(long posId) {
        mPosId = posId;
    }

    public boolean isAdEnable() {
        return true;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return new AdPlaceholder(context, "Kuaishou", String.valueOf(mPosId), new AdPlaceholder.Callback() {
            @Override
            public void onShow() {
                listener.onAdShowStart();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onClose(boolean played) {
                if (played) {
                    listener.onAdShowEnd();
                } else {
                    listener.onSkippedAd();
                }
            }
        }).view();
    }
}
