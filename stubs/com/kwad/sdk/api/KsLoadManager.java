/*
 * Stand-in for Kuaishou's KsLoadManager (com.kwad.sdk.api): loads ads for a KsScene. A load answers on the main
 * looper with onRequestResult(1) and the loaded ad, or with onError for a position that gets no ad: Kuaishou's
 * position ids are numbers, so here a negative one is the "nofill" slot.
 */
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import placeholder.AdPlaceholder;

public class KsLoadManager {

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdPlaceholder.load(String.valueOf(scene.posId), () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.posId));
        }, () -> listener.onError(204, "no fill"));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdPlaceholder.load(String.valueOf(scene.posId), () -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(scene.posId)));
        }, () -> listener.onError(204, "no fill"));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdPlaceholder.load(String.valueOf(scene.posId), () -> {
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd(scene.posId)));
        }, () -> listener.onError(204, "no fill"));
    }
}
