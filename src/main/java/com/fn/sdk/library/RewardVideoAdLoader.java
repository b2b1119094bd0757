/*
 * Loads a reward video ad from an SDK found by reflection under the configurable sdkPackage
 * prefix, then plays it as soon as it loads. init() gets the SDK's load manager through a static
 * getLoadManager method. exec() checks the ad id, builds a scene from the numeric id and starts an
 * asynchronous load whose result goes to rewardVideoListener. Each failure is reported to strategy
 * with code 105, 106 or 107 and logged rather than thrown. init() has to run before exec(), or
 * exec() reports 105 and stops.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class RewardVideoAdLoader extends BaseAdTask<RewardVideoAdLoader> {
    /**
     * Activity the loaded ad is shown in from onRewardVideoAdLoad.
     */
    public Activity activity;
    public String logTag = "";
    /**
     * Prefix for the reflective class names; for example "com.example" resolves
     * "com.example.api.KsAdSDK" and "com.example.api.KsScene$Builder".
     */
    public String sdkPackage = "";
    public String slotId = "";
    public RewardAdListener adCallback;
    /**
     * Set by init(); while it is still null, exec() reports code 105 and returns.
     */
    public KsLoadManager loadManager;
    public AdInfo adInfo;

    public RewardVideoAdLoader() {
    }

    @Override
    public RewardVideoAdLoader init() {
        // The null check lets init() be called more than once without fetching a new manager.
        if (loadManager == null) {
            try {
                Method method = getStaticMethod(String.format("%s.%s", sdkPackage, "api.KsAdSDK"), "getLoadManager");
                // The target is passed as null because getLoadManager is static; any failure
                // leaves loadManager null, so a later exec() reports 105.
                loadManager = (KsLoadManager) method.invoke(null);
            } catch (ClassNotFoundException e) {
                cleanup();
                // These init() failures pass false as the last argument, while an empty id in
                // exec() and an SDK onError pass true.
                strategy.setError(this.adInfo.getChannelNumber(),this.slotId,this.adInfo.getThirdAppId(),this.adInfo.getThirdAdsId(), 106, ErrorBuilder.error(this.adInfo.getChannelName(), this.adInfo.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
            } catch (NoSuchMethodException e) {
                cleanup();
                strategy.setError(this.adInfo.getChannelNumber(),this.slotId,this.adInfo.getThirdAppId(),this.adInfo.getThirdAdsId(), 106, ErrorBuilder.error(this.adInfo.getChannelName(), this.adInfo.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
            } catch (IllegalAccessException | InvocationTargetException e) {
                cleanup();
                strategy.setError(this.adInfo.getChannelNumber(),this.slotId,this.adInfo.getThirdAppId(),this.adInfo.getThirdAdsId(), 106, ErrorBuilder.error(this.adInfo.getChannelName(), this.adInfo.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
            }
        }
        return this;
    }

    @Override
    public RewardVideoAdLoader exec() {
        // adInfo is checked for null first so the id check cannot dereference it. A null adInfo is
        // only logged, because every strategy report needs channel data from adInfo.
        if (this.adInfo == null || TextUtils.isEmpty(this.adInfo.getThirdAdsId())) {
            cleanup();
            if (this.adInfo != null) {
                strategy.setError(this.adInfo.getChannelNumber(),this.slotId,this.adInfo.getThirdAppId(),this.adInfo.getThirdAdsId(), 107, ErrorBuilder.error(this.adInfo.getChannelName(), this.adInfo.getChannelNumber(), 107, "adId empty error"), true);
            }
            Logger.error(logTag, new ErrorInfo(107, "adId empty error"));
            return this;
        }
        // This is reached when init() was never called or its reflective lookup failed.
        if (loadManager == null) {
            cleanup();
            strategy.setError(this.adInfo.getChannelNumber(),this.slotId,this.adInfo.getThirdAppId(),this.adInfo.getThirdAdsId(), 105, ErrorBuilder.error(this.adInfo.getChannelName(), this.adInfo.getChannelNumber(), 105, "ad api object null"), false);
            Logger.error(logTag, new ErrorInfo(105, "ad api object null"));
            return this;
        }
        try {
            Constructor<?> constructor = getInstanceConstructor(String.format("%s.%s", this.sdkPackage, "api.KsScene$Builder"), long.class);
            // The id string is parsed into the Builder's long argument, so "12345" becomes 12345L.
            // A non-numeric id such as "abc" throws NumberFormatException, which the third catch
            // reports as a 106 "unknown error".
            KsScene.Builder builder = (KsScene.Builder) constructor.newInstance(Long.valueOf(this.adInfo.getThirdAdsId()));
            KsScene scene = builder.build();
            // onRequest fires only once the scene has been built, so a failed reflective build
            // never produces a request event.
            if (this.adCallback != null) {
                this.adCallback.onRequest(this.adInfo);
            }
            // The call returns at once, and the outcome arrives later in rewardVideoListener.
            loadManager.loadRewardVideoAd(scene, rewardVideoListener);
        } catch (ClassNotFoundException e) {
            cleanup();
            strategy.setError(this.adInfo.getChannelNumber(),this.slotId,this.adInfo.getThirdAppId(),this.adInfo.getThirdAdsId(), 106, ErrorBuilder.error(this.adInfo.getChannelName(), this.adInfo.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
            Logger.error(logTag, new ErrorInfo(106, "No channel package at present " + e.getMessage()));
        } catch (NoSuchMethodException e) {
            cleanup();
            strategy.setError(this.adInfo.getChannelNumber(),this.slotId,this.adInfo.getThirdAppId(),this.adInfo.getThirdAdsId(), 106, ErrorBuilder.error(this.adInfo.getChannelName(), this.adInfo.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
            Logger.error(logTag, new ErrorInfo(106, "Channel interface error " + e.getMessage()));
        } catch (IllegalAccessException | InvocationTargetException | NumberFormatException e) {
            cleanup();
            strategy.setError(this.adInfo.getChannelNumber(),this.slotId,this.adInfo.getThirdAppId(),this.adInfo.getThirdAdsId(), 106, ErrorBuilder.error(this.adInfo.getChannelName(), this.adInfo.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
            Logger.error(logTag, new ErrorInfo(106, "unknown error " + e.getMessage()));
        } catch (InstantiationException e) {
            cleanup();
            strategy.setError(this.adInfo.getChannelNumber(),this.slotId,this.adInfo.getThirdAppId(),this.adInfo.getThirdAdsId(), 106, ErrorBuilder.error(this.adInfo.getChannelName(), this.adInfo.getChannelNumber(), 106, "class init error " + e.getMessage()), false);
        }
        return this;
    }


    @Override
    public RewardVideoAdLoader show() {
        return this;
    }


    public final void cleanup() {

    }

    /**
     * Only stores its arguments; no SDK object exists until init() runs.
     */
    public RewardVideoAdLoader(Activity activity, String logTag, String channel, String sdkPackage, String slotId, AdInfo adInfo, RewardAdListener adCallback) {
        this.activity = activity;
        this.logTag = logTag;
        this.sdkPackage = sdkPackage;
        this.slotId = slotId;
        this.adInfo = adInfo;
        this.adCallback = adCallback;
        cleanup();
    }


    /**
     * The callbacks read the outer fields (adInfo, slotId, adCallback, activity) at the moment
     * they fire, not at the moment the listener is created.
     */
    public final KsLoadManager.RewardVideoAdListener rewardVideoListener = new KsLoadManager.RewardVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            cleanup();
            // strategy gets code 107, while the SDK's own code and message go into the error
            // detail.
            strategy.setError(adInfo.getChannelNumber(),slotId,adInfo.getThirdAppId(),adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), code, msg), true);
            Logger.error(logTag, new ErrorInfo(107, String.format("[%s] onError: on ad error, %d, %s", logTag, code, msg)));
        }

        @Override
        public void onRequestResult(int adNumber) {
            Logger.error(logTag, String.format("[%s] onRequestResult:adNumber=%d", logTag, adNumber));
        }


        @Override
        public void onRewardVideoAdLoad(List<KsRewardVideoAd> ad) {
            Logger.error(logTag, "onRewardVideoAdLoad");
            // Only the first ad in the list is used. An empty or null list, or an ad that is not
            // enabled, ends the load with no callback and no error report.
            if (ad != null && ad.size() > 0) {
                KsRewardVideoAd rewardVideoAd = ad.get(0);
                if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
                    // SDK events map to adCallback as follows: click goes to onClick, page dismiss
                    // to onClose, reward verify to onReward, play end to onComplete and play start
                    // to onExpose.
                    rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            Logger.error(logTag, "onAdClicked");
                            if (adCallback != null) {
                                adCallback.onClick(adInfo);
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            Logger.error(logTag, "onPageDismiss");
                            if (adCallback != null) {
                                adCallback.onClose(adInfo);
                            }
                        }

                        @Override
                        public void onRewardVerify() {
                            Logger.error(logTag, "onRewardVerify");
                            if (adCallback != null) {
                                adCallback.onReward(adInfo);
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            Logger.error(logTag, "onVideoPlayEnd");
                            if (adCallback != null) {
                                adCallback.onComplete(adInfo);
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            // A playback error is only logged and is not forwarded to adCallback.
                            Logger.error(logTag, "onVideoPlayError");
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Logger.error(logTag, "onVideoPlayStart");
                            if (adCallback != null) {
                                adCallback.onExpose(adInfo);
                            }
                        }
                    });
                    // strategy is asked again after the load. When it answers no, the ad is
                    // neither reported as loaded nor shown.
                    boolean hasTask=strategy.isTaskYes(adInfo.getChannelNumber(),slotId,adInfo.getThirdAppId(),adInfo.getThirdAdsId());
                    if(hasTask){
                        if (adCallback != null) {
                            adCallback.onLoaded(adInfo);
                        }
                        // The show call passes null as its second argument.
                        rewardVideoAd.showRewardVideoAd(activity, null);
                    }
                }
            }
        }

    };


}
