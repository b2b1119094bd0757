/*
 * Loads and plays a rewarded video through a video manager obtained by reflection, forwarding the
 * manager's events to a RewardAdListener and failures to the inherited strategy. init() creates
 * the manager once; exec() checks the order, fires onRequest, and on the UI thread starts the load
 * and attaches videoListener. When the video is ready, the listener plays it only if the strategy
 * still accepts this request and the manager reports itself ready. show() does nothing but return
 * the task.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnotra.open.VideoManager;
import com.jalnotra.open.interfaces.AdViewVideoListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VideoAdTask extends BaseAdTask<VideoAdTask> {

    public String tag = "";
    /**
     * Passed to the strategy in the position where NativeExpressAdTask passes its request id, so
     * it keys this task's errors and isTaskYes checks.
     */
    public String adAction = "";
    public Activity activity;

    public AdInfo adOrder;
    public RewardAdListener callback;

    /**
     * Null until init() succeeds; exec() reports 105 while it stays null.
     */
    public VideoManager videoManager = null;

    public VideoAdTask() {}

    public VideoAdTask(Activity activity,
                String tag,
                String channel,
                String packageName,
                String adAction,
                AdInfo adOrder,
                RewardAdListener callback) {
        this.activity = activity;
        this.tag = tag;
        this.adAction = adAction;
        this.adOrder = adOrder;
        this.callback = callback;
    }

    @Override
    public VideoAdTask init() {
        // Skips creation once a manager exists; after a failed attempt it is still null, so
        // calling init() again retries.
        if (this.videoManager == null) {
            try {
                // Static factory invoked below with a null receiver; a missing class or method
                // goes to the catch blocks, each reporting code 106 with a false flag.
                Method createVideoAd = getStaticMethod(String.format("%s.%s", "com.jalnotra.open", "AdManager"), "createVideoAd");

                this.videoManager = (VideoManager) createVideoAd.invoke(null);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                strategy.setError(adOrder.getChannelNumber(), adAction, this.adOrder.getThirdAppId(), this.adOrder.getThirdAdsId(), 106, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                strategy.setError(adOrder.getChannelNumber(), adAction, this.adOrder.getThirdAppId(), this.adOrder.getThirdAdsId(), 106, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                strategy.setError(adOrder.getChannelNumber(), adAction, this.adOrder.getThirdAppId(), this.adOrder.getThirdAdsId(), 106, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
            }
        }
        return this;
    }

    @Override
    public VideoAdTask show() {
        return this;
    }

    @Override
    public VideoAdTask exec() {
        // The empty ad id is checked before the manager, so it is reported with 107 and true even
        // when init() failed; a null manager gives 105 with false and, unlike the id case, no log
        // line.
        if (TextUtils.isEmpty(adOrder.getThirdAdsId())) {
            strategy.setError(adOrder.getChannelNumber(), adAction, this.adOrder.getThirdAppId(), this.adOrder.getThirdAdsId(), 107, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), 107, "adId empty error"), true);

            Logger.error(tag, new ErrorInfo(107, "adId empty error"));
        } else if (videoManager == null) {
            strategy.setError(adOrder.getChannelNumber(), adAction, this.adOrder.getThirdAppId(), this.adOrder.getThirdAdsId(), 105, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), 105, "ad api object null"), false);
        } else {
            if (callback != null) {
                callback.onRequest(adOrder);
            }
            // Load and listener setup are posted to the UI thread, so exec() returns before they
            // run; within the Runnable the listener is attached right after loadVideoAd is called.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    videoManager.loadVideoAd(activity, adOrder.getThirdAppId(),adOrder.getThirdAdsId());

                    videoManager.setVideoListener(videoListener);
                }
            });
        }
        return this;
    }

    public final AdViewVideoListener videoListener = new AdViewVideoListener() {

        @Override
        public void onReceivedVideo() {

            // Receipt of the video maps to onCached; playback readiness is reported separately in
            // onVideoReady.
            Logger.error(tag, "onReceivedVideo");

            if (callback != null) {
                callback.onCached(adOrder);
            }
        }

        @Override
        public void onFailedReceivedVideo(String error) {
            Logger.error(tag, new ErrorInfo(107, "onFailedReceivedVideo : " + error));

            strategy.setError(adOrder.getChannelNumber(), adAction, adOrder.getThirdAppId(), adOrder.getThirdAdsId(), 107, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), 107, "onFailedReceivedVideo : " + error), true);
        }

        @Override
        public void onVideoReady() {

            // onLoaded is reported before the strategy check, so it fires even when playback is
            // then refused.
            Logger.error(tag, "onVideoReady");

            if (callback != null) {
                callback.onLoaded(adOrder);
            }

            // If isTaskYes answers no, nothing more happens here: no playback and no error. If it
            // answers yes but the manager is not ready, the error carries detail code 110 under
            // reported code 107.
            if (strategy.isTaskYes(adOrder.getChannelNumber(), adAction, adOrder.getThirdAppId(), adOrder.getThirdAdsId())) {
                if (videoManager != null && videoManager.isReady()) {

                    videoManager.playVideo(activity);

                } else {
                    strategy.setError(adOrder.getChannelNumber(), adAction, adOrder.getThirdAppId(), adOrder.getThirdAdsId(), 107, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), 110, "onVideoReady: video ad no ready, try again"), true);
                }
            }
        }

        @Override
        public void onRewarded(String rewardName) {

            // rewardName is not passed on; the callback receives only the order.
            Logger.error(tag, "onRewarded");

            if (callback != null) {
                callback.onReward(adOrder);
            }
        }

        @Override
        public void onVideoClicked() {

            Logger.error(tag, "onVideoClicked");

            if (callback != null) {
                callback.onClick(adOrder);
            }
        }

        @Override
        public void onVideoStartPlayed() {

            Logger.error(tag, "onVideoStartPlayed");

            if (callback != null) {
                callback.onExpose(adOrder);
            }
        }

        @Override
        public void onVideoFinished() {

            Logger.error(tag, "onVideoFinished");

            if (callback != null) {
                callback.onComplete(adOrder);
            }
        }

        @Override
        public void onVideoClosed() {

            Logger.error(tag, "onVideoClosed");

            if (callback != null) {
                callback.onClose(adOrder);
            }
        }

        @Override
        public void onPlayedError(String error) {
            Logger.error(tag, "onPlayedError: " + error);

            // Playback errors use detail code 120 under reported code 107 with a true flag; no
            // close callback is sent from here.
            strategy.setError(adOrder.getChannelNumber(), adAction, adOrder.getThirdAppId(), adOrder.getThirdAdsId(), 107, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), 120, "onPlayedError: " + error), true);

        }
    };

}
