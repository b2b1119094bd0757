/*
 * Adapts one advertising channel, whose identity and class names come from KuaishouChannelConfig,
 * to the shared ChannelAdapter contract. init builds an SdkConfig through reflection and calls the
 * channel SDK's static init, and the volatile initialized flag records whether that worked. Each
 * ad method (interstitial, reward, splash) checks that flag first: if it is false, it reports
 * error 102 and returns; otherwise it builds a loader with this adapter's channel metadata,
 * attaches the error reporter and runs it. So init must finish before any ad request, or every
 * request fails with 102.
 */
package com.fn.sdk.sdk.model.f6;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.ErrorBuilder;
import com.fn.sdk.library.ErrorInfo;
import com.fn.sdk.library.KsInterstitialAdapter;
import com.fn.sdk.library.Logger;
import com.fn.sdk.library.AdErrorReporter;
import com.fn.sdk.library.AdInfo;
import com.fn.sdk.library.BaseAdListener;
import com.fn.sdk.library.KuaishouChannelConfig;
import com.fn.sdk.library.OpenAdListener;
import com.fn.sdk.library.RewardAdListener;
import com.fn.sdk.library.NativeAdListener;
import com.fn.sdk.library.RewardVideoAdLoader;
import com.fn.sdk.library.KsSplashAdLoader;
import com.kwad.sdk.api.SdkConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 快手模式
 */
public class F6 extends ChannelAdapter<F6> {

    /**
     * Written by init and read by every ad method, possibly on different threads; volatile makes a
     * finished init visible to them. It stays false until the reflective init call returns
     * normally, and any failed or skipped init resets it to false.
     */
    public volatile boolean initialized = false;

    @Override
    public String getChannel() {
        return KuaishouChannelConfig.getChannelNumber();
    }

    @Override
    public String getPackageName() {
        return KuaishouChannelConfig.getPackageName();
    }

    @Override
    public String getSdkName() {
        return KuaishouChannelConfig.getChannelName();
    }

    @Override
    public String getVersion() {
        return KuaishouChannelConfig.getPackageVersion();
    }


    /**
     * Requests an interstitial ad. The caller's generic listener is narrowed to OpenAdListener, so
     * passing a listener of another type throws ClassCastException. A null listener passes through
     * to the loader as null. The container argument is accepted but not used here.
     */
    public void interstitialAd(AdErrorReporter errorReporter, Activity activity,
                               ViewGroup container, String adAction,
                               AdInfo info, BaseAdListener listener) {
        OpenAdListener openListener = null;
        if (listener != null) openListener = (OpenAdListener) listener;

        // Guard for a missing or failed init: it reports code 102 to errorReporter with the
        // channel fields from info, logs it, and creates no loader. In this adapter's interstitial
        // path the last setError argument is false, while F7 and F8 pass true.
        if (!initialized) {
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 102,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 102, "sdk init error"), false);
            Logger.error(getSdkName(), new ErrorInfo(102, "sdk init error"));
            return;
        }
        KsInterstitialAdapter ksInterstitialAdapter = new KsInterstitialAdapter(activity,
                getSdkName(), getChannel(), getPackageName(), adAction, info, openListener);
        ksInterstitialAdapter.setStrategyModel(errorReporter);
        // The strategy model is attached before init().exec(), so errors raised while the loader
        // runs reach the same errorReporter used for the 102 case.
        ksInterstitialAdapter.init().exec();


    }

    /**
     * Same guard-then-load flow as interstitialAd, but the listener must be a RewardAdListener and
     * the loader is RewardVideoAdLoader.
     */
    public void rewardAd(AdErrorReporter errorReporter, Activity activity, ViewGroup container,
                         String adAction, AdInfo info, BaseAdListener listener) {
        RewardAdListener rewardAdListener = null;
        if (listener != null) rewardAdListener = (RewardAdListener) listener;
        if (!initialized) {
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 102,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 102, "sdk init error"), false);
            // Unlike the interstitial and splash paths here, this log message adds the channel
            // number, for example "sdk init error [N]" when getChannel() returns N.
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
            return;
        }
        RewardVideoAdLoader rewardAdapter = new RewardVideoAdLoader(activity,
                getSdkName(), getChannel(), getPackageName(), adAction, info, rewardAdListener);
        rewardAdapter.setStrategyModel(errorReporter);
        rewardAdapter.init().exec();

    }

    /**
     * Splash requests are the only ones here that pass the container on to their loader
     * (KsSplashAdLoader), and the listener must be a NativeAdListener.
     */
    public void splashAd(AdErrorReporter errorReporter, Activity activity, ViewGroup container,
                         String adAction, AdInfo info, BaseAdListener listener) {
        NativeAdListener splashAdListener = null;
        if (listener != null) splashAdListener = (NativeAdListener) listener;
        if (!initialized) {
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 102,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 102, "sdk init error"), false);
            Logger.error(getSdkName(), new ErrorInfo(102, "sdk init error"));
            return;
        }
        KsSplashAdLoader ksSplashAdapter = new KsSplashAdLoader(activity,
                getSdkName(), getChannel(), getPackageName(), container, adAction, info, splashAdListener);
        ksSplashAdapter.setStrategyModel(errorReporter);
        ksSplashAdapter.init().exec();


    }

    /**
     * Initializes the channel SDK from info's third-party app id and always returns this, whatever
     * the outcome. Success is visible only through initialized.
     */
    @Override
    public F6 init(AdErrorReporter errorReporter, Activity activity, String adAction, AdInfo info) {
        // A null info or an empty app id is only logged with code 106 and never reaches
        // errorReporter, because its channel fields come from info. No reflection is attempted in
        // this case.
        if (info == null || TextUtils.isEmpty(info.getThirdAppId())) {
            Logger.error(new ErrorInfo(106, getChannel() + " appId empty error"), true);
            initialized = false;
            return this;
        }
        try {
            //初始化配置文件
            SdkConfig.Builder configBuilder = (SdkConfig.Builder) getInstanceConstructor(KuaishouChannelConfig.getBuilderName())
                    .newInstance();
            // The builder class name from getBuilderName() is used as is, with no package prefix
            // added. The config sets only the app id, turns notifications off and sets debug to
            // false.
            configBuilder.appId(info.getThirdAppId());
            configBuilder.showNotification(false);
            configBuilder.debug(false);
            // The static init(Context, SdkConfig) is looked up by name and invoked with a null
            // receiver, and the Activity serves as the Context.
            Method initMethod = getStaticMethod(KuaishouChannelConfig.getSdkName(), "init", Context.class, SdkConfig.class);
            initMethod.invoke(null, activity, configBuilder.build());

            // Set only after the invoke returns without throwing, so a partial run leaves the flag
            // false.
            initialized = true;

        } catch (ClassNotFoundException e) {
            // Raised when the builder or SDK class cannot be loaded. It is reported as 106 with
            // the loader's message appended.
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 106,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
            Logger.error(getSdkName(), new ErrorInfo(106, "No channel package at present " + e.getMessage()));
            initialized = false;
        } catch (NoSuchMethodException e) {
            // Raised when the constructor or the static init(Context, SdkConfig) is not found with
            // that signature.
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 106,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
            Logger.error(getSdkName(), new ErrorInfo(106, "Channel interface error " + e.getMessage()));
            initialized = false;
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            // InvocationTargetException here wraps whatever the SDK's init threw. Unchecked
            // exceptions other than these are not caught and propagate to the caller.
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 106,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
            Logger.error(getSdkName(), new ErrorInfo(106, "unknown error " + e.getMessage()));
            initialized = false;
        }
        return this;
    }


}
