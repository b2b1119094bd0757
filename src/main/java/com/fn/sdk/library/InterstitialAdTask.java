/*
 * Loads and shows an interstitial ad through the AnyThink SDK for one AdInfo, forwarding its
 * events to an OpenAdListener and reporting failures to the inherited strategy. init() must run
 * first: it builds the ATInterstitial by reflection and attaches adListener. exec() then starts a
 * load, and the ad is shown only from the load callback. Failures are reported with code 106 when
 * construction fails, 105 when exec finds no ad object, and 107 for an empty ad id or an SDK
 * error.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class InterstitialAdTask extends BaseAdTask<InterstitialAdTask> {
    /**
     * adAction fills the second argument of every strategy call in this class.
     */
    public String logTag = "", adAction = "";
    public Activity activity = null;
    public OpenAdListener listener = null;
    public AdInfo adInfo;
    public ATInterstitial interstitial;

    public InterstitialAdTask() {
    }

    public InterstitialAdTask(Activity activity, String logTag, String channel, String packageName, String adAction, AdInfo adInfo, OpenAdListener listener) {
        this.activity = activity;
        this.logTag = logTag;
        this.adAction = adAction;
        this.adInfo = adInfo;
        this.listener = listener;
    }

    @Override
    public InterstitialAdTask init() {
        // The guard makes repeated init() calls build only one interstitial; a failed build leaves
        // it null, so a later exec() reports 105.
        if (null == interstitial) {
            try {
                // The name resolves to com.anythink.interstitial.api.ATInterstitial; a missing SDK
                // surfaces here as ClassNotFoundException, caught below and reported as code 106.
                Constructor<?> ctor = getInstanceConstructor(String.format("%s.%s", "com.anythink.interstitial", "api.ATInterstitial"), Context.class, String.class);
                // The constructor takes (Context, String): the activity and the ad unit id from
                // getThirdAdsId().
                interstitial = (ATInterstitial) ctor.newInstance(activity, this.adInfo.getThirdAdsId());
                interstitial.setAdListener(adListener);
            } catch (NoSuchMethodException e) {
                strategy.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
            } catch (ClassNotFoundException e) {
                strategy.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                strategy.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
            }
        }
        return this;
    }

    @Override
    public InterstitialAdTask show() {
        return this;
    }

    @Override
    public InterstitialAdTask exec() {
        //加载广告触发
        if(TextUtils.isEmpty(adInfo.getThirdAdsId())){
            // The id check comes before the null check, so even a built interstitial is not loaded
            // without an ad id; TextUtils.isEmpty treats null and "" alike.
            strategy.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 107, "adId empty error"), true);
            Logger.error(logTag, new ErrorInfo(107, "adId empty error"));
        }else if(null != interstitial){
            // The listener is attached again before every load, so each load reports back to this
            // task.
            interstitial.setAdListener(adListener);
            // onRequest fires before load() starts, so the listener hears of the request before
            // any load callback.
            if(null != listener)listener.onRequest(adInfo);
            interstitial.load();
        }else {
            strategy.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 105, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 105, "ad api object null"), false);
            Logger.error(logTag, new ErrorInfo(105, "ad api object null"));
        }
        return this;
    }

    public ATInterstitialExListener adListener = new ATInterstitialExListener() {
        @Override
        public void onInterstitialAdLoaded() {
            Logger.error(logTag, "onInterstitialAdLoadSuccess");
            // The ad is shown only when strategy.isTaskYes holds for this channel, action and ids,
            // and only if the SDK reports it ready.
            if(strategy.isTaskYes(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId())){
                if(null != interstitial && interstitial.isAdReady())interstitial.show(activity);
            }
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            // The strategy records 107, while the built error carries the SDK's own code parsed
            // from its string form together with its description.
            strategy.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), Integer.parseInt(adError.getCode()), adError.getDesc()), true);
            Logger.error(logTag, new ErrorInfo(107, String.format("onSplashAdFailToLoad: on ad error, %d, %s", Integer.parseInt(adError.getCode()), adError.getDesc())));
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            Logger.error(logTag, "onInterstitialAdClicked");
            if(null != listener)listener.onClick(adInfo);
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            Logger.error(logTag, "onInterstitialAdPlayShow");
            if(null != listener) listener.onExposure(adInfo);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo entity) {
            // Closing starts a new load; that load comes back through onInterstitialAdLoaded,
            // which shows it only if isTaskYes still holds.
            if(null != interstitial)interstitial.load();
            Logger.error(logTag, "onInterstitialAdClosed");
            if(null != listener) listener.onClose(adInfo);
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo entity) {
            Logger.error(logTag, "onInterstitialAdPlayStart");
            // onExposure is also sent from onInterstitialAdShow, so a video interstitial can
            // report exposure twice.
            if(null != listener) listener.onExposure(adInfo);
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            Logger.error(logTag, "onInterstitialAdPlayEnd");
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            Logger.error(logTag, new ErrorInfo(107, String.format("onInterstitialAdVideoError: on ad error, %d, %s", Integer.parseInt(adError.getCode()), adError.getDesc())));
            // As with load failures, the strategy records 107 while the built error keeps the
            // SDK's parsed code.
            strategy.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), Integer.parseInt(adError.getCode()), adError.getDesc()), true);
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo entity, boolean b) {

        }
    };

}
