package com.fn.sdk.sdk.model.f4;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fn.sdk.library.AdErrorReporter;
import com.fn.sdk.library.AdEventListener;
import com.fn.sdk.library.AdInfo;
import com.fn.sdk.library.BaseAdListener;
import com.fn.sdk.library.Channel4Config;
import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.ChannelSplashAd;
import com.fn.sdk.library.ErrorBuilder;
import com.fn.sdk.library.ErrorInfo;
import com.fn.sdk.library.FlowAdListener;
import com.fn.sdk.library.GdtBannerAd;
import com.fn.sdk.library.InterstitialAdapter;
import com.fn.sdk.library.Logger;
import com.fn.sdk.library.NativeAdListener;
import com.fn.sdk.library.NativeExpressAdLoader;
import com.fn.sdk.library.OpenAdListener;
import com.fn.sdk.library.RewardAdListener;
import com.fn.sdk.library.GdtRewardVideoAdapter;
import com.qq.e.comm.managers.GDTADManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This is the gdt/guangdiantong channel
 */
public class F4 extends ChannelAdapter<F4> {
    /**
     * This flag belongs to each instance, unlike a static one. Each F4 needs its own successful
     * init before its ad methods load anything.
     */
    public volatile boolean initialized = false;

    /**
     * channel number
     *
     * @return String
     */
    @Override
    public String getChannel() {
        return Channel4Config.getChannelNumber();
    }

    /**
     * channel sdk package name
     *
     * @return String
     */
    @Override
    public String getPackageName() {
        return Channel4Config.getPackageName();
    }

    /**
     * Channel SDK name used when logging ads
     *
     * @return String
     */
    @Override
    public String getSdkName() {
        return Channel4Config.getChannelName();
    }

    /**
     * channel sdk version
     *
     * @return String
     */
    @Override
    public String getVersion() {
        return Channel4Config.getPackageVersion();
    }


