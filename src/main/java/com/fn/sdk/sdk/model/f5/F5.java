package com.fn.sdk.sdk.model.f5;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fn.sdk.library.AdErrorReporter;
import com.fn.sdk.library.AdInfo;
import com.fn.sdk.library.BaseAdListener;
import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.ErrorBuilder;
import com.fn.sdk.library.ErrorInfo;
import com.fn.sdk.library.Logger;
import com.fn.sdk.library.RewardAdListener;
import com.fn.sdk.library.RewardVideoTask;
import com.fn.sdk.library.YdChannelInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This is the YD Union channel
 */
public class F5 extends ChannelAdapter<F5> {
    /**
     * This flag belongs to each instance, so each F5 needs its own successful init before rewardAd
     * loads anything.
     */
    public volatile boolean initialized = false;

    /**
     * channel number
     *
     * @return String
     */
    @Override
    public String getChannel() {
        return YdChannelInfo.getChannelNumber();
    }

    /**
     * channel sdk package name
     *
     * @return String
     */
    @Override
    public String getPackageName() {
        return YdChannelInfo.getPackageName();
    }

    /**
     * Channel SDK name used when logging ads
     *
     * @return String
     */
    @Override
    public String getSdkName() {
        return YdChannelInfo.getChannelName();
    }

    /**
     * channel sdk version
     *
     * @return String
     */
    @Override
    public String getVersion() {
        return YdChannelInfo.getPackageVersion();
    }

    /**
     * init
     *
     * @param strategyModel strategy model entity
     * @param act this is the Activity, Context
     * @param adAction the ad action, the name of the ad method called
     * @param channelInfo the account information which will include your appId and appKey and secretKey etc.
     * @return this adapter
     */
    @Override
    public F5 init(AdErrorReporter strategyModel, Activity act, String adAction, AdInfo channelInfo) {
        final int errorCode = 106;
        // A null channelInfo or empty appId is only logged and not passed to setError, because
        // setError reads fields of channelInfo. No SDK call is made.
        if (channelInfo == null || TextUtils.isEmpty(channelInfo.getThirdAppId())) {
            Logger.error(new ErrorInfo(errorCode, getChannel() + " appId empty error"), true);
            initialized = false;
        } else {
            try {
                // Both lookups below target this one class, "<package>.<configName>".
                String cls = String.format("%s.%s", getPackageName(), YdChannelInfo.getConfigName());
                Method getConfigMethod = getStaticMethod(cls, "getInstance");
                // The accessor is static, so the receiver is null. Its result becomes the receiver
                // of the init call below.
                Object config = getConfigMethod.invoke(null);
                // init must take exactly (Context, String, boolean) on that class, or
                // NoSuchMethodException is reported as error 106.
                Method initMethod = getStaticMethod(cls, "init", Context.class, String.class, boolean.class);
                // Only the appId is passed, and the boolean argument is always false here.
                initMethod.invoke(config, act, channelInfo.getThirdAppId(), false);
                // Reached only after both calls return. Every caught failure below resets the flag
                // to false.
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
                strategyModel.setError(channelInfo.getChannelNumber(), adAction, channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(), errorCode, ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(), errorCode, "unknown error " + e.getMessage()), false);
                Logger.error(getSdkName(), new ErrorInfo(errorCode, "unknown error " + e.getMessage()));
                initialized = false;
            }
        }
        return this;
    }

    /**
     * load YD reward video ad
     *
     * @param strategyModel the ad strategy model
     * @param act this is the Activity
     * @param container this parent container view for the ad to add，if ad has no view, it can be null.
     * @param adAction the ad action, the name of the ad method called
     * @param adInfo the account information which will include your appId and appKey and secretKey etc.
     * @param listener ad listener
     */
    public void rewardAd(AdErrorReporter strategyModel, Activity act, final ViewGroup container, final String adAction, final AdInfo adInfo, BaseAdListener listener) {
        // The listener must be a RewardAdListener or null, or the cast throws. Before a successful
        // init, error 102 is reported and no ad is requested.
        final RewardAdListener rewardAdListener = listener != null ? (RewardAdListener) listener : null;
        if (!initialized) {
            strategyModel.setError(adInfo.getChannelNumber(), adAction, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 102, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(), new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
        } else {
            RewardVideoTask rewardVideoAd = new RewardVideoTask(act, getSdkName(), getChannel(), getPackageName(), adAction, adInfo, rewardAdListener);
            rewardVideoAd.setStrategyModel(strategyModel);
            rewardVideoAd.init().exec();
        }
    }

}
