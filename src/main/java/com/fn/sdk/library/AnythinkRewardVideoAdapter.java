/*
 * Requests a rewarded video ad through the AnyThink SDK and shows it as soon as it loads. init()
 * creates the SDK's ATRewardVideoAd by reflection and attaches rewardListener. exec() checks the
 * ad id, reports the request to adListener and starts the load. The listener then forwards
 * playback events to adListener, always passing this adapter's AdInfo, and shows the ad from the
 * loaded callback when the inherited strategy approves. Failures go to strategy.setError with
 * outer code 106 for reflection errors, 105 for a missing SDK object and 107 for an empty id or
 * SDK errors.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * @description: AnyThink聚合激励视频
 */
public class AnythinkRewardVideoAdapter extends BaseAdTask<AnythinkRewardVideoAdapter> {

    public Activity activity;
    public String logTag = "";
    public String slotId = "";
    public AdInfo adInfo;
    public RewardAdListener adListener;
    /**
     * Set to true right after the loaded callback calls show on the SDK object; volatile makes
     * that write visible to reads on other threads.
     */
    public volatile boolean shown;
    /**
     * 激励视频广告对象
     */
    public ATRewardVideoAd rewardVideoAd;

    /**
     * 使用默认构造函数，请按顺序执行 init()、exec()
     */
    public AnythinkRewardVideoAdapter() {
        super();
    }

    /**
     * 创建对象
     *
     * @param activity   上下文
     * @param logTag     日志TAG
     * @param channel    渠道号
     * @param packageName 渠道SDK包名
     * @param slotId     广告位ID
     * @param adInfo     adInfo对象
     * @param adListener 激励视频回调
     */
    public AnythinkRewardVideoAdapter(Activity activity, String logTag, String channel, String packageName, String slotId, AdInfo adInfo, RewardAdListener adListener) {
        super();
        this.activity = activity;
        this.logTag = logTag;
        this.slotId = slotId;
        this.adInfo = adInfo;
        this.adListener = adListener;
        // release() has an empty body, so this call currently changes no state.
        this.release();

    }

    @Override
    public AnythinkRewardVideoAdapter init() {
        // The SDK object is created only once, so repeated init() calls keep the existing instance
        // and listener.
        if (rewardVideoAd == null) {
            try {
                // The class name is built as "com.anythink.rewardvideo.api.ATRewardVideoAd", and
                // the lookup asks for a constructor taking (Context, String).
                Constructor<?> constructor = getInstanceConstructor(String.format("%s.%s", "com.anythink.rewardvideo", "api.ATRewardVideoAd"), Context.class, String.class);
                // The Activity is passed as the Context argument and the third-party ad id as the
                // String argument.
                rewardVideoAd = (ATRewardVideoAd) constructor.newInstance(activity, adInfo.getThirdAdsId());
                rewardVideoAd.setAdListener(rewardListener);
            } catch (ClassNotFoundException e) {
                release();
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
            } catch (NoSuchMethodException e) {
                release();
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                release();
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
            }
        }

        return this;
    }

    @Override
    public AnythinkRewardVideoAdapter exec() {
        // TextUtils.isEmpty is true for both null and "", so either kind of id is reported below
        // as code 107.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            if (rewardVideoAd != null) {
                // The listener is attached again here, so exec() still routes callbacks to
                // rewardListener after init() has run.
                rewardVideoAd.setAdListener(rewardListener);
                if (adListener != null) {
                    // onRequest is sent before load(), so adListener always sees the request
                    // before any load callback.
                    adListener.onRequest(adInfo);
                }
                rewardVideoAd.load();
            } else {
                release();
                strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 105, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 105, "ad api object null"), false);
                Logger.error(logTag, new ErrorInfo(105, "ad api object null"));
            }
        } else {
            release();
            strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 107, "adId empty error"), true);
            Logger.error(logTag, new ErrorInfo(107, "adId empty error"));
        }
        return this;
    }

    /**
     * This method does nothing; the ad is shown from onRewardedVideoAdLoaded instead.
     */
    @Override
    public AnythinkRewardVideoAdapter show() {
        return this;
    }

    /**
     * Several callbacks receive an ATAdInfo parameter named adInfo that hides the field, so they
     * use AnythinkRewardVideoAdapter.this.adInfo to pass the adapter's own AdInfo.
     */
    public ATRewardVideoExListener rewardListener = new ATRewardVideoExListener() {

        @Override
        public void onDeeplinkCallback(ATAdInfo adInfo, boolean b) {
            Logger.error(logTag, "onVideoAdPlayonRewardonDeeplinkCallback");
        }

        @Override
        public void onReward(ATAdInfo adInfo) {
            Logger.error(logTag, "onVideoAdPlayonReward");
            if (adListener != null) {
                adListener.onReward(AnythinkRewardVideoAdapter.this.adInfo);
            }
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                Logger.error(logTag, "onRewardedVideoAdClosed");
                if (adListener != null) {
                    adListener.onClose(AnythinkRewardVideoAdapter.this.adInfo);
                }
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            Logger.error(logTag, "onVideoAdLoadError");
            release();
            // No parameter hides the field here, so adInfo is the adapter's AdInfo; the SDK's
            // string code is parsed to an int, so "4001" becomes 4001, and a non-numeric code
            // would throw before setError runs.
            strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), Integer.parseInt(adError.getCode()), adError.getDesc()), true);
            Logger.error(logTag, new ErrorInfo(107, String.format("[%s] onVideoAdLoadError: on ad error, %d, %s", logTag, Integer.parseInt(adError.getCode()), adError.getDesc())));
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.error(logTag, "onVideoAdLoadSuccess");
            // When strategy.isTaskYes returns false, the loaded ad is neither reported to
            // adListener nor shown.
            if (strategy.isTaskYes(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId())) {
                // The ad is shown only if the SDK reports it ready; otherwise the error carries
                // outer code 107 and inner code 110.
                if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
                    if (adListener != null) {
                        adListener.onLoaded(AnythinkRewardVideoAdapter.this.adInfo);
                    }
                    // Shows into the Activity stored at construction.
                    rewardVideoAd.show(activity,null);
                    shown = true;
                } else {
                    strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 110, "onVideoReady: video ad no ready, try again"), true);
                }
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
            Logger.error(logTag, "onVideoAdClicked");
            if (adListener != null) {
                adListener.onClick(AnythinkRewardVideoAdapter.this.adInfo);
            }
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
            Logger.error(logTag, "onRewardedVideoAdPlayEnd");

            if (adListener != null) {
                adListener.onComplete(AnythinkRewardVideoAdapter.this.adInfo);
            }
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            // The isEvent check gates only the log line; setError below runs either way.
            if (strategy.isEvent(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId())) {
                Logger.error(logTag, "onVideoAdPlayError");

            }
            strategy.setError(adInfo.getChannelNumber(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 107, "onRewardedVideoAdPlayFailed : " + adError.toString()), true);
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
            Logger.error(logTag, "onVideoAdPlayStart");

            // A play start is reported to adListener as an exposure.
            if (adListener != null) {
                adListener.onExpose(AnythinkRewardVideoAdapter.this.adInfo);
            }
        }
    };

    /**
     * 当前无需释放资源
     */
    public final void release() {
    }


}
