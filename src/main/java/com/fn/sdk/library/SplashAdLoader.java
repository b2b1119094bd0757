/*
 * Loads a splash ad through an ATSplashAd created by reflection from the activity, the third-party
 * ad id and splashListener, and shows it in a container. init() builds the ad object once. exec()
 * checks the ad id and calls loadAd, or reports 105 if init() produced nothing. When the ad loads,
 * the listener shows it only if strategy still wants the task, then reports onLoaded either way. A
 * load failure is reported to strategy as 107, carrying the SDK's own error code.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SplashAdLoader extends BaseAdTask<SplashAdLoader> {
    public Activity activity;
    public NativeAdListener adCallback;
    public AdInfo adInfo;
    public String logTag = "";
    /**
     * Passed to strategy in the same argument position where RewardVideoAdLoader passes slotId.
     */
    public String adAction = "";
    public ATSplashAd splashAd;
    /**
     * View group the splash is shown in once it has loaded.
     */
    public ViewGroup container;

    public SplashAdLoader(Activity activity, String tag, String channel, String packageName, ViewGroup container, String adAction, AdInfo adInfo, NativeAdListener adCallback) {
        this.logTag = tag;
        this.activity = activity;
        this.container=container;
        this.adAction = adAction;
        this.adInfo = adInfo;
        this.adCallback = adCallback;
    }


    @Override
    public SplashAdLoader init() {
        if (splashAd == null) {
            try {
                // The package name is fixed here, unlike the reward loader's sdkPackage. The
                // activity fills the constructor's Context parameter.
                Constructor<?> constructor = getInstanceConstructor(String.format("%s.%s", "com.anythink.splashad", "api.ATSplashAd"), Context.class, String.class, ATSplashAdListener.class);
                splashAd = (ATSplashAd) constructor.newInstance(activity, adInfo.getThirdAdsId(), splashListener);
            } catch (NoSuchMethodException e) {
                strategy.setError(this.adInfo.getChannelNumber(), adAction, this.adInfo.getThirdAppId(), this.adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
                Logger.error(logTag, new ErrorInfo(106, "No channel package at present " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                strategy.setError(this.adInfo.getChannelNumber(), adAction, this.adInfo.getThirdAppId(), this.adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
                Logger.error(logTag, new ErrorInfo(106, "Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                strategy.setError(this.adInfo.getChannelNumber(), adAction, this.adInfo.getThirdAppId(), this.adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
                Logger.error(logTag, new ErrorInfo(106, "unknown error " + e.getMessage()));
            }
        }
        return this;
    }

    @Override
    public SplashAdLoader exec() {
        // The id check runs before the splashAd check, so an empty id is reported as 107 even when
        // init() has failed too.
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            strategy.setError(this.adInfo.getChannelNumber(), adAction, this.adInfo.getThirdAppId(), this.adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "adId empty error"), true);
            Logger.error(logTag, new ErrorInfo(107, "adId empty error"));
        }else if (splashAd != null) {
            if (this.adCallback != null) {
                this.adCallback.onRequest(this.adInfo);
            }
            // The result is delivered asynchronously to splashListener's onAdLoaded or
            // onNoAdError.
            splashAd.loadAd();
        } else {
            strategy.setError(this.adInfo.getChannelNumber(), adAction, this.adInfo.getThirdAppId(), this.adInfo.getThirdAdsId(), 105, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 105, "ad api object null"), false);
            Logger.error(logTag, new ErrorInfo(105, "ad api object null"));
        }
        return this;
    }


    @Override
    public SplashAdLoader show() {
        return this;
    }




    public final ATSplashAdListener splashListener = new ATSplashAdListener() {
        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            Logger.error(logTag, "onSplashAdClicked");
            if (adCallback != null) {
                adCallback.onClick(adInfo);
            }
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd splashEyeAd) {
            Logger.error(logTag, "onSplashClosed");
            if (adCallback != null) {
                adCallback.onClose(adInfo);
            }
        }

        @Override
        public void onAdLoaded() {
            Logger.error(logTag, "onSplashAdSuccessLoad");
            // Unlike the reward loader, onLoaded below fires whether or not strategy still wants
            // the task; only showing depends on it.
            boolean hasTask = strategy.isTaskYes(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId());
            if (hasTask) {
                if(splashAd!=null){
                    splashAd.show(activity,container);
                }
            }
            if (adCallback != null) {
                adCallback.onLoaded(adInfo);
            }

        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            Logger.error(logTag, "onSplashAdSuccessPresent");
        }

        @Override
        public void onNoAdError(AdError error) {
            // The SDK's string code is parsed as an int, so "4001" becomes 4001; a non-numeric
            // code throws NumberFormatException from this callback before anything is reported.
            strategy.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), Integer.parseInt(error.getCode()), error.getDesc()), true);
            Logger.error(logTag, new ErrorInfo(107, String.format("onSplashAdFailToLoad: on ad error, %d, %s", Integer.parseInt(error.getCode()), error.getDesc())));
        }
    };

}
