/*
 * Starts a third-party ad SDK by reflection, then passes splash, interstitial and reward video
 * requests to library task objects. init builds a class name from the package and SDK name, finds
 * a static start method on it and calls it with the activity, app id and secret key, recording
 * success in the static initialized flag. Each ad method reads that flag first: when false it
 * reports error 102 and logs, when true it builds a task, attaches the reporter and runs
 * init().exec(). init must therefore succeed before any ad call does real work.
 */
package com.fn.sdk.sdk.model.f206;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fn.sdk.library.AdErrorReporter;
import com.fn.sdk.library.AdInfo;
import com.fn.sdk.library.BaseAdListener;
import com.fn.sdk.library.AnythinkChannelConfig;
import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.ErrorBuilder;
import com.fn.sdk.library.ErrorInfo;
import com.fn.sdk.library.InterstitialAdTask;
import com.fn.sdk.library.Logger;
import com.fn.sdk.library.NativeAdListener;
import com.fn.sdk.library.OpenAdListener;
import com.fn.sdk.library.RewardAdListener;
import com.fn.sdk.library.AnythinkRewardVideoAdapter;
import com.fn.sdk.library.SplashAdLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * anythink渠道，SDK 通过反射启动
 */
public class F206 extends ChannelAdapter<F206> {
    /**
     * Static, so it is shared by every instance: one successful init lets any instance serve ads,
     * and a later failed init turns ads off for all of them.
     */
    public static volatile boolean initialized = false;

    @Override
    public String getChannel() {
        return AnythinkChannelConfig.getChannelNumber();
    }

    @Override
    public String getPackageName() {
        return AnythinkChannelConfig.getPackageName();
    }

    @Override
    public String getSdkName() {
        return AnythinkChannelConfig.getSdkName();
    }

    @Override
    public String getVersion() {
        return AnythinkChannelConfig.getPackageVersion();
    }

    @Override
    public F206 init(AdErrorReporter strategyModel, Activity act, String adAction, AdInfo channelInfo) {
        // Every init failure is reported as 106, while the ad methods use 102 when they find the
        // SDK not started.
        int errorCode = 106;
        // A null channelInfo or an empty app id skips reflection entirely and goes to the else
        // branch below.
        if (channelInfo != null && !TextUtils.isEmpty(channelInfo.getThirdAppId())) {
            try {
                // For example, a package "a.b" and SDK name "C" give the class "a.b.C", and the
                // start method must take exactly (Context, String, String), or
                // NoSuchMethodException is thrown.
                Method initMethod = getStaticMethod(String.format("%s.%s", getPackageName(), AnythinkChannelConfig.getSdkName()),
                        AnythinkChannelConfig.getStartName(), Context.class, String.class, String.class);
                // The receiver is null because the method is static; anything the SDK throws
                // arrives wrapped in InvocationTargetException.
                initMethod.invoke(null, act, channelInfo.getThirdAppId(), channelInfo.getSecretKey());
                // Reached only when the invoke returned without throwing.
                initialized = true;
            } catch (ClassNotFoundException e) {
                strategyModel.setError(channelInfo.getChannelNumber(), adAction, channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(), errorCode,
                        ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(), errorCode, "No channel package at present " + e.getMessage()), false);
                Logger.error(getSdkName(), new ErrorInfo(errorCode, "No channel package at present " + e.getMessage()));
                initialized = false;
            } catch (NoSuchMethodException e) {
                strategyModel.setError(channelInfo.getChannelNumber(), adAction, channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(), errorCode,
                        ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(), errorCode, "Channel interface error " + e.getMessage()), false);
                Logger.error(getSdkName(), new ErrorInfo(errorCode, "Channel interface error " + e.getMessage()));
                initialized = false;
            } catch (IllegalAccessException | InvocationTargetException | InstantiationError e) {
                strategyModel.setError(channelInfo.getChannelNumber(), adAction, channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(), errorCode,
                        ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(), errorCode, "unknown error " + e.getMessage()), false);
                Logger.error(getSdkName(), new ErrorInfo(errorCode, "unknown error " + e.getMessage()));
                initialized = false;
            }
        } else {
            // This path only logs; unlike the catch branches it makes no reporter entry, because
            // there is no channelInfo data to report with.
            Logger.error(new ErrorInfo(errorCode, getChannel() + " appId empty error"), true);
            initialized = false;
        }
        return this;
    }

    public void splashAd(AdErrorReporter strategyModel, Activity act, final ViewGroup container, final String adAction, final AdInfo adInfo, BaseAdListener listener) {
        // A non-null listener must be a NativeAdListener or the cast throws ClassCastException;
        // null passes through as null.
        final NativeAdListener splashAdListener = listener != null ? (NativeAdListener) listener : null;
        if (!initialized) {
            // adInfo is read even on this error path, so it must not be null.
            strategyModel.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 102, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
        } else {
            SplashAdLoader splashAd = new SplashAdLoader(act, getSdkName(), getChannel(), getPackageName(), container, adAction, adInfo, splashAdListener);
            splashAd.setStrategyModel(strategyModel);
            // init() returns the loader, so exec() runs on the same object; the splash loader is
            // the only one here that is given the container.
            splashAd.init().exec();
        }
    }

    public void interstitialAd(AdErrorReporter strategyModel, Activity act, final ViewGroup container, final String adAction, final AdInfo adInfo, BaseAdListener listener) {
        // A non-null listener must be an OpenAdListener here.
        final OpenAdListener openAdListener = listener != null ? (OpenAdListener) listener : null;
        if (!initialized) {
            strategyModel.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 102, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
        } else {
            // The container is not passed on; the interstitial task is built without a view
            // parent.
            InterstitialAdTask openAd = new InterstitialAdTask(act, getSdkName(), getChannel(), getPackageName(), adAction, adInfo, openAdListener);
            openAd.setStrategyModel(strategyModel);
            openAd.init().exec();
        }
    }

    public void rewardAd(AdErrorReporter strategyModel, Activity act, final ViewGroup container, final String adAction, final AdInfo adInfo, BaseAdListener listener) {
        // A non-null listener must be a RewardAdListener here.
        final RewardAdListener rewardAdListener = listener != null ? (RewardAdListener) listener : null;
        if (!initialized) {
            strategyModel.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 102, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
        } else {
            AnythinkRewardVideoAdapter rewardVideoAd = new AnythinkRewardVideoAdapter(act, getSdkName(), getChannel(), getPackageName(), adAction, adInfo, rewardAdListener);
            rewardVideoAd.setStrategyModel(strategyModel);
            // As with the other tasks, the reporter is set before init().exec() so failures during
            // loading can be reported through it.
            rewardVideoAd.init().exec();
        }
    }


}
