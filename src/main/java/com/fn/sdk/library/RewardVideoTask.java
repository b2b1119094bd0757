/*
 * Requests and shows a rewarded video through the Yd SDK for one AdInfo, forwarding events to a
 * RewardAdListener and reporting failures to the inherited strategy with slotId as the second key.
 * init() must come first: it builds the YdVideo from a Builder created by reflection and fires
 * onRequest. exec() then asks the video for a reward ad on the UI thread. Display happens only in
 * onVideoPrepared, and only when strategy.isTaskYes holds.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.yd.base.interfaces.AdViewVideoListener;
import com.yd.config.exception.YdError;
import com.yd.ydsdk.YdVideo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RewardVideoTask extends BaseAdTask<RewardVideoTask> {
    public String logTag = "", packageName = "", slotId = "";
    public Activity activity = null;
    public RewardAdListener listener = null;
    public AdInfo adInfo;
    public YdVideo video = null;

    public RewardVideoTask() {
    }

    public RewardVideoTask(Activity activity, String logTag, String channel, String packageName, String slotId, AdInfo adInfo, RewardAdListener listener) {
        this.activity = activity;
        this.logTag = logTag;
        this.packageName = packageName;
        this.slotId = slotId;
        this.adInfo = adInfo;
        this.listener = listener;
        reset();
    }

    @Override
    public RewardVideoTask show() {
        return this;
    }

    @Override
    public RewardVideoTask exec() {
        //加载广告触发
        if (null != adInfo && !TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            if (null != video) {
                // requestRewardVideo runs through runOnUiThread, which runs at once on the UI
                // thread or posts to it otherwise; activity must be non-null here.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        video.requestRewardVideo();
                    }
                });
            } else {
                reset();
                // video is still null, so init() was not called or failed, and the strategy
                // records 105.
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 105, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 105, "ad api object null"), false);
                Logger.error(logTag, new ErrorInfo(105, "ad api object null"));
            }
        } else {
            reset();
            if (null != adInfo) {
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 107, "adId empty error"), true);
            }
            Logger.error(logTag, new ErrorInfo(107, "adId empty error"));
        }
        return this;
    }

    //初始化广告对象
    @Override
    public RewardVideoTask init() {
        // The guard means the Builder is created and onRequest fired only while no video exists.
        if (null == video) {
            try {
                // The $ form is the binary name of a nested class, which Class.forName needs; with
                // packageName p the lookup is p.YdVideo$Builder, taking one Context argument.
                Constructor<?> ctor = getInstanceConstructor(String.format("%s.%s", packageName, "YdVideo$Builder"), Context.class);
                YdVideo.Builder builder = (YdVideo.Builder) ctor.newInstance(activity);
                // onRequest fires in init(), before the video is built, rather than when exec()
                // sends the request.
                if (null != listener) listener.onRequest(adInfo);
                // The ad id becomes the SDK key, and videoListener receives every event of this
                // video.
                video = builder.setKey(adInfo.getThirdAdsId())
                        .setVideoListener(videoListener)
                        .build();
            } catch (ClassNotFoundException e) {
                reset();
                // Every construction failure leaves video null and reports 106, differing only in
                // the message prefix.
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
            } catch (NoSuchMethodException e) {
                reset();
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                reset();
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
            }
        }
        return this;
    }

    public final void reset() {
    }

    //视频广告事件监听
    public final AdViewVideoListener videoListener = new AdViewVideoListener() {
        @Override
        public void onAdShow() {
            Logger.error(logTag, "onAdShow");
            if (null != listener) listener.onShow(adInfo);
        }

        @Override
        public void onAdFailed(YdError error) {
            // YdError gives an int code directly, so it goes into the built error unparsed; the
            // strategy itself records 107.
            strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), error.getCode(), error.getMsg()), true);
            Logger.error(logTag, new ErrorInfo(107, String.format("onAdError: on ad error, %d, %s", error.getCode(), error.getMsg())));
        }

        @Override
        public void onVideoReward() {
            Logger.error(logTag, "onVideoReward");
            if (null != listener) listener.onReward(adInfo);
        }

        @Override
        public void onVideoPrepared() {//视频加载成功
            // The two checks are independent: isEvent decides whether onLoaded is sent and
            // isTaskYes decides whether the video is shown, so both, either or neither can happen.
            if (strategy.isEvent(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId())) if (null != listener) listener.onLoaded(adInfo);
            if (strategy.isTaskYes(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId())) {
                if (null != video && video.isReady()) {
                    // isReady is checked at display time, so a prepared video the SDK no longer
                    // reports ready falls to the error branch.
                    video.show();
                } else {
                    // The strategy records 107 while the built error carries 110 with a retry
                    // message.
                    strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 110, "onVideoReady: video ad no ready, try again"), true);
                }
            }
        }

        @Override
        public void onVideoCompleted() {
            Logger.error(logTag, "onVideoCompleted");
            // onComplete is separate from onReward, so a listener may receive either or both, in
            // the order the SDK calls them.
            if (null != listener) listener.onComplete(adInfo);
        }

        @Override
        public void onSkipVideo() {
            Logger.error(logTag, "onSkipVideo");
        }

        @Override
        public void onAdClick(String downpoint) {
            Logger.error(logTag, "onAdClick");
            if (null != listener) listener.onClick(adInfo);
        }

        @Override
        public void onAdClose() {
            Logger.error(logTag, "onAdClose");
            if (null != listener) listener.onClose(adInfo);
        }
    };

}
