/*
 * Runs a Oneway interstitial ad as a BaseAdTask. init creates one OWInterstitialAd by reflection,
 * passing the interstitialAdListener field as its callback. exec checks the ad id, tells the
 * OpenAdListener a request started and calls loadAd. Showing happens in the listener's onAdReady,
 * not in show(), and only when the inherited strategy's isTaskYes allows it. Other SDK callbacks
 * are forwarded to the OpenAdListener or reported to the strategy. init must run before exec: if
 * creation fails, interstitialAd stays null and exec reports error 105.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OnewayInterstitialAdapter extends BaseAdTask<OnewayInterstitialAdapter> {

    public AdInfo adBean;

    public String sdkName = "";
    public String packageName = "";

    public Activity context;
    public OpenAdListener listener;

    public String adAction = "";

    public OWInterstitialAd interstitialAd ;

    public OnewayInterstitialAdapter() {
    }

    /**
     * The channel argument is accepted for signature compatibility but not stored.
     */
    public OnewayInterstitialAdapter(Activity context, String sdkName, String channel, String packageName, String adAction, AdInfo adBean, OpenAdListener listener) {
        this.context = context;
        this.sdkName = sdkName;
        this.packageName = packageName;
        this.adAction = adAction;
        this.adBean = adBean;
        this.listener = listener;
    }

    @Override
    public OnewayInterstitialAdapter init() {
        // Creation happens at most once per adapter; if an earlier attempt failed the field is
        // still null, so calling init again retries it.
        if (interstitialAd==null) {
            try {
                // If packageName were mobi.oneway.export, matching the imports, the class name
                // would be "mobi.oneway.export.Ad.OWInterstitialAd". The listener field is already
                // set here, because field initializers run during construction.
                interstitialAd = (OWInterstitialAd) getInstanceConstructor(
                        String.format("%s.%s", packageName, "Ad.OWInterstitialAd")
                        , Activity.class, String.class, OWInterstitialAdListener.class
                ).newInstance(context, adBean.getThirdAdsId(), interstitialAdListener);

            } catch (NoSuchMethodException e) {
                // Failures are reported to the strategy with code 106 but not logged, and leave
                // interstitialAd null so exec later reports 105 as well.
                strategy.setError(
                        adBean.getChannelNumber()
                        , adAction
                        , adBean.getThirdAppId()
                        , adBean.getThirdAdsId()
                        , 106
                        , ErrorBuilder.error(
                                adBean.getChannelName()
                                , adBean.getChannelNumber()
                                , 106
                                , "Channel interface error " + e.getMessage()
                        )
                        , false
                );
            } catch (ClassNotFoundException e) {
                strategy.setError(
                        adBean.getChannelNumber()
                        , adAction
                        , adBean.getThirdAppId()
                        , adBean.getThirdAdsId()
                        , 106
                        , ErrorBuilder.error(
                                adBean.getChannelName()
                                , adBean.getChannelNumber()
                                , 106
                                , "No channel package at present " + e.getMessage()
                        )
                        , false
                );
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                strategy.setError(
                        adBean.getChannelNumber()
                        , adAction
                        , adBean.getThirdAppId()
                        , adBean.getThirdAdsId()
                        , 106
                        , ErrorBuilder.error(
                                adBean.getChannelName()
                                , adBean.getChannelNumber()
                                , 106
                                , String.format("unknown error %s", e.getMessage())
                        )
                        , false
                );
            }
        }
        return this;
    }

    @Override
    public OnewayInterstitialAdapter exec() {
        // The ad id is checked only here, after init has already passed it to the constructor; an
        // empty id yields 107 and no load.
        if (TextUtils.isEmpty(adBean.getThirdAdsId())) {
            // 广告位Id为空
            strategy.setError(
                    adBean.getChannelNumber()
                    , adAction
                    , adBean.getThirdAppId()
                    , adBean.getThirdAdsId()
                    , 107
                    , ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 107, "adId empty error")
                    , true
            );
            Logger.error(
                    sdkName
                    , new ErrorInfo(107, "adId empty error")
            );
            return  this;
        }else{
            if (interstitialAd != null) {
                // onRequest fires before loadAd so the listener sees the request even if the SDK
                // calls back synchronously.
                if (listener != null) {
                    listener.onRequest(adBean);
                }
                // Loading is asynchronous; the outcome arrives through onAdReady or onSdkError.
                interstitialAd.loadAd();

            } else {
                strategy.setError(
                        adBean.getChannelNumber()
                        , adAction
                        , adBean.getThirdAppId()
                        , adBean.getThirdAdsId()
                        , 105
                        , ErrorBuilder.error(
                                adBean.getChannelName(),
                                adBean.getChannelNumber(),
                                105,
                                "ad api object null"
                        )
                        , false
                );
                Logger.error(
                        sdkName
                        , new ErrorInfo(105, "ad api object null")
                );
            }
        }
        return this;
    }

    @Override
    public OnewayInterstitialAdapter show() {
        // Intentionally returns without displaying; onAdReady shows the ad as soon as it loads.
        return this;
    }

    /**
     * Bridges SDK events to the OpenAdListener; every forward checks for a null listener, so the
     * adapter also works with no listener.
     */
    public final OWInterstitialAdListener interstitialAdListener = new OWInterstitialAdListener() {
        @Override
        public void onAdShow(String s) {
            Logger.error(sdkName, "onAdShow");
            if (listener != null) {
                listener.onExposure(adBean);
            }
        }

        @Override
        public void onAdClick(String s) {
            Logger.error(sdkName, "onAdClick");
            if (listener != null) {
                listener.onClick(adBean);
            }
        }

        @Override
        public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
            Logger.error(sdkName, "onAdClose");
            if (listener != null) {
                listener.onClose(adBean);
            }
        }

        @Override
        public void onAdReady() {
            // If the strategy no longer accepts this task, the loaded ad is dropped silently, with
            // no show and no callback.
            if (strategy.isTaskYes(
                    adBean.getChannelNumber()
                    , adAction
                    , adBean.getThirdAppId()
                    , adBean.getThirdAdsId())) {
                // isReady is checked again before showing, so a ready event without a usable ad
                // does nothing.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    if (listener != null) {
                        listener.onCached(adBean);
                    }
                    // Callback order is onCached, then the SDK show call, then onOpen; onExposure
                    // comes later from onAdShow.
                    interstitialAd.show(context);
                    if (listener != null) {
                        listener.onOpen(adBean);
                    }
                }
            }
        }

        @Override
        public void onSdkError(OnewaySdkError sdkError, String message) {
            // Unlike init's 106 reports, SDK errors use code 107 and pass true as the last
            // argument.
            strategy.setError(
                    adBean.getChannelNumber()
                    , adAction
                    , adBean.getThirdAppId()
                    , adBean.getThirdAdsId()
                    , 107
                    , ErrorBuilder.error(
                            adBean.getChannelName(),
                            adBean.getChannelNumber(),
                            107,
                            message
                    )
                    , true
            );

            // For a message "timeout" the logged text is "onSdkError: on ad error, 107, timeout".
            Logger.error(sdkName, new ErrorInfo(107, String.format("onSdkError: on ad error, %d, %s", 107, message)));
        }

        @Override
        public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
            // Only logged; the OpenAdListener hears nothing at this point, and the close is
            // forwarded through onAdClose instead.
            Logger.error(sdkName, "onAdFinish");
        }
    };
}
