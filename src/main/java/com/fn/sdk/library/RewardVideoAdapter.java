/*
 * Binds one channel's reward-video request to the third-party ad SDK found under channelPackage.
 * init looks up the SDK's ad manager by reflection. exec validates the ad id, fires onRequest and
 * requests a video with rewardListener. When the video loads, the SDK's interaction events are
 * passed on to the RewardAdListener, and the ad is shown at once if the inherited strategy still
 * treats this task as live. Call init before exec, because exec reports code 105 when no manager
 * was obtained; show does nothing.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.pelridex.sdk.WNAdManager;
import com.pelridex.sdk.WNAdSlot;
import com.pelridex.sdk.WNRewardVideoAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RewardVideoAdapter extends BaseAdTask<RewardVideoAdapter> {

    public String logTag = "";
    public String channelPackage = "";
    public String adAction = "";
    public Activity activity;
    public RewardAdListener listener;
    public AdInfo adChannel;

    /**
     * Stays null until init succeeds, and init skips the lookup once it is set.
     */
    public WNAdManager adManager;
    public WNRewardVideoAd rewardVideoAd;

    public RewardVideoAdapter() {
    }

    //初始化参数
    public RewardVideoAdapter(Activity activity, String logTag, String channel, String channelPackage, String adAction, AdInfo adChannel, RewardAdListener listener) {
        this.activity = activity;
        this.logTag = logTag;
        this.channelPackage = channelPackage;
        this.adAction = adAction;
        this.adChannel = adChannel;
        this.listener = listener;
    }

    @Override
    public RewardVideoAdapter init() {
        if (adManager == null) {
            try {
                // The class name is built as channelPackage plus ".WNAdSdk". Example: "a.b.sdk"
                // gives "a.b.sdk.WNAdSdk", and the static getAdManager is invoked with a null
                // receiver.
                Method staticMethod = getStaticMethod(String.format("%s.%s",this.channelPackage,"WNAdSdk"), "getAdManager");
                this.adManager = (WNAdManager) staticMethod.invoke(null);
                Log.e("xxx11","sss=>"+this.adManager);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                this.strategy.setError(this.adChannel.getChannelNumber(), this.adAction, this.adChannel.getThirdAppId(), this.adChannel.getThirdAdsId(), 106, ErrorBuilder.error(this.adChannel.getChannelName(), this.adChannel.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                this.strategy.setError(this.adChannel.getChannelNumber(), this.adAction, this.adChannel.getThirdAppId(), this.adChannel.getThirdAdsId(), 106, ErrorBuilder.error(this.adChannel.getChannelName(), this.adChannel.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                this.strategy.setError(this.adChannel.getChannelNumber(), this.adAction, this.adChannel.getThirdAppId(), this.adChannel.getThirdAdsId(), 106, ErrorBuilder.error(this.adChannel.getChannelName(), this.adChannel.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
            }
        }
        return this;
    }

    //执行广告请求
    @Override
    public RewardVideoAdapter exec() {

        // TextUtils.isEmpty also treats null as empty. A missing ad id reports 107 with a true
        // final flag, and no request is sent.
        if (TextUtils.isEmpty(this.adChannel.getThirdAdsId())) {
            this.strategy.setError(this.adChannel.getChannelNumber(), this.adAction, this.adChannel.getThirdAppId(), this.adChannel.getThirdAdsId(), 107, ErrorBuilder.error(this.adChannel.getChannelName(), this.adChannel.getChannelNumber(), 107, "adId empty error"), true);
            Logger.error(this.logTag, new ErrorInfo(107, "adId empty error"));
        } else {
            Log.e("xxx","sss=>"+adManager);
            if (this.adManager != null) {
                if (this.listener != null) {
                    this.listener.onRequest(this.adChannel);
                }
                // The slot carries the channel's third-party ad id, user id and extra info; the
                // result arrives asynchronously through rewardListener.
                WNAdSlot wnAdSlot = new WNAdSlot.Builder()
                        .setSlotId(this.adChannel.getThirdAdsId())
                        .setUserId(this.adChannel.getUserId())
                        .setMediaExtra(this.adChannel.getExtraInfo())
                        .build();
                this.adManager.loadRewardVideoAd(wnAdSlot,rewardListener);
            } else {
                this.strategy.setError(this.adChannel.getChannelNumber(), this.adAction, this.adChannel.getThirdAppId(), this.adChannel.getThirdAdsId(), 105, ErrorBuilder.error(this.adChannel.getChannelName(), this.adChannel.getChannelNumber(), 105, "ad api object null"), false);
            }
        }

        return this;
    }

    @Override
    public RewardVideoAdapter show() {

        return this;
    }

    /**
     * Built when the adapter is constructed, but it reads adChannel, adAction, listener and
     * strategy only when a callback runs, so their current values are used.
     */
    public final WNRewardVideoAd.RewardVideoAdListener rewardListener = new WNRewardVideoAd.RewardVideoAdListener() {

        @Override
        public void onError(int code, String message) {
            Logger.error(logTag, "onPlayedError: " + message);
            // Load errors go through strategy.setError only; this callback does not call the
            // RewardAdListener itself.
            strategy.setError(adChannel.getChannelNumber(), adAction, adChannel.getThirdAppId(), adChannel.getThirdAdsId(), 107, ErrorBuilder.error(adChannel.getChannelName(), adChannel.getChannelNumber(), 120, "onPlayedError: " + message), true);
        }

        @Override
        public void onLoad(WNRewardVideoAd ad) {
            // onLoaded fires before the liveness check below, so it is reported even when the ad
            // is then not shown.
            if (listener != null) {
                listener.onLoaded(adChannel);
            }
            // Attached before showRewardVideoAd is called, so the events caused by showing are
            // passed on.
            ad.setInteractionListener(new WNRewardVideoAd.InteractionListener() {

                @Override
                public void onAdClick() {
                    Logger.error(logTag, "onAdClick");
                    if (listener != null) {
                        listener.onClick(adChannel);
                    }
                }

                @Override
                public void onAdClose() {
                    Logger.error(logTag, "onAdClose");
                    if (listener != null) {
                        listener.onClose(adChannel);
                    }
                }

                @Override
                public void onAdShow() {
                    Logger.error(logTag, "onAdShow");
                    if (listener != null) {
                        listener.onShow(adChannel);
                    }
                }

                @Override
                public void onRewardVerify(boolean isReward, int rewardAmount, String rewardName) {
                    Logger.error(logTag, "onRewardVerify");
                    // Only a verified reward triggers onReward; the amount and name are not passed
                    // on.
                    if (isReward) {
                        if (listener != null) {
                            listener.onReward(adChannel);
                        }
                    }
                }

                @Override
                public void onVideoComplete() {
                    Logger.error(logTag, "onVideoComplete");
                    if (listener != null) {
                        listener.onComplete(adChannel);
                    }
                }
            });
            // 在获取到广告后展示, 检查广告状态是否正常
            if (strategy.isTaskYes(adChannel.getChannelNumber(), adAction, adChannel.getThirdAppId(), adChannel.getThirdAdsId())) {
                // When isTaskYes is false, the loaded ad is dropped and rewardVideoAd keeps its
                // previous value.
                rewardVideoAd = ad;
                rewardVideoAd.showRewardVideoAd(activity);
            }
        }
    };

}
