/*
 * Wraps a Oneway splash ad as a library ad task that renders into a caller-supplied ViewGroup.
 * init() builds an OWSplashAd by reflection with splashListener attached, exec() asks it to load,
 * and splashListener shows the ad in the container when it is ready and relays events to
 * NativeAdListener. init() must run first, otherwise exec() reports error 105. onRequest is called
 * in init() before construction and again in exec() before loading, and show() only returns this.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OnewaySplashAdapter extends BaseAdTask<OnewaySplashAdapter> {
    public String logTag = "";
    public String channelPackage = "";
    public OWSplashAd splashAd;
    /**
     * Passed to showSplashAd in onAdReady; nothing else in this adapter touches it.
     */
    public ViewGroup container;
    public Activity activity;
    public NativeAdListener callback;
    public AdInfo channelInfo;
    public String posId = "";

    public OnewaySplashAdapter() {}

    public OnewaySplashAdapter(
        Activity activity,
        String logTag,
        String channel,
        String channelPackage,
        ViewGroup container,
        String posId,
        AdInfo channelInfo,
        NativeAdListener callback
    ) {
        this.logTag = logTag;
        this.channelPackage = channelPackage;
        this.activity = activity;
        this.container = container;
        this.posId = posId;
        this.channelInfo = channelInfo;
        this.callback = callback;
    }

    @Override
    public OnewaySplashAdapter show() {
        return this;
    }

    @Override
    public OnewaySplashAdapter exec() {
        // channelInfo is dereferenced here without a null check, so it must be set before exec()
        // runs.
        if (TextUtils.isEmpty(channelInfo.getThirdAdsId())) {
            strategy.setError(channelInfo.getChannelNumber(), posId, channelInfo.getThirdAppId(),
                channelInfo.getThirdAdsId(), 107,
                ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(),
                    106, "adId empty error"), true);
            Logger.error(logTag, new ErrorInfo(107,
                "adId empty error"));
        } else {
            // A null splashAd means init() failed or never ran; that is reported as 105 instead of
            // loading.
            if (splashAd != null) {
                if (callback != null) {
                    callback.onRequest(channelInfo);
                }
                splashAd.loadSplashAd();
            } else {
                strategy.setError(channelInfo.getChannelNumber(), posId, channelInfo.getThirdAppId(),
                    channelInfo.getThirdAdsId(), 105,
                    ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(),
                        105, "ad api object null"), false);
                Logger.error(logTag, new ErrorInfo(105,
                    "ad api object null"));
            }
        }
        return this;
    }

    @Override
    public OnewaySplashAdapter init() {
        // The first ad object is kept across repeated init() calls.
        if (splashAd == null) {
            try {
                // With a channelPackage of "mobi.oneway.export" this gives
                // "mobi.oneway.export.Ad.OWSplashAd".
                String sdkClassName = String.format("%s.%s", this.channelPackage,
                        "Ad.OWSplashAd");
                Constructor<?> constructor = getInstanceConstructor(sdkClassName,
                    Activity.class, String.class, OWSplashAdListener.class);

                // onRequest fires once the constructor is found but before the instance exists, so
                // a failure in newInstance still follows a request callback.
                if (callback != null) {
                    callback.onRequest(channelInfo);
                }

                splashAd = (OWSplashAd)constructor.newInstance(activity,
                        channelInfo.getThirdAdsId(), splashListener);
            } catch (NoSuchMethodException e) {
                strategy.setError(channelInfo.getChannelNumber(), posId,
                channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(),
                106,
                ErrorBuilder.error(channelInfo.getChannelName(),
                    channelInfo.getChannelNumber(), 106,
                    "No channel package at present " + e.getMessage()), false);
                Logger.error(logTag, new ErrorInfo(106,
                    "No channel package at present " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                strategy.setError(channelInfo.getChannelNumber(), posId,
                    channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(),
                    106,
                    ErrorBuilder.error(channelInfo.getChannelName(),
                        channelInfo.getChannelNumber(), 106,
                        "Channel interface error " + e.getMessage()), false);
                Logger.error(logTag, new ErrorInfo(106,
                    "Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                strategy.setError(channelInfo.getChannelNumber(), posId,
                        channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(),
                        106,
                        ErrorBuilder.error(channelInfo.getChannelName(),
                            channelInfo.getChannelNumber(), 106,
                            "unknown error " + e.getMessage()), false);
                Logger.error(logTag, new ErrorInfo(106,
                    "unknown error " + e.getMessage()));
            }
        }
        return this;
    }

    /**
     * This final field is created with the instance, so it is available when init() passes it to
     * the constructor.
     */
    public final OWSplashAdListener splashListener = new OWSplashAdListener() {
        @Override
        public void onAdReady() {
            Logger.error(logTag, "onAdReady");
            if (strategy.isTaskYes(channelInfo.getChannelNumber(), posId,
                channelInfo.getThirdAppId(), channelInfo.getThirdAdsId())) {
                if (splashAd != null) {
                    splashAd.showSplashAd(container);
                }
            }

            if (callback != null) {
                callback.onLoaded(channelInfo);
            }
        }

        @Override
        public void onAdFinish() {
            Logger.error(logTag, "onAdFinish");
            if (callback != null) {
                callback.onClose(channelInfo);
            }
        }

        @Override
        public void onAdError(OnewaySdkError onewaySdkError, String s) {
            strategy.setError(channelInfo.getChannelNumber(), posId,
                channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(),
                107,
                ErrorBuilder.error(channelInfo.getChannelName(),
                    channelInfo.getChannelNumber(), 107, s), true);
            Logger.error(logTag, new ErrorInfo(107,
                String.format("onAdError: on ad error, %d, %s", 107, s)));
        }

        @Override
        public void onAdShow() {
            Logger.error(logTag, "onAdShow");
            if (callback != null) {
                callback.onExposure(channelInfo);
            }
        }

        @Override
        public void onAdClick() {
            Logger.error(logTag, "onAdClick");
            if (callback != null) {
                callback.onClick(channelInfo);
            }
        }
    };
}
