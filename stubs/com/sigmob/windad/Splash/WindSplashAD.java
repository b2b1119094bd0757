/*
 * Stand-in for Sigmob's WindSplashAD (com.sigmob.windad.Splash): a splash ad. loadAdAndShow answers
 * onSplashAdSuccessLoad and puts the placeholder into the container (or answers onSplashAdFailToLoad for a
 * "nofill" placement): onSplashAdSuccessPresent once it is on screen, onSplashAdClicked on a click,
 * onSplashClosed when it is closed.
 */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import placeholder.AdPlaceholder;

public class WindSplashAD {

    private final Activity mActivity;
    private final String mPlacementId;
    private final WindSplashADListener mListener;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        mActivity = activity;
        mPlacementId = request.placementId;
        mListener = listener;
    }

    public void loadAdAndShow(ViewGroup container) {
        AdPlaceholder.load(mPlacementId, () -> {
            mListener.onSplashAdSuccessLoad();
            new AdPlaceholder(mActivity, "Sigmob", mPlacementId, new AdPlaceholder.Callback() {
                @Override
                public void onShow() {
                    mListener.onSplashAdSuccessPresent();
                }

                @Override
                public void onClick() {
                    mListener.onSplashAdClicked();
                }

                @Override
                public void onClose(boolean played) {
                    mListener.onSplashClosed();
                }
            }).showIn(container);
        }, () -> mListener.onSplashAdFailToLoad(new WindAdError(204, "no fill"), mPlacementId));
    }
}
