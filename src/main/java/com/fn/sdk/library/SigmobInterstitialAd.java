package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

/**
 * sigmob 插屏：加载成功并且策略允许时展示
 */
public class SigmobInterstitialAd extends BaseAdTask<SigmobInterstitialAd> {
    public Activity activity;
    public String tag;
    public String posId;
    public AdInfo adBean;
    public OpenAdListener callback;
    public WindInterstitialAd ad;

    public SigmobInterstitialAd(Activity activity, String tag, String posId, AdInfo adBean, OpenAdListener callback) {
        this.activity = activity;
        this.tag = tag;
        this.posId = posId;
        this.adBean = adBean;
        this.callback = callback;
    }

    @Override
    public SigmobInterstitialAd init() {
        ad = new WindInterstitialAd(activity, new WindInterstitialAdRequest(adBean.getThirdAdsId(), null, null));
        ad.setWindInterstitialAdListener(adListener);
        return this;
    }

    @Override
    public SigmobInterstitialAd exec() {
        if (TextUtils.isEmpty(adBean.getThirdAdsId())) {
            strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 107, ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 107, "adId empty error"), true);
        } else {
            if (callback != null) {
                callback.onRequest(adBean);
            }
            ad.loadAd();
        }
        return this;
    }

    @Override
    public SigmobInterstitialAd show() {
        return this;
    }

    private void error(WindAdError error) {
        strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 107,
                ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), error.getErrorCode(), error.getMessage()), true);
    }

    public final WindInterstitialAdListener adListener = new WindInterstitialAdListener() {
        @Override
        public void onInterstitialAdPreLoadSuccess(String placementId) {
            Logger.error(tag, "onInterstitialAdPreLoadSuccess");
        }

        @Override
        public void onInterstitialAdPreLoadFail(String placementId) {
            Logger.error(tag, "onInterstitialAdPreLoadFail");
        }

        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            Logger.error(tag, "onInterstitialAdLoadSuccess");
            if (callback != null) {
                callback.onCached(adBean);
            }
            if (ad.isReady() && strategy.isTaskYes(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId())) {
                ad.show(activity, null);
            }
        }

        @Override
        public void onInterstitialAdPlayStart(String placementId) {
            Logger.error(tag, "onInterstitialAdPlayStart");
            if (callback != null) {
                callback.onOpen(adBean);
                callback.onExposure(adBean);
            }
        }

        @Override
        public void onInterstitialAdPlayEnd(String placementId) {
            Logger.error(tag, "onInterstitialAdPlayEnd");
        }

        @Override
        public void onInterstitialAdClicked(String placementId) {
            Logger.error(tag, "onInterstitialAdClicked");
            if (callback != null) {
                callback.onClick(adBean);
            }
        }

        @Override
        public void onInterstitialAdClosed(String placementId) {
            Logger.error(tag, "onInterstitialAdClosed");
            if (callback != null) {
                callback.onClose(adBean);
            }
        }

        @Override
        public void onInterstitialAdLoadError(WindAdError error, String placementId) {
            error(error);
        }

        @Override
        public void onInterstitialAdPlayError(WindAdError error, String placementId) {
            error(error);
        }
    };
}
