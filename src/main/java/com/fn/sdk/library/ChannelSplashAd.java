/*
 * Wraps one splash ad of a channel SDK whose classes live under sdkPackage, driven through the
 * init, exec and show cycle. init looks up the SDK's splash.SplashAD constructor by reflection,
 * tells the listener a request is starting and builds the ad with channelListener. exec asks the
 * ad to fetch without showing it. The SDK's callbacks come back through channelListener, which
 * forwards events to the NativeAdListener. It also records errors with the inherited strategy and
 * asks it what to do, keyed by channel number, posId, third app id and third ad id. init must run
 * before exec, or exec has no ad to fetch.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ChannelSplashAd extends BaseAdTask<ChannelSplashAd> {

    public Activity activity;
    public AdInfo adBean;
    public NativeAdListener listener;
    public String tag = "";
    public String sdkPackage = "";

    public String posId = "";
    public ViewGroup container;
    public SplashAD splashAd;

    public ChannelSplashAd() {}

    public ChannelSplashAd(Activity activity, String tag, String channel, String sdkPackage, ViewGroup container, String posId, AdInfo adBean, NativeAdListener listener) {
        this.tag = tag;
        this.sdkPackage = sdkPackage;
        this.activity = activity;
        this.container = container;
        this.posId = posId;
        this.adBean = adBean;
        this.listener = listener;
    }

    @Override
    public ChannelSplashAd init() {
        try {
            // The class name is built from sdkPackage, e.g. "com.qq.e.ads" gives
            // "com.qq.e.ads.splash.SplashAD". The parameter types must be exactly (Context,
            // String, SplashADListener, int), or NoSuchMethodException is reported.
            Constructor<?> adInstanceConstructor = getInstanceConstructor(
                    String.format("%s.%s", sdkPackage, "splash.SplashAD"), Context.class, String.class,
                    SplashADListener.class, int.class);
            // onRequest fires before construction, so a request is reported even when building the
            // ad then fails.
            if (listener != null) {
                listener.onRequest(adBean);
            }

            // The activity is passed as the Context argument and the third-party ad id as the
            // String argument.
            splashAd = (SplashAD) adInstanceConstructor
                    .newInstance(activity, adBean.getThirdAdsId(), channelListener, 0);

        } catch (NoSuchMethodException e) {
            // Each failure path records error code 106 with the strategy, passing false as the
            // final flag, and logs it. splashAd stays null, so a later exec skips fetching.
            strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 106,
                    ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
            Logger.error(tag, new ErrorInfo(106, "No channel package at present " + e.getMessage()));
        } catch (ClassNotFoundException e) {
            strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 106,
                    ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
            Logger.error(tag, new ErrorInfo(106, "Channel interface error " + e.getMessage()));
        } catch (IllegalAccessException | InvocationTargetException e) {
            strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 106,
                    ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
            Logger.error(tag, new ErrorInfo(106, "unknown error " + e.getMessage()));
        } catch (InstantiationException e) {
            strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 106,
                    ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 106, "api init error " + e.getMessage()), false);
            Logger.error(tag, new ErrorInfo(106, "class init error " + e.getMessage()));
        }

        return this;
    }

    @Override
    public ChannelSplashAd exec() {
        // A null or empty third ad id is recorded as an error instead of fetching.
        if (TextUtils.isEmpty(adBean.getThirdAdsId())) {
            strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 105, ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 105, "adId empty error"), false);
            Logger.error(tag, new ErrorInfo(107, "adId empty error"));
        } else {
            // splashAd is null when init failed or was never called; then nothing is fetched and
            // nothing more is reported here.
            if (splashAd != null) {
                splashAd.fetchAdOnly();
            }
        }
        return this;
    }

    /**
     * Showing is done from onADLoaded, so this returns without acting.
     */
    @Override
    public ChannelSplashAd show() {
        return this;
    }

    /**
     * Field initialiser, built with the object and so ready before init passes it to the SDK
     * constructor. Its callbacks read adBean, posId and listener when they fire.
     */
    public final SplashADListener channelListener = new SplashADListener() {
        @Override
        public void onADClicked() {
            Logger.error(tag, "onADClicked");
            if (listener != null) {
                listener.onClick(adBean);
            }
        }

        @Override
        public void onADDismissed() {
            Logger.error(tag, "onADDismissed");
            if (listener != null) {
                listener.onClose(adBean);
            }
        }

        @Override
        public void onADExposure() {
            Logger.error(tag, "onADClicked");
            if (listener != null) {
                listener.onExposure(adBean);
            }
        }

        @Override
        public void onADLoaded(long l) {
            // The strategy decides separately whether the loaded event reaches the listener and
            // whether the ad is shown. So an ad can be shown without onLoaded being forwarded, or
            // forwarded without being shown.
            if (strategy.isEvent(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId())) {
                Logger.error(tag, "onADLoaded:" + l);
                if (listener != null) {
                    listener.onLoaded(adBean);
                }
            }
            if (strategy.isTaskYes(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId())) {
                // Shows into the container given at construction.
                splashAd.showAd(container);
            }
        }

        @Override
        public void onADPresent() {
            Logger.error(tag, "onADPresent");
        }

        @Override
        public void onADTick(long l) {
            Logger.error(tag, "onADTick:" + l);
        }

        @Override
        public void onNoAD(AdError adError) {
            // SDK failure is recorded as 107, with the SDK's own code and message inside the built
            // error and the final flag set to true, unlike the failures in init.
            strategy.setError(adBean.getChannelNumber(),
                    posId,
                    adBean.getThirdAppId(),
                    adBean.getThirdAdsId(),
                    107,
                    ErrorBuilder.error(adBean.getChannelName(),
                            adBean.getChannelNumber(),
                            adError.getErrorCode(),
                            adError.getErrorMsg()), true);
            Logger.error(tag, new ErrorInfo(107, String.format("onNoAD: on ad error, %d, %s", adError.getErrorCode(), adError.getErrorMsg())));
        }
    };
}
