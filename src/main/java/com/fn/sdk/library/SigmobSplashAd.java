package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

/**
 * sigmob 开屏：加载后直接展示在容器中
 */
public class SigmobSplashAd extends BaseAdTask<SigmobSplashAd> {
    public Activity activity;
    public String tag;
    public ViewGroup container;
    public String posId;
    public AdInfo adBean;
    public NativeAdListener listener;
    public WindSplashAD splashAd;

    public SigmobSplashAd(Activity activity, String tag, ViewGroup container, String posId, AdInfo adBean, NativeAdListener listener) {
        this.activity = activity;
        this.tag = tag;
        this.container = container;
        this.posId = posId;
        this.adBean = adBean;
        this.listener = listener;
    }

    @Override
    public SigmobSplashAd init() {
        splashAd = new WindSplashAD(activity, new WindSplashAdRequest(adBean.getThirdAdsId(), null, null), adListener);
        return this;
    }

    @Override
    public SigmobSplashAd exec() {
        if (TextUtils.isEmpty(adBean.getThirdAdsId())) {
            strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 107, ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 107, "adId empty error"), true);
        } else {
            if (listener != null) {
                listener.onRequest(adBean);
            }
            splashAd.loadAdAndShow(container);
        }
        return this;
    }

    @Override
    public SigmobSplashAd show() {
        return this;
    }

    public final WindSplashADListener adListener = new WindSplashADListener() {
        @Override
        public void onSplashAdSuccessPresent() {
            Logger.error(tag, "onSplashAdSuccessPresent");
            if (listener != null) {
                listener.onExposure(adBean);
            }
        }

        @Override
        public void onSplashAdSuccessLoad() {
            Logger.error(tag, "onSplashAdSuccessLoad");
            if (strategy.isEvent(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId())
                    && listener != null) {
                listener.onLoaded(adBean);
            }
            strategy.isTaskYes(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId());
        }

        @Override
        public void onSplashAdFailToLoad(WindAdError error, String placementId) {
            strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 107,
                    ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), error.getErrorCode(), error.getMessage()), true);
        }

        @Override
        public void onSplashAdClicked() {
            Logger.error(tag, "onSplashAdClicked");
            if (listener != null) {
                listener.onClick(adBean);
            }
        }

        @Override
        public void onSplashClosed() {
            Logger.error(tag, "onSplashClosed");
            if (listener != null) {
                listener.onClose(adBean);
            }
        }
    };
}
