/*
 * Adapts a channel to the shared framework for interstitial and rewarded video ads. init fetches
 * the channel's InitSDKManager singleton through a reflective static getInstance call and
 * initializes it with the activity, setting the volatile initialized flag only if that succeeds.
 * interstitialAd and rewardAd each check the flag and report code 102 when it is false. Otherwise
 * they hand the request to JalnotraInterstitialAd or VideoAdTask respectively, so init must come
 * first.
 */
package com.fn.sdk.sdk.model.jalnotra;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fn.sdk.library.JalnotraChannelInfo;
import com.fn.sdk.library.ErrorInfo;
import com.fn.sdk.library.JalnotraInterstitialAd;
import com.fn.sdk.library.VideoAdTask;
import com.fn.sdk.library.ErrorBuilder;
import com.fn.sdk.library.Logger;
import com.fn.sdk.library.BaseAdListener;
import com.fn.sdk.library.OpenAdListener;
import com.fn.sdk.library.RewardAdListener;
import com.fn.sdk.library.AdInfo;
import com.fn.sdk.library.AdErrorReporter;
import com.fn.sdk.library.ChannelAdapter;
import com.jalnotra.open.InitSDKManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 快游SDK
 */
public class F11 extends ChannelAdapter<F11> {
    /* 每个渠道能单独控制 是否初始化成功及初始化状态判断 */
    public volatile boolean initialized = false;

    /* 广告渠道编号 */
    @Override
    public String getChannel() {
        // All four getters delegate to JalnotraChannelInfo; the package name also prefixes the
        // class name looked up in init.
        return JalnotraChannelInfo.getChannelNumber();
    }

    /* 广告渠道包名 */
    @Override
    public String getPackageName() {
        return JalnotraChannelInfo.getPackageName();
    }

    /* 广告渠道名称 */
    @Override
    public String getSdkName() {
        return JalnotraChannelInfo.getChannelName();
    }

    /* 广告渠道版本 */
    @Override
    public String getVersion() {
        return JalnotraChannelInfo.getPackageVersion();
    }

    public void interstitialAd(AdErrorReporter strategyModel, Activity context, ViewGroup container, String adAction, AdInfo ad, BaseAdListener listener) {
        OpenAdListener loadListener = null;
        if(listener != null){
            // Only null or an OpenAdListener is accepted here; any other listener type makes the
            // cast throw ClassCastException.
            loadListener =  (OpenAdListener) listener;
        }
        // 初始化失败判断
        if(!initialized){
            // An uninitialized channel reports code 102 and returns before any adapter is built.
            strategyModel.setError(ad.getChannelNumber(),adAction,ad.getThirdAppId(), ad.getThirdAdsId(),102,
                    ErrorBuilder.error(ad.getChannelName(), ad.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(),new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
            return; // 初始化是false不进行后面的操作
        }
        // 具体第三方插屏广告实现
        JalnotraInterstitialAd adapter = new JalnotraInterstitialAd(context,getSdkName(),getChannel(),getPackageName(),adAction,ad,loadListener);
        adapter.setStrategyModel(strategyModel);
        // strategyModel is attached before init() and exec() run, chained in that order.
        adapter.init().exec();
    }

    /**
     * Follows the same steps as interstitialAd, but expects a RewardAdListener and runs a
     * VideoAdTask.
     */
    public void rewardAd(AdErrorReporter strategyModel, Activity context, ViewGroup container, String adAction, AdInfo ad, BaseAdListener listener) {
        RewardAdListener loadListener = null;
        if(listener != null){
            // A non-null listener that is not a RewardAdListener throws ClassCastException at this
            // cast.
            loadListener =  (RewardAdListener) listener;
        }
        // 初始化失败判断
        if(!initialized){
            strategyModel.setError(ad.getChannelNumber(),adAction,ad.getThirdAppId(), ad.getThirdAdsId(),102,
                    ErrorBuilder.error(ad.getChannelName(), ad.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(),new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
            return; // 初始化是false不进行后面的操作
        }
        // 具体第三方激励视频实现
        VideoAdTask adapter = new VideoAdTask(context,getSdkName(),getChannel(),getPackageName(),adAction,ad,loadListener);
        adapter.setStrategyModel(strategyModel);
        // exec() is called on whatever init() returns, after the reporter is set.
        adapter.init().exec();
    }

    /**
     * Always returns this; initialized ends true only when both getInstance and the instance's
     * init return normally.
     */
    @Override
    public F11 init(AdErrorReporter strategyModel, Activity activity, String adAction, AdInfo ad) {
        // appId 无效判断
        if(ad == null || TextUtils.isEmpty(ad.getThirdAppId())) {
            // Bails out on a null ad or a null or empty app id, logging code 106 without touching
            // strategyModel, so a null ad is never dereferenced.
            Logger.error(new ErrorInfo(106,getChannel()+" appId empty error"), true);
            initialized = false;
            return this;
        }

        // 反射方式判断,有这个类就初始化，没有就不初始化
        try {
            //get方法获取方法，invoke执行方法
            Method method = getStaticMethod(String.format("%s.%s", getPackageName(), "InitSDKManager"), "getInstance");
            // getInstance is static and takes no arguments, so invoke gets a null receiver and no
            // arguments; the result is cast to InitSDKManager.
            InitSDKManager initSdkManager = (InitSDKManager) method.invoke(null);
            // Unlike getInstance, this call is made directly on the returned object rather than
            // through reflection.
            initSdkManager.init(activity);
            initialized = true;
        } catch (ClassNotFoundException cnfEx) {
            // 找不到类
            cnfEx.printStackTrace();
            // Missing class and missing method both report code 106 with false as the final
            // setError argument.
            strategyModel.setError(ad.getChannelNumber(),adAction,ad.getThirdAppId(), ad.getThirdAdsId(),106,
                    ErrorBuilder.error(ad.getChannelName(), ad.getChannelNumber(), 106, "No channel package at present " + cnfEx.getMessage()), false);
            Logger.error(getSdkName(),new ErrorInfo(106, "No channel package at present " + cnfEx.getMessage()));
            initialized = false;
        } catch (NoSuchMethodException nsmEx) {
            // 没有此方法
            nsmEx.printStackTrace();
            strategyModel.setError(ad.getChannelNumber(),adAction,ad.getThirdAppId(), ad.getThirdAdsId(),106,
                    ErrorBuilder.error(ad.getChannelName(), ad.getChannelNumber(), 106, "Channel interface error " +nsmEx.getMessage()), false);
            Logger.error(getSdkName(),new ErrorInfo(106, "Channel interface error " + nsmEx.getMessage()));
            initialized = false;
        } catch (IllegalAccessException | InvocationTargetException | InstantiationError ex) {
            // 其他反射调用异常
            ex.printStackTrace();
            // Every remaining reflection failure, including an exception thrown inside
            // getInstance, also reports code 106 with false here.
            strategyModel.setError(ad.getChannelNumber(),adAction,ad.getThirdAppId(), ad.getThirdAdsId(),106,
                    ErrorBuilder.error(ad.getChannelName(), ad.getChannelNumber(), 106, "unknown error " + ex.getMessage()), false);
            Logger.error(getSdkName(),new ErrorInfo(106, "unknown error " + ex.getMessage()));
            initialized = false;
        }
        return this;
    }
}
