/*
 * Adapts another advertising channel, identified through TouTiaoChannelInfo, to the ChannelAdapter
 * contract. Unlike F6, its init has no compile-time dependency on the SDK's config type. It builds
 * the config object and finds the init method only by reflection, using class names made from the
 * channel's package name. The volatile initialized flag links init to the three ad methods. Each
 * ad method reports code 102 and returns while the flag is false, and otherwise builds a loader,
 * attaches the error reporter and runs it.
 */
package com.fn.sdk.sdk.model.f7;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fn.sdk.config.FnConfig;
import com.fn.sdk.library.TouTiaoChannelInfo;
import com.fn.sdk.library.ErrorInfo;
import com.fn.sdk.library.NativeExpressAdTask;
import com.fn.sdk.library.RewardVideoAdLoader;
import com.fn.sdk.library.ErrorBuilder;
import com.fn.sdk.library.KsSplashAdLoader;
import com.fn.sdk.library.Logger;
import com.fn.sdk.library.AdErrorReporter;
import com.fn.sdk.library.AdInfo;
import com.fn.sdk.library.BaseAdListener;
import com.fn.sdk.library.OpenAdListener;
import com.fn.sdk.library.RewardAdListener;
import com.fn.sdk.library.NativeAdListener;
import com.fn.sdk.library.ChannelAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class F7 extends ChannelAdapter<F7> {

    /**
     * Set true only when the reflective init call returns normally, and false on every failure or
     * skipped init. It is read without locking by the ad methods, and volatile publishes the write
     * across threads.
     */
    public volatile boolean initialized = false;

    @Override
    public String getChannel() {
        return TouTiaoChannelInfo.getChannelNumber();
    }

    @Override
    public String getPackageName() {
        return TouTiaoChannelInfo.getPackageName();
    }

    @Override
    public String getSdkName() {
        return TouTiaoChannelInfo.getChannelName();
    }

    @Override
    public String getVersion() {
        return TouTiaoChannelInfo.getPackageVersion();
    }

    /**
     * Interstitial requests here go through NativeExpressAdTask with the listener narrowed to
     * OpenAdListener. A listener of another type throws ClassCastException, while null passes
     * through.
     */
    public void interstitialAd(AdErrorReporter errorReporter, Activity activity,
                               ViewGroup container, String adAction, AdInfo info, BaseAdListener listener) {
        OpenAdListener openAdListener = null;
        if (listener != null) openAdListener = (OpenAdListener) listener;
        // All three guards in this adapter pass true as the last setError argument and log the
        // channel number in brackets. For example, with getChannel() returning N the log text is
        // "sdk init error [N]".
        if (!initialized) {
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 102,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
            return;
        }
        NativeExpressAdTask nativeExpressAdTask = new NativeExpressAdTask(activity, getSdkName(), getChannel(), getPackageName(), adAction, info, openAdListener);
        // The reporter is attached before init().exec() so the task's own failures are routed to
        // it.
        nativeExpressAdTask.setStrategyModel(errorReporter);
        nativeExpressAdTask.init().exec();

    }

    /**
     * Reward requests follow the same guard and load order, using RewardVideoAdLoader and a
     * listener cast to RewardAdListener.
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
        RewardVideoAdLoader rewardAdLoader = new RewardVideoAdLoader(activity, getSdkName(),
                getChannel(), getPackageName(), adAction, info, rewardAdListener);
        rewardAdLoader.setStrategyModel(errorReporter);
        rewardAdLoader.init().exec();
    }

    /**
     * Splash requests use KsSplashAdLoader and are the only ones that forward the container.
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
        KsSplashAdLoader splashAdLoader = new KsSplashAdLoader(activity,
                getSdkName(), getChannel(), getPackageName(), container, adAction, info, splashAdListener);
        splashAdLoader.setStrategyModel(errorReporter);
        splashAdLoader.init().exec();
    }


    /**
     * Reflectively configures and starts the channel SDK with info's app id, recording the result
     * in initialized. It returns this in every case, so callers must check the flag and not the
     * return value.
     */
    @Override
    public F7 init(AdErrorReporter errorReporter, Activity activity, String adAction, AdInfo info) {
        // A null info or an empty app id is logged with 106 only; errorReporter is not used,
        // because its channel fields would come from info.
        if (info == null || TextUtils.isEmpty(info.getThirdAppId())) {
            Logger.error(new ErrorInfo(106, getChannel() + " appId empty error"), true);
            initialized = false;
            return this;
        }
        try {

            //初始化配置文件
            String builderName = String.format("%s.%s", getPackageName(), TouTiaoChannelInfo.getBuilderName());
            // The builder's class name joins the package name and the builder name with a dot: for
            // package p and builder name B it is "p.B". The no-arg constructor creates the
            // builder.
            Object configBuilder = getInstanceConstructor(builderName).newInstance();
            Method appIdMethod = getStaticMethod(builderName, "appId", String.class);
            Method debugMethod = getStaticMethod(builderName, "debug", boolean.class);
            Method buildMethod = getStaticMethod(builderName, "build");
            // Each setter's return value is reassigned to configBuilder, so the chain keeps
            // working whether the builder returns itself or a new instance.
            configBuilder = appIdMethod.invoke(configBuilder, info.getThirdAppId());
            // The debug flag comes from the app-wide FnConfig setting, where F6 hard-codes false.
            configBuilder = debugMethod.invoke(configBuilder, FnConfig.config().sdkDebug());
            Object configObject = buildMethod.invoke(configBuilder);


            String sdkStr = String.format("%s.%s", getPackageName(), TouTiaoChannelInfo.getSdkName());
            // The init lookup takes its second parameter type from the runtime class of the built
            // config, so the SDK's config type never has to be named in source. The SDK class name
            // is formed the same way as the builder's.
            Method initMethod = getStaticMethod(sdkStr, "init", Context.class, configObject.getClass());
            initMethod.invoke(null, activity, configObject);
            initialized = true;
        } catch (ClassNotFoundException e) {
            // Either class was not found, which means the channel SDK is not on the classpath
            // under the composed names.
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 106,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
            Logger.error(getSdkName(), new ErrorInfo(106, "No channel package at present " + e.getMessage()));
            initialized = false;
        } catch (NoSuchMethodException e) {
            // One of the looked-up methods (appId, debug, build or init) does not exist with the
            // requested parameter types.
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 106,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
            Logger.error(getSdkName(), new ErrorInfo(106, "Channel interface error " + e.getMessage()));
            initialized = false;
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            // Covers access and construction failures, and exceptions thrown inside any invoked
            // SDK method, which arrive wrapped in InvocationTargetException.
            errorReporter.setError(info.getChannelNumber(), adAction, info.getThirdAppId(), info.getThirdAdsId(), 106,
                    ErrorBuilder.error(info.getChannelName(), info.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
            Logger.error(getSdkName(), new ErrorInfo(106, "unknown error " + e.getMessage()));
            initialized = false;
        }
        return this;
    }
}
