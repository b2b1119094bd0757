/*
 * Adapter for one ad channel. It initializes that channel's SDK by reflection and then hands
 * splash, interstitial and reward requests to separate task objects. init() looks up a static
 * start method and records the outcome in the volatile initialized flag. Each ad method checks
 * that flag, and either builds a task, attaches the error reporter and runs init().exec(), or
 * reports an SDK-init error. The channel number, name, version and package all come from static
 * AnythinkChannelConfig getters, so every instance reports the same identity.
 */
package com.fn.sdk.sdk.model.f10;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fn.sdk.library.ErrorInfo;
import com.fn.sdk.library.ErrorBuilder;
import com.fn.sdk.library.Logger;
import com.fn.sdk.library.BaseAdListener;
import com.fn.sdk.library.OpenAdListener;
import com.fn.sdk.library.RewardAdListener;
import com.fn.sdk.library.NativeAdListener;
import com.fn.sdk.library.AdInfo;
import com.fn.sdk.library.AdErrorReporter;
import com.fn.sdk.library.AnythinkChannelConfig;
import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.InterstitialAdTask;
import com.fn.sdk.library.AnythinkRewardVideoAdapter;
import com.fn.sdk.library.SplashAdLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The type parameter lets init() return this for chaining.
 */
public class F10 extends ChannelAdapter<F10> {
    //sdk 是否已经初始化，默认值 false ,如果框架在 init 方法中 sdk 初始化成功，值为 true
    public volatile boolean initialized = false;

    @Override
    public F10 init(AdErrorReporter strategy, Activity activity, String adAction, AdInfo channelConfig) {
        // Without a config or app id, nothing is loaded and the flag is forced false. A repeat
        // call with bad input therefore disables a previously working adapter.
        if (null != channelConfig && !TextUtils.isEmpty(channelConfig.getThirdAppId())) {
            // The class name is getPackageName() + "." + the configured SDK name. The start method
            // must take (Context, String, String) and is called statically with the activity, app
            // id and secret key. The flag becomes true only if invoke returns without throwing.
            try {
                //java 反射
                Method method = getStaticMethod(String.format("%s.%s",
                        getPackageName(), AnythinkChannelConfig.getSdkName()),
                        AnythinkChannelConfig.getStartName(), Context.class, String.class, String.class);
                //执行初始化操作,需要传递参数
                method.invoke(null, activity, channelConfig.getThirdAppId(), channelConfig.getSecretKey());
                //初始化成功，把 initialized 赋值为 true
                initialized = true;
            } catch (ClassNotFoundException ex) {
                // Every failure path resets the flag to false, so later ad requests take the
                // SDK-init-error branch instead of creating tasks.
                strategy.setError(channelConfig.getChannelNumber(), adAction,
                        channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                        106,
                        ErrorBuilder.error(channelConfig.getChannelName(),
                                channelConfig.getChannelNumber(),
                                106,
                                "No channel package at present " + ex.getMessage()), false);
                Logger.error(getSdkName(), new ErrorInfo(106, "No channel package at present " + ex.getMessage()));
                initialized = false;
            } catch (NoSuchMethodException ex) {
                strategy.setError(channelConfig.getChannelNumber(), adAction,
                        channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                        106,
                        ErrorBuilder.error(channelConfig.getChannelName(),
                                channelConfig.getChannelNumber(),
                                106,
                                "Channel interface error " + ex.getMessage()), false);
                Logger.error(getSdkName(), new ErrorInfo(106, "Channel interface error " + ex.getMessage()));
                initialized = false;
            } catch (IllegalAccessException | InvocationTargetException | InstantiationError e) {
                strategy.setError(channelConfig.getChannelNumber(), adAction,
                        channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                        106,
                        ErrorBuilder.error(channelConfig.getChannelName(),
                                channelConfig.getChannelNumber(),
                                106,
                                "unknown error " + e.getMessage()), false);
                Logger.error(getSdkName(), new ErrorInfo(106, "unknown error " + e.getMessage()));
                initialized = false;
            }
        } else {
            // This log call has no SDK-name tag; it identifies the channel only through
            // getChannel() in the message.
            Logger.error(new ErrorInfo(106, getChannel() + " appId empty error"), true);
            initialized = false;
        }

        return this;
    }

