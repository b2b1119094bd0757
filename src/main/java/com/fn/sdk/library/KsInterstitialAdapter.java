/*
 * Loads one interstitial ad through the SDK's KsLoadManager and shows it as soon as it arrives.
 * init() gets the load manager by reflectively calling the static getLoadManager of
 * "<sdkPackage>.api.KsAdSDK". exec() builds a KsScene from the numeric ad id through the
 * reflective KsScene$Builder(long) constructor, reports the request and starts the load.
 * interstitialListener takes the first loaded ad, wires its click, close and show events to the
 * OpenAdListener and shows it when the inherited strategy approves. Failures go to
 * strategy.setError with outer code 105, 106 or 107, and show() does nothing.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * @description: 快手插屏类
 */
public class KsInterstitialAdapter extends BaseAdTask<KsInterstitialAdapter> {

    public Activity activity;
    public String logTag = "";
    public String slotId = "";

    /**
     * Used as the prefix for the reflective class names; for example, "com.kwad.sdk" resolves
     * "com.kwad.sdk.api.KsAdSDK".
     */
    public String sdkPackage = "";
    public AdInfo adInfo;
    public OpenAdListener adListener;

    /*
     * 广告sdk接口
     */
    public KsLoadManager loadManager;

    /**
     * 使用默认构造函数，请按顺序执行 init()、exec()
     */
    public KsInterstitialAdapter() {
        super();
    }

    /**
     * 创建对象
     *
     * @param activity   上下文
     * @param logTag     日志TAG
     * @param channel    渠道号
     * @param sdkPackage sdk库包名
     * @param slotId     广告位ID
     * @param adInfo     adInfo对象
     * @param adListener 广告回调
     */
    public KsInterstitialAdapter(Activity activity, String logTag, String channel, String sdkPackage, String slotId, AdInfo adInfo, OpenAdListener adListener) {
        super();
        this.activity = activity;
        this.logTag = logTag;
        this.sdkPackage = sdkPackage;
        this.slotId = slotId;
        this.adInfo = adInfo;
        this.adListener = adListener;
    }

    @Override
    public KsInterstitialAdapter init() {

        // The manager is fetched only once, and later init() calls keep it.
        if (loadManager == null) {
            try {
                Method getLoadManager = getStaticMethod(String.format("%s.%s", sdkPackage, "api.KsAdSDK"), "getLoadManager");
                // The target is null because getLoadManager is a static method.
                loadManager = (KsLoadManager) getLoadManager.invoke(null);
            } catch (NoSuchMethodException e) {
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
            } catch (ClassNotFoundException e) {
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
            } catch (IllegalAccessException | InvocationTargetException e) {
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
            }

        }
        return this;
    }

    @Override
    public KsInterstitialAdapter exec() {
        // adInfo is dereferenced without a null check, so it must be set before exec() runs; the
        // empty-id check takes priority over the loadManager check.
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 107, "adId empty error"), true);
            Logger.error(logTag, new ErrorInfo(107, "adId empty error"));
        } else if (loadManager != null) {
            try {
                // "$Builder" is the JVM name of the nested Builder class, and its constructor
                // takes a primitive long, so long.class is used. For example, the id "1234567"
                // becomes 1234567L, while a non-numeric id throws a NumberFormatException that is
                // reported below as 106 "unknown error".
                KsScene.Builder sceneBuilder = (KsScene.Builder) (getInstanceConstructor(String.format("%s.%s", sdkPackage, "api.KsScene$Builder"), long.class)).newInstance(Long.parseLong(adInfo.getThirdAdsId()));
                KsScene scene = sceneBuilder.build();

                if (adListener != null) {
                    // onRequest fires only after the scene is built, so a reflection or parse
                    // failure reports no request.
                    adListener.onRequest(adInfo);
                }
                loadManager.loadInterstitialAd(scene, interstitialListener);
            } catch (NoSuchMethodException e) {
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
                Logger.error(logTag, new ErrorInfo(106, "Channel interface error " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
                Logger.error(logTag, new ErrorInfo(106, "No channel package at present " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | NumberFormatException e) {
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
                Logger.error(logTag, new ErrorInfo(106, "unknown error " + e.getMessage()));
            } catch (InstantiationException e) {
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
                // The logged message says "class init error", while setError above receives
                // "unknown error".
                Logger.error(logTag, new ErrorInfo(106, "class init error " + e.getMessage()));
            }
        } else {
            strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 105, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 105, "ad api object null"), false);
            Logger.error(logTag, new ErrorInfo(105, "ad api object null"));
        }
        return this;
    }

    @Override
    public KsInterstitialAdapter show() {
        return this;
    }

    public final KsLoadManager.InterstitialAdListener interstitialListener = new KsLoadManager.InterstitialAdListener() {

        @Override
        public void onError(int code, String msg) {
            // The SDK's own code and message become the inner error under outer code 107.
            strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), code, msg), true);
            Logger.error(logTag, new ErrorInfo(107, String.format("onError: on ad error, %d, %s", code, msg)));
        }

        @Override
        public void onRequestResult(int adNumber) {
            // Only the log line depends on isEvent; nothing else happens for this callback.
            if (strategy.isEvent(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId())) {
                Logger.error(logTag, "onRequestResult:adNumber=" + adNumber);
            }
        }

        @Override
        public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
            Logger.error(logTag, "onInterstitialAdLoad");
            // A null or empty list is ignored, and no error is reported for it.
            if(list != null&&list.size()>0){
                // Only the first ad is used; any further ads in the list are left unused.
                KsInterstitialAd ad=list.get(0);
                if(ad!=null){
                    // The interaction listener is attached before the show call below.
                    ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            Logger.error(logTag, "onAdClicked");
                            if (adListener != null) {
                                // No parameter hides the field, so adInfo here is the adapter's
                                // own AdInfo.
                                adListener.onClick(adInfo);
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            Logger.error(logTag, "onPageDismiss");
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            // The %s format prints the int extra in decimal, so code 1 with extra
                            // 2 gives "onVideoPlayError: on ad error, 1, 2"; the SDK code is also
                            // the inner error code.
                            strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), code, String.format("onVideoPlayError: on ad error, %d, %s", code, extra)), true);
                            Logger.error(logTag, new ErrorInfo(107, String.format("onVideoPlayError: on ad error, %d, %s", code, extra)));
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            Logger.error(logTag, "onVideoPlayEnd");
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Logger.error(logTag, "onVideoPlayStart");
                        }

                        @Override
                        public void onSkippedAd() {
                            Logger.error(logTag, "onSkippedAd");
                        }

                        @Override
                        public void onAdClosed() {
                            Logger.error(logTag, "onAdClosed");
                            if (adListener != null) {
                                adListener.onClose(adInfo);
                            }
                        }

                        @Override
                        public void onAdShow() {
                            Logger.error(logTag, "onAdShow");
                            if (adListener != null) {
                                // The SDK's show event is reported to adListener as an exposure.
                                adListener.onExposure(adInfo);
                            }
                        }
                    });
                    // Builds a play config with the builder's defaults, since no options are set.
                    KsVideoPlayConfig config =new KsVideoPlayConfig.Builder().build();
                    // When strategy.isTaskYes returns false, the loaded ad is never shown.
                    if (strategy.isTaskYes(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId())) {
                        ad.showInterstitialAd(activity,config);
                    }
                }
            }
        }
    };
}
