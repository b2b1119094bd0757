package com.fn.sdk.sdk.model.f2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fn.sdk.library.AdErrorReporter;
import com.fn.sdk.library.AdInfo;
import com.fn.sdk.library.BaseAdListener;
import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.ErrorBuilder;
import com.fn.sdk.library.ErrorInfo;
import com.fn.sdk.library.Logger;
import com.fn.sdk.library.NativeAdListener;
import com.fn.sdk.library.OpenAdListener;
import com.fn.sdk.library.RewardAdListener;
import com.fn.sdk.library.SigmobChannelInfo;
import com.fn.sdk.library.SigmobInterstitialAd;
import com.fn.sdk.library.SigmobRewardVideoAd;
import com.fn.sdk.library.SigmobSplashAd;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This is the sigmob channel
 */
public class F2 extends ChannelAdapter<F2> {
    public volatile boolean initialized = false;

    @Override
    public String getChannel() {
        return SigmobChannelInfo.getChannelNumber();
    }

    @Override
    public String getPackageName() {
        return SigmobChannelInfo.getPackageName();
    }

    @Override
    public String getSdkName() {
        return SigmobChannelInfo.getChannelName();
    }

    @Override
    public String getVersion() {
        return SigmobChannelInfo.getPackageVersion();
    }

    /**
     * init: WindAds.sharedAds().startWithOptions(activity, new WindAdOptions(appId, appKey))
     *
     * @param strategyModel strategy model entity
     * @param act this is the Activity，Context
     * @param adAction the ad action, the name of the ad method called
     * @param channelInfo the account information, the secretKey is the sigmob appKey
     * @return this adapter
     */
    @Override
    public F2 init(AdErrorReporter strategyModel, Activity act, String adAction, AdInfo channelInfo) {
        final int errorCode = 106;
        if (TextUtils.isEmpty(channelInfo.getThirdAppId())) {
            Logger.error(getSdkName(), new ErrorInfo(errorCode, getSdkName() + " appId empty error"));
            strategyModel.setError(channelInfo.getChannelNumber(), adAction, channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(), errorCode,
                    ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(), errorCode, "appId empty error"), true);
            initialized = false;
            return this;
        }
        String message;
        try {
            Method sharedAds = getStaticMethod(String.format("%s.%s", getPackageName(), SigmobChannelInfo.getAdsName()), SigmobChannelInfo.getShareName());
            WindAds windAds = (WindAds) sharedAds.invoke(null);
            windAds.startWithOptions(act, new WindAdOptions(channelInfo.getThirdAppId(), channelInfo.getSecretKey()));
            initialized = true;
            return this;
        } catch (ClassNotFoundException e) {
            message = "No channel package at present " + e.getMessage();
        } catch (NoSuchMethodException e) {
            message = "Channel interface error " + e.getMessage();
        } catch (IllegalAccessException | InvocationTargetException e) {
            message = "uno error " + e.getMessage();
        }
        strategyModel.setError(channelInfo.getChannelNumber(), adAction, channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(), errorCode,
                ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(), errorCode, message), false);
        Logger.error(getSdkName(), new ErrorInfo(errorCode, message));
        initialized = false;
        return this;
    }

    private boolean checkInit(AdErrorReporter strategyModel, String adAction, AdInfo adInfo) {
        if (!initialized) {
            strategyModel.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 102, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
        }
        return initialized;
    }

    public void splashAd(AdErrorReporter strategyModel, Activity act, final ViewGroup container, final String adAction, final AdInfo adInfo, BaseAdListener listener) {
        if (checkInit(strategyModel, adAction, adInfo)) {
            SigmobSplashAd splashAd = new SigmobSplashAd(act, getSdkName(), container, adAction, adInfo, (NativeAdListener) listener);
            splashAd.setStrategyModel(strategyModel);
            splashAd.init().exec();
        }
    }

    public void interstitialAd(AdErrorReporter strategyModel, Activity act, final ViewGroup container, final String adAction, final AdInfo adInfo, BaseAdListener listener) {
        if (checkInit(strategyModel, adAction, adInfo)) {
            SigmobInterstitialAd interstitialAd = new SigmobInterstitialAd(act, getSdkName(), adAction, adInfo, (OpenAdListener) listener);
            interstitialAd.setStrategyModel(strategyModel);
            interstitialAd.init().exec();
        }
    }

    public void rewardAd(AdErrorReporter strategyModel, Activity act, final ViewGroup container, final String adAction, final AdInfo adInfo, BaseAdListener listener) {
        if (checkInit(strategyModel, adAction, adInfo)) {
            SigmobRewardVideoAd rewardVideoAd = new SigmobRewardVideoAd(act, getSdkName(), adAction, adInfo, (RewardAdListener) listener);
            rewardVideoAd.setStrategyModel(strategyModel);
            rewardVideoAd.init().exec();
        }
    }
}