    /**
     * init
     *
     * @param strategyModel strategy model entity
     * @param act this is the Activity，Context
     * @param adAction the ad action, the name of the ad method called
     * @param channelInfo the account information which will include your appId and appKey and secretKey etc.
     * @return this adapter
     */
    @Override
    public F4 init(AdErrorReporter strategyModel, Activity act, String adAction, AdInfo channelInfo) {
        // Every init failure in this method reports 106, whether it comes from an empty appId or
        // from reflection.
        final int errorCode = 106;
        // channelInfo must be non-null here. An empty appId is reported through both the logger
        // and setError, and no SDK call is made.
        if (TextUtils.isEmpty(channelInfo.getThirdAppId())) {
            Logger.error(getSdkName(), new ErrorInfo(errorCode, getSdkName() + " appId empty error"));
            strategyModel.setError(channelInfo.getChannelNumber(),
                    adAction,
                    channelInfo.getThirdAppId(),
                    channelInfo.getThirdAdsId(),
                    errorCode,
                    ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(), errorCode, "appId empty error"),
                    true);
            initialized = false;
        } else {
            try {
                // The class and accessor names come from Channel4Config. The accessor must be
                // static and take no arguments.
                Method getInstancesMethod = getStaticMethod(Channel4Config.getManagerName(), Channel4Config.getInstanceName());
                // The returned object must be a GDTADManager. Any other type throws
                // ClassCastException, which none of the catches below handle.
                GDTADManager gdtadManager = (GDTADManager) getInstancesMethod.invoke(null);
                // The appId is the only credential passed on this channel. The secret key is not
                // used.
                gdtadManager.initWith(act, channelInfo.getThirdAppId());
                // Reached only once initWith returns without throwing. Every caught failure below
                // resets the flag to false.
                initialized = true;
            } catch (ClassNotFoundException e) {
                strategyModel.setError(channelInfo.getChannelNumber(), adAction, channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(), errorCode, ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(), errorCode, "No channel package at present " + e.getMessage()), false);
                Logger.error(getSdkName(), new ErrorInfo(errorCode, "No channel package at present " + e.getMessage()));
                initialized = false;
            } catch (NoSuchMethodException e) {
                strategyModel.setError(channelInfo.getChannelNumber(), adAction, channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(), errorCode, ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(), errorCode, "Channel interface error " + e.getMessage()), false);
                Logger.error(getSdkName(), new ErrorInfo(errorCode, "Channel interface error " + e.getMessage()));
                initialized = false;
            } catch (IllegalAccessException | InvocationTargetException e) {
                strategyModel.setError(channelInfo.getChannelNumber(), adAction, channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(), errorCode, ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(), errorCode, "uno error " + e.getMessage()), false);
                Logger.error(getSdkName(), new ErrorInfo(errorCode, "uno error " + e.getMessage()));
                initialized = false;
            }
        }
        return this;
    }

    /**
     * load interstitial ad
     *
     * @param strategyModel the ad strategy model
     * @param act this is the Activity
     * @param container this parent container view for the ad to add
     * @param adAction the ad action, the name of the ad method called
     * @param adInfo the account information which will include your appId and appKey and secretKey etc.
     * @param listener ad listener
     */
    public void interstitialAd(AdErrorReporter strategyModel, Activity act, final ViewGroup container, final String adAction, final AdInfo adInfo, BaseAdListener listener) {
        // The listener must be an OpenAdListener or null, or the cast throws. Before a successful
        // init, error 102 is reported and no ad is requested.
        final OpenAdListener openAdListener = listener != null ? (OpenAdListener) listener : null;
        if (!initialized) {
            strategyModel.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 102, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
        } else {
            InterstitialAdapter interstitialAdapter = new InterstitialAdapter(act, getSdkName(), getChannel(), getPackageName(), adAction, adInfo, openAdListener);
            interstitialAdapter.setStrategyModel(strategyModel);
            interstitialAdapter.init().exec();
        }
    }

    /**
     * load guangdiantong banner ad
     *
     * @param strategyModel the ad strategy model
     * @param act this is the Activity
     * @param container this parent container view for the ad to add
     * @param adAction the ad action, the name of the ad method called
     * @param adInfo the account information which will include your appId and appKey and secretKey etc.
     * @param listener ad listener
     */
    public void bannerAd(AdErrorReporter strategyModel, Activity act, final ViewGroup container, final String adAction, final AdInfo adInfo, BaseAdListener listener) {
        // The listener must be an AdEventListener or null. Unlike the interstitial and reward
        // paths, the container is passed on to the loader.
        final AdEventListener adEventListener = listener != null ? (AdEventListener) listener : null;
        if (!initialized) {
            strategyModel.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 102, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
        } else {
            GdtBannerAd bannerAd = new GdtBannerAd(act, getSdkName(), getChannel(), getPackageName(), container, adAction, adInfo, adEventListener);
            bannerAd.setStrategyModel(strategyModel);
            bannerAd.init().exec();
        }
    }

    /**
     * load guangdiantong reward video ad
     * @param strategyModel the ad strategy model
     * @param act this is the Activity
     * @param container this parent container view for the ad to add
     * @param adAction the ad action, the name of the ad method called
     * @param adInfo the account information which will include your appId and appKey and secretKey etc.
     * @param listener ad listener
     */
    public void rewardAd(AdErrorReporter strategyModel, Activity act, final ViewGroup container, final String adAction, final AdInfo adInfo, BaseAdListener listener) {
        // The listener must be a RewardAdListener or null. The container is not passed to this
        // loader.
        final RewardAdListener rewardAdListener = listener != null ? (RewardAdListener) listener : null;
        if (!initialized) {
            strategyModel.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 102, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
        } else {
            GdtRewardVideoAdapter rewardVideoAd = new GdtRewardVideoAdapter(act, getSdkName(), getChannel(), getPackageName(), adAction, adInfo, rewardAdListener);
            rewardVideoAd.setStrategyModel(strategyModel);
            rewardVideoAd.init().exec();
        }
    }

    /**
     * load guangdiantong splash ad
     * @param strategyModel the ad strategy model
     * @param act this is the Activity
     * @param container this parent container view for the ad to add
     * @param adAction the ad action, the name of the ad method called
     * @param adInfo the account information which will include your appId and appKey and secretKey etc.
     * @param listener ad listener
     */
    public void splashAd(AdErrorReporter strategyModel, Activity act, final ViewGroup container, final String adAction, final AdInfo adInfo, BaseAdListener listener) {
        // The listener must be a NativeAdListener or null. The container is passed on to the
        // splash loader.
        final NativeAdListener splashAdListener = listener != null ? (NativeAdListener) listener : null;
        if (!initialized) {
            strategyModel.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 102, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
        } else {
            ChannelSplashAd splashAd = new ChannelSplashAd(act, getSdkName(), getChannel(), getPackageName(), container, adAction, adInfo, splashAdListener);
            splashAd.setStrategyModel(strategyModel);
            splashAd.init().exec();
        }
    }

    /**
     * load guangdiantong flow ad
     *
     * @param strategyModel the ad strategy model
     * @param act this is the Activity
     * @param container this parent container view for the ad to add
     * @param adAction the ad action, the name of the ad method called
     * @param adInfo the account information which will include your appId and appKey and secretKey etc.
     * @param listener ad listener
     */
    public void fLowAd(AdErrorReporter strategyModel, Activity act, final ViewGroup container, final String adAction, final AdInfo adInfo, BaseAdListener listener) {
        // The listener must be a FlowAdListener or null, or the cast throws.
        final FlowAdListener flowAdListener = listener != null ? (FlowAdListener) listener : null;
        if (!initialized) {
            strategyModel.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 102, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
        } else {
            // The count given to the loader comes from the strategy parameters, so strategyModel
            // and getStrategyParam() must be non-null on this path.
            NativeExpressAdLoader adLoader = new NativeExpressAdLoader(act, getSdkName(), getChannel(), getPackageName(), adAction, adInfo, strategyModel.getStrategyParam().getParamCount(), flowAdListener);
            adLoader.setStrategyModel(strategyModel);
            adLoader.init().exec();
        }
    }
}
