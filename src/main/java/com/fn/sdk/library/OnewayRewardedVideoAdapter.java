/*
 * Wraps a Oneway rewarded-video ad as a library ad task. init() builds an OWRewardedAd by
 * reflection with rewardListener attached, exec() requests a load, and the listener shows the ad
 * as soon as it is ready and relays playback events to RewardAdListener. Call order is init() then
 * exec(); exec() reports error 105 when the ad object is still null. Errors go through the
 * inherited strategy, with 106 for construction failures and 107 for missing ids and SDK errors,
 * while show() does nothing.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OnewayRewardedVideoAdapter extends BaseAdTask<OnewayRewardedVideoAdapter> {
    public String logTag = "";
    public String channelPackage = "";
    /**
     * Null until init() succeeds; read by exec() to start loading and by onAdReady when deciding
     * whether to show.
     */
    public OWRewardedAd rewardedAd;
    public Activity activity;
    public RewardAdListener callback;
    public AdInfo channelInfo;
    public String posId = "";

    public OnewayRewardedVideoAdapter() {}

    public OnewayRewardedVideoAdapter(
        Activity activity,
        String logTag,
        String channel,
        String channelPackage,
        String posId,
        AdInfo channelInfo,
        RewardAdListener callback
    ) {
        this.activity = activity;
        this.logTag = logTag;
        this.channelPackage = channelPackage;
        this.posId = posId;
        this.channelInfo = channelInfo;
        this.callback = callback;

        prepareState();
    }

    public final void prepareState() {
    }

    @Override
    public OnewayRewardedVideoAdapter show() {
        return this;
    }

    @Override
    public OnewayRewardedVideoAdapter exec() {
        // A null channelInfo is tolerated here: the adapter then only logs, because setError needs
        // the channel fields.
        if (channelInfo == null || TextUtils.isEmpty(channelInfo.getThirdAdsId())) {
            prepareState();
            if (channelInfo != null) {
                strategy.setError(channelInfo.getChannelNumber(), posId, channelInfo.getThirdAppId(),
                    channelInfo.getThirdAdsId(), 107,
                    ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(),
                        107, "adId empty error"), true);
            }
            Logger.error(logTag, new ErrorInfo(107,
                "adId empty error"));
        } else {
            // A load starts only when init() produced the ad object; onRequest fires just before
            // it, so the request is recorded ahead of any SDK result.
            if (rewardedAd != null) {
                if (callback != null) {
                    callback.onRequest(channelInfo);
                }
                rewardedAd.loadAd();
            } else {
                prepareState();
                strategy.setError(channelInfo.getChannelNumber(), posId,
                        channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(),
                        105,
                        ErrorBuilder.error(channelInfo.getChannelName(),
                                channelInfo.getChannelNumber(), 105,
                                "ad api object null"), true);
                Logger.error(logTag, new ErrorInfo(105,
                        "ad api object null"));
            }
        }
        return this;
    }

    @Override
    public OnewayRewardedVideoAdapter init() {
        // An existing ad object is kept, so repeated init() calls do not build a second one.
        if (rewardedAd == null) {
            try {
                // For example, a channelPackage of "mobi.oneway.export" gives
                // "mobi.oneway.export.Ad.OWRewardedAd".
                String sdkClassName = String.format("%s.%s", this.channelPackage,
                        "Ad.OWRewardedAd");
                // The constructor must take (Activity, String, OWRewardedAdListener) in that
                // order, matching the arguments passed to newInstance below.
                Constructor<?> constructor = getInstanceConstructor(sdkClassName,
                    Activity.class, String.class, OWRewardedAdListener.class);

                // The ad id is supplied here at construction; exec() passes nothing to loadAd().
                rewardedAd = (OWRewardedAd)constructor.newInstance(activity,
                        channelInfo.getThirdAdsId(), rewardListener);
            } catch (ClassNotFoundException e) {
                prepareState();
                strategy.setError(channelInfo.getChannelNumber(), posId,
                        channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(),
                        106,
                    ErrorBuilder.error(channelInfo.getChannelName(),
                            channelInfo.getChannelNumber(), 106,
                        "No channel package at present " + e.getMessage()),
                        false);
                Logger.error(logTag, new ErrorInfo(106,
                        "No channel package at present " + e.getMessage()));
            } catch (NoSuchMethodException e) {
                prepareState();
                strategy.setError(channelInfo.getChannelNumber(), posId,
                        channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(),
                        106,
                    ErrorBuilder.error(channelInfo.getChannelName(),
                            channelInfo.getChannelNumber(), 106,
                        "Channel interface error " + e.getMessage()), false);
                Logger.error(logTag, new ErrorInfo(106,
                        "Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
                prepareState();
                strategy.setError(channelInfo.getChannelNumber(), posId,
                        channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(), 106,
                        ErrorBuilder.error(channelInfo.getChannelName(),
                            channelInfo.getChannelNumber(), 106,
                        "unknown error " + e.getMessage()), false);
                Logger.error(logTag, new ErrorInfo(106,
                        "unknown error " + e.getMessage()));
            }
        }
        return this;
    }

    /**
     * This final field is initialized before the constructor body runs, so it is non-null when
     * init() hands it to the SDK.
     */
    public final OWRewardedAdListener rewardListener = new OWRewardedAdListener() {
        @Override
        public void onAdReady() {
            if (strategy.isTaskYes(channelInfo.getChannelNumber(), posId,
                channelInfo.getThirdAppId(), channelInfo.getThirdAdsId())) {
                if (callback != null) {
                    callback.onLoaded(channelInfo);
                }

                if (rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.show(activity);
                } else {
                    strategy.setError(channelInfo.getChannelNumber(), posId,
                        channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(),
                        107,
                        ErrorBuilder.error(channelInfo.getChannelName(),
                            channelInfo.getChannelNumber(), 110,
                            "onVideoReady: video ad no ready, try again"), true);
                }
            }
        }

        @Override
        public void onSdkError(OnewaySdkError onewaySdkError, String s) {
            strategy.setError(channelInfo.getChannelNumber(), posId,
                channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(), 107,
                ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(),
                    107, s), true);
            Logger.error(logTag, new ErrorInfo(107,
                String.format("onSdkError: on ad error, %d, %s", 107, s)));
        }

        @Override
        public void onAdShow(String s) {
            Logger.error(logTag, "onAdShow");
            if (callback != null) {
                callback.onShow(channelInfo);
            }
        }

        @Override
        public void onAdClick(String s) {
            Logger.error(logTag, "onAdClick");
            if (callback != null) {
                callback.onClick(channelInfo);
            }
        }

        @Override
        public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
            Logger.error(logTag, "onAdFinish");

            if (onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
                if (callback != null) {
                    callback.onComplete(channelInfo);
                    callback.onReward(channelInfo);
                }
            }
        }

        @Override
        public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
            Logger.error(logTag, "onAdClose");
            if (callback != null) {
                callback.onClose(channelInfo);
            }
        }
    };
}
