/*
 * Adapts an Alibaba cloudcode interstitial loader to the library's ad-task flow. init() builds the
 * loader by reflection, exec() attaches a slot and listeners and starts loading, and the listeners
 * turn SDK events into OpenAdListener callbacks. Calls must go init() then exec(); if init()
 * failed, the loader stays null and exec() does nothing beyond its ad-id check. Failures are
 * reported through the inherited strategy, with 106 for construction problems and 107 for missing
 * ad ids or load failures. Display happens inside loadSuccess, not in show().
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.cloudcode.AdLoadListener;
import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.InterstitialAdLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class AlibabaInterstitialAdapter extends BaseAdTask<AlibabaInterstitialAdapter> {
    /**
     * Tag passed to every Logger call in this adapter so its output can be filtered.
     */
    public String logTag = "";
    /**
     * Package prefix joined with a class name in init(); it must name the package holding a class
     * assignable to InterstitialAdLoader, or the cast there fails.
     */
    public String channelPackage = "";
    public Activity activity;
    public OpenAdListener callback;
    public AdInfo channelInfo;
    /**
     * Null until init() succeeds; exec() and loadSuccess read it, and init() keeps an existing
     * instance instead of rebuilding it.
     */
    public InterstitialAdLoader interstitialLoader;
    public String posId = "";

    public AlibabaInterstitialAdapter() {}

    public AlibabaInterstitialAdapter(
            Activity activity,
            String logTag,
            String channel,
            String channelPackage,
            String posId,
            AdInfo channelInfo,
            OpenAdListener callback
    ) {
        this.activity = activity;
        this.logTag = logTag;
        this.channelPackage = channelPackage;
        this.posId = posId;
        this.channelInfo = channelInfo;
        this.callback = callback;
    }


    @Override
    public AlibabaInterstitialAdapter show() {
        return this;
    }

    @Override
    public AlibabaInterstitialAdapter exec() {
        // An empty or null third-party ad id ends the task with error 107 before any SDK call is
        // made.
        if (TextUtils.isEmpty(channelInfo.getThirdAdsId())) {
            strategy.setError(channelInfo.getChannelNumber(), posId,
                    channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(),
                    107,
                    ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(),
                            107, "adId empty error"), true);
            Logger.error(logTag, new ErrorInfo(107, "adId empty error"));
        } else {
            // With a null loader, exec() returns without starting a load or reporting an error.
            if (interstitialLoader != null) {
                // The slot ties this load to the configured third-party ad id and marks it as an
                // interstitial.
                AdSlot slot = new AdSlot.Builder().slotId(channelInfo.getThirdAdsId()).slotType(AdSlotType.INTERSTITIAL).build();
                interstitialLoader.setAdSlot(slot);
                interstitialLoader.setAdLoadListener(new AdLoadListener() {
                    @Override
                    public void loadFail(String code, String msg) {
                        Logger.error(logTag, new ErrorInfo(107, String.format("loadFail: on ad error, %s, %s", code, msg)));

                        strategy.setError(channelInfo.getChannelNumber(), posId,
                                channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(),
                                107,
                                ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(),
                                        107, String.format("code:%s,msg:%s", code, msg)), true);
                    }

                    @Override
                    public void loadSuccess() {
                        Logger.error(logTag, "loadSuccess");
                        if (callback != null) {
                            callback.onCached(channelInfo);
                        }
                        if (strategy.isTaskYes(channelInfo.getChannelNumber(), posId, channelInfo.getThirdAppId(), channelInfo.getThirdAdsId())) {
                            if (interstitialLoader.isReadyToShow()) {
                                interstitialLoader.show();
                            }
                        }
                    }
                });
                // Both listeners and the request callback are set before loadAd(), so load and
                // interaction events have handlers from the start.
                interstitialLoader.setAdInteractListener(interactListener);
                if (callback != null) {
                    callback.onRequest(channelInfo);
                }
                interstitialLoader.loadAd();
            }
        }
        return this;
    }

    @Override
    public AlibabaInterstitialAdapter init() {
        // This guard makes repeated init() calls reuse the first loader.
        if (interstitialLoader == null) {
            try {
                // For example, a channelPackage of "com.alibaba.sdk.android.cloudcode" yields
                // "com.alibaba.sdk.android.cloudcode.InterstitialAdLoader".
                String sdkClassName = String.format("%s.%s", this.channelPackage, "InterstitialAdLoader");
                Constructor<?> constructor = getInstanceConstructor(sdkClassName, Context.class);

                // The Activity is passed as the constructor's Context argument.
                interstitialLoader = (InterstitialAdLoader) constructor.newInstance(activity);
            } catch (NoSuchMethodException e) {
                strategy.setError(channelInfo.getChannelNumber(), posId, channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(),
                        106,
                        ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(),
                                106, "Channel interface error " + e.getMessage()), false);
            } catch (ClassNotFoundException e) {
                strategy.setError(channelInfo.getChannelNumber(), posId, channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(),
                        106,
                        ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(),
                                106, "No channel package at present " + e.getMessage()), false);
            } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
                strategy.setError(channelInfo.getChannelNumber(), posId, channelInfo.getThirdAppId(), channelInfo.getThirdAdsId(),
                        106,
                        ErrorBuilder.error(channelInfo.getChannelName(), channelInfo.getChannelNumber(),
                                106, "unknown error " + e.getMessage()), false);
            }
        }
        return this;
    }

    /**
     * Maps SDK interaction events onto the callback: click goes to onClick, close to onClose, and
     * showing to onExposure, while onAction is only logged. As a final field it is created with
     * the instance, so it exists before exec() attaches it.
     */
    public final InterstitialAdLoader.AdInteractListener interactListener = new InterstitialAdLoader.AdInteractListener() {
        @Override
        public void onAction(int i, int i1) {
            Logger.error(logTag, String.format("onAction: %d, %d", i, i1));

        }

        @Override
        public void onClicked() {
            Logger.error(logTag, "onClicked");
            if (callback != null) {
                callback.onClick(channelInfo);
            }
        }

        @Override
        public void onClosed() {
            Logger.error(logTag, "onClosed");
            if (callback != null) {
                callback.onClose(channelInfo);
            }
        }

        @Override
        public void onShowed() {
            Logger.error(logTag, "onShowed");
            if (callback != null) {
                callback.onExposure(channelInfo);
            }
        }

    };
}