    /**
     * The listener must be a NativeAdListener or the cast throws ClassCastException; a null
     * listener is passed on as null.
     */
    public void splashAd(AdErrorReporter strategy, Activity activity, ViewGroup container, String adAction, AdInfo channelConfig, BaseAdListener listener) {
        NativeAdListener splashAdListener = null;
        if (null != listener) {
            splashAdListener = (NativeAdListener) listener;
        }
        if (initialized) {
            // The container and adAction are handed to the splash task here; the interstitial and
            // reward paths do not pass a container.
            SplashAdLoader ad = new SplashAdLoader(activity, getSdkName(), getChannel(), getPackageName(), container, adAction, channelConfig, splashAdListener);
            // The reporter is attached first, then init() prepares the task and exec() starts the
            // request.
            ad.setStrategyModel(strategy);
            ad.init().exec();
        } else {
            //sdk 初始化异常
            strategy.setError(channelConfig.getChannelNumber(), adAction,
                    channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                    102,
                    ErrorBuilder.error(channelConfig.getChannelName(),
                            channelConfig.getChannelNumber(),
                            102,
                            "sdk init error"), true);
            // channelConfig is dereferenced on this branch too, so it must be non-null even when
            // init() failed because it was null.
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
        }
    }

    /**
     * Same flow as splashAd, but the listener must be an OpenAdListener.
     */
    public void interstitialAd(AdErrorReporter strategy, Activity activity, ViewGroup container, String adAction, AdInfo channelConfig, BaseAdListener listener) {
        OpenAdListener openAdListener = null;
        if (null != listener) {
            openAdListener = (OpenAdListener) listener;
        }
        if (initialized) {
            InterstitialAdTask ad = new InterstitialAdTask(activity, getSdkName(), getChannel(), getPackageName(), adAction, channelConfig, openAdListener);
            ad.setStrategyModel(strategy);
            ad.init().exec();
        } else {
            //sdk 初始化异常
            strategy.setError(channelConfig.getChannelNumber(), adAction,
                    channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                    102,
                    ErrorBuilder.error(channelConfig.getChannelName(),
                            channelConfig.getChannelNumber(),
                            102,
                            "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
        }
    }

    /**
     * Same flow again, requiring a RewardAdListener and building a reward video task.
     */
    public void rewardAd(AdErrorReporter strategy, Activity activity, ViewGroup container, String adAction, AdInfo channelConfig, BaseAdListener listener) {
        RewardAdListener rewardAdListener = null;
        if (null != listener) {
            rewardAdListener = (RewardAdListener) listener;
        }
        if (initialized) {
            AnythinkRewardVideoAdapter ad = new AnythinkRewardVideoAdapter(activity, getSdkName(), getChannel(), getPackageName(), adAction, channelConfig, rewardAdListener);
            ad.setStrategyModel(strategy);
            ad.init().exec();
        } else {
            //sdk 初始化异常
            strategy.setError(channelConfig.getChannelNumber(), adAction,
                    channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                    102,
                    ErrorBuilder.error(channelConfig.getChannelName(),
                            channelConfig.getChannelNumber(),
                            102,
                            "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
        }
    }

    /**
     * Used to tag the SDK-init and app-id error messages.
     */
    @Override
    public String getChannel() {
        return AnythinkChannelConfig.getChannelNumber();
    }

    @Override
    public String getVersion() {
        return AnythinkChannelConfig.getPackageVersion();
    }

    @Override
    public String getSdkName() {
        return AnythinkChannelConfig.getChannelName();
    }


    /**
     * Prefix for the reflective class name in init() and passed to every task, which builds its
     * own SDK class names from it.
     */
    @Override
    public String getPackageName() {
        return AnythinkChannelConfig.getPackageName();
    }
}
