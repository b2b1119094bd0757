/*
 * Adapts the channel described by OnewayChannelInfo to the ChannelAdapter contract. Its init needs
 * no config object: it makes one reflective static call that passes the Activity and app id to the
 * SDK class named from the channel's package. The volatile initialized flag then decides what each
 * ad method does. While the flag is false, interstitial, reward and splash requests report code
 * 102 and stop. Otherwise each builds its Oneway-prefixed adapter, attaches the error reporter and
 * runs it.
 */
package com.fn.sdk.sdk.model.f8;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.ErrorBuilder;
import com.fn.sdk.library.ErrorInfo;
import com.fn.sdk.library.Logger;
import com.fn.sdk.library.OnewayInterstitialAdapter;
import com.fn.sdk.library.OnewayRewardedVideoAdapter;
import com.fn.sdk.library.OnewaySplashAdapter;
import com.fn.sdk.library.OnewayChannelInfo;
import com.fn.sdk.library.AdErrorReporter;
import com.fn.sdk.library.AdInfo;
import com.fn.sdk.library.BaseAdListener;
import com.fn.sdk.library.OpenAdListener;
import com.fn.sdk.library.RewardAdListener;
import com.fn.sdk.library.NativeAdListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class F8 extends ChannelAdapter<F8> {

    /**
     * Shared state between init and the ad methods: true only after configure returns normally,
     * and false after any failure or a missing app id.
     */
    public volatile boolean initialized = false;

    @Override
    public String getChannel() {
        return OnewayChannelInfo.getChannelNumber();
    }

    @Override
    public String getPackageName() {
        return OnewayChannelInfo.getPackageName();
    }

    @Override
    public String getSdkName() {
        return OnewayChannelInfo.getChannelName();
    }

    @Override
    public String getVersion() {
        return OnewayChannelInfo.getPackageVersion();
    }


    /**
     * The interstitial listener is narrowed to OpenAdListener, so a listener of another type
     * throws ClassCastException, while null passes through to the adapter. The container is not
     * used.
     */
    public void interstitialAd(AdErrorReporter errorReporter, Activity activity,
                               ViewGroup container, String adAction,
                               AdInfo info, BaseAdListener listener) {
        OpenAdListener openAdListener = null;
        if (listener != null) openAdListener = (OpenAdListener) listener;
        // When the SDK is not configured, this reports code 102 with the last setError argument
        // true, logs the channel number in brackets, and creates no adapter.
        if (!initialized) {
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 102,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
            return;
        }
        OnewayInterstitialAdapter onewayInterstitialAdapter = new OnewayInterstitialAdapter(activity, getSdkName(), getChannel(), getPackageName(), adAction, info, openAdListener);
        // The reporter must be set before init().exec() so that errors raised while the adapter
        // runs reach it.
        onewayInterstitialAdapter.setStrategyModel(errorReporter);
        onewayInterstitialAdapter.init().exec();
    }

    /**
     * Reward requests follow the same order, with a listener cast to RewardAdListener and
     * OnewayRewardedVideoAdapter.
     */
    public void rewardAd(AdErrorReporter errorReporter, Activity activity, ViewGroup container,
                         String adAction, AdInfo info, BaseAdListener listener) {
        RewardAdListener rewardAdListener = null;
        if (listener != null) rewardAdListener = (RewardAdListener) listener;
        if (!initialized) {
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 102,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
            return;
        }
        OnewayRewardedVideoAdapter onewayRewardedVideoAdapter = new OnewayRewardedVideoAdapter(activity,
                getSdkName(), getChannel(), getPackageName(), adAction, info, rewardAdListener);
        onewayRewardedVideoAdapter.setStrategyModel(errorReporter);
        onewayRewardedVideoAdapter.init().exec();
    }

    /**
     * Splash requests are the only ones here that hand the container to their adapter, and the
     * listener must be a NativeAdListener.
     */
    public void splashAd(AdErrorReporter errorReporter, Activity activity, ViewGroup container,
                         String adAction, AdInfo info, BaseAdListener listener) {
        NativeAdListener splashAdListener = null;
        if (listener != null) splashAdListener = (NativeAdListener) listener;
        if (!initialized) {
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 102,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
            return;
        }
        OnewaySplashAdapter onewaySplashAdapter = new OnewaySplashAdapter(activity,
                getSdkName(), getChannel(), getPackageName(), container, adAction, info, splashAdListener);
        onewaySplashAdapter.setStrategyModel(errorReporter);
        onewaySplashAdapter.init().exec();
    }

    /**
     * Configures the channel SDK with info's app id and records the result in initialized. It
     * returns this in every case, so the outcome is known only through the flag.
     */
    @Override
    public F8 init(AdErrorReporter errorReporter, Activity activity, String adAction, AdInfo info) {
        // With no info or an empty app id, the error is only logged with 106, because
        // errorReporter needs channel fields from info.
        if (info == null || TextUtils.isEmpty(info.getThirdAppId())) {
            Logger.error(new ErrorInfo(106, getChannel() + " appId empty error"), true);
            initialized = false;
            return this;
        }
        try {
            // For package p and SDK name S, the class looked up is "p.S". Its static
            // configure(Context, String) receives the Activity and the app id, and the null
            // receiver reflects that the method is static.
            String sdkStr = String.format("%s.%s", getPackageName(), OnewayChannelInfo.getSdkName());
            Method configureMethod = getStaticMethod(sdkStr, "configure", Context.class, String.class);
            configureMethod.invoke(null, activity, info.getThirdAppId());
            initialized = true;

        } catch (ClassNotFoundException e) {
            // The SDK class could not be loaded under the composed name.
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 106,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
            Logger.error(getSdkName(), new ErrorInfo(106, "No channel package at present " + e.getMessage()));
            initialized = false;
        } catch (NoSuchMethodException e) {
            // The class exists, but it has no configure method with the (Context, String)
            // signature.
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 106,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
            Logger.error(getSdkName(), new ErrorInfo(106, "Channel interface error " + e.getMessage()));
            initialized = false;
        } catch (IllegalAccessException | InvocationTargetException e) {
            // No constructor is called here, so InstantiationException cannot occur.
            // InvocationTargetException wraps anything configure itself threw.
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 106,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
            Logger.error(getSdkName(), new ErrorInfo(106, "unknown error " + e.getMessage()));
            initialized = false;
        }
        return this;
    }


}
