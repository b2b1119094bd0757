/*
 * Wraps one interstitial ad from a channel SDK for a single channel configuration. init builds the
 * SDK ad object by reflection, and exec starts the load. The SDK then drives adListener: a valid
 * received ad is shown only when the strategy approves it. Open, exposure, click, cache and close
 * events are forwarded to the OpenAdListener callback. Failures are reported to the inherited
 * strategy with an error code and logged, and the ad object is destroyed and cleared on no-fill
 * and on close.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.InvocationTargetException;

public class InterstitialAdapter extends BaseAdTask<InterstitialAdapter> {

    public String tag = "";
    public UnifiedInterstitialAD ad;
    public Activity activity;
    public String packagePrefix = "";
    public String requestId = "";
    public AdInfo channelConfig;
    public OpenAdListener callback;

    public InterstitialAdapter() {
    }

    /**
     * channelConfig must not be null because every method dereferences it without a check, while
     * callback may be null since each use is guarded. The request id and config ids go into every
     * strategy error report.
     */
    public InterstitialAdapter(Activity activity, String tag, String channel, String packagePrefix, String requestId, AdInfo channelConfig, OpenAdListener callback) {
        this.activity = activity;
        this.tag = tag;
        this.packagePrefix = packagePrefix;
        this.requestId = requestId;
        this.channelConfig = channelConfig;
        this.callback = callback;
    }

    @Override
    public InterstitialAdapter init() {
        // Joins the package prefix with the SDK class's relative path, so prefix com.qq.e.ads
        // gives com.qq.e.ads.interstitial2.UnifiedInterstitialAD. The class is looked up by name
        // at run time.
        String classname = String.format("%s.%s", packagePrefix, "interstitial2.UnifiedInterstitialAD");

        try {
            // adListener is a field initializer, so it is already set when init runs after
            // construction. The constructor is looked up by Activity, String and listener
            // parameter types and is given the activity, the third-party ad id and that listener.
            ad = (UnifiedInterstitialAD) getInstanceConstructor(classname,
                    Activity.class,
                    String.class,
                    UnifiedInterstitialADListener.class)
                    .newInstance(activity,
                            channelConfig.getThirdAdsId(),
                            adListener
                    );
        } catch (NoSuchMethodException e) {
            // Every failure branch reports code 106 with the final flag false and leaves ad null,
            // so a later exec takes the 105 branch instead of loading.
            strategy.setError(channelConfig.getChannelNumber(), requestId, channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(), 106,
                    ErrorBuilder.error(channelConfig.getChannelName(),
                            channelConfig.getChannelNumber(),
                            106,
                            "Channel interface error " + e.getMessage()
                    ), false);
            Logger.error(tag,
                    new ErrorInfo(106,
                            "Channel interface error " + e.getMessage()
                    ));
        } catch (ClassNotFoundException e) {
            strategy.setError(channelConfig.getChannelNumber(), requestId, channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(), 106,
                    ErrorBuilder.error(channelConfig.getChannelName(),
                            channelConfig.getChannelNumber(),
                            106,
                            "No channel package at present " + e.getMessage()
                    ), false);
            Logger.error(tag,
                    new ErrorInfo(106,
                            "No channel package at present " + e.getMessage()
                    ));
        } catch (IllegalAccessException | InvocationTargetException e) {
            strategy.setError(channelConfig.getChannelNumber(), requestId, channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(), 106,
                    ErrorBuilder.error(channelConfig.getChannelName(),
                            channelConfig.getChannelNumber(),
                            106,
                            "unknown error " + e.getMessage()
                    ), false);
            Logger.error(tag,
                    new ErrorInfo(106,
                            "unknown error " + e.getMessage()
                    ));
        } catch (InstantiationException e) {
            strategy.setError(channelConfig.getChannelNumber(), requestId, channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(), 106,
                    ErrorBuilder.error(channelConfig.getChannelName(),
                            channelConfig.getChannelNumber(),
                            106,
                            "class init error " + e.getMessage()
                    ), false);
            Logger.error(tag,
                    new ErrorInfo(106,
                            "class init error " + e.getMessage()
                    ));
        }

        return this;
    }

    /**
     * Clearing the field makes a second call do nothing, so the ad is released only once even
     * though both onNoAD and onADClosed call this method.
     */
    public final void destroyAd() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public InterstitialAdapter exec() {
        // Checks run in this order. An empty ad id reports 107 with the final flag true. A built
        // ad tells the callback about the request before loading. A missing ad reports 105 with
        // the flag false.
        if (TextUtils.isEmpty(channelConfig.getThirdAdsId())) {
            strategy.setError(channelConfig.getChannelNumber(), requestId, channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(), 107, ErrorBuilder.error(channelConfig.getChannelName(),
                    channelConfig.getChannelNumber(),
                    107, "adId empty error"), true);
            Logger.error(new ErrorInfo(107,
                    "adId empty error"), true);
        } else if (ad != null) {
            if (null != callback) {
                callback.onRequest(channelConfig);
            }
            ad.loadAD();
        } else {
            strategy.setError(channelConfig.getChannelNumber(), requestId, channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(), 105, ErrorBuilder.error(channelConfig.getChannelName(),
                    channelConfig.getChannelNumber(),
                    105, "ad api object null"), false);
            Logger.error(tag, new ErrorInfo(105,
                    "ad api object null"));
        }

        return this;
    }

    public final UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            Logger.error(tag, "onADReceive");

            // The ad is shown here rather than in show(). It is shown only when it is still valid
            // and strategy.isTaskYes accepts this channel, request and id set. An invalid ad
            // reports 111 with the final flag true.
            if (ad != null) {
                if (ad.isValid()) {
                    if (strategy.isTaskYes(channelConfig.getChannelNumber(), requestId, channelConfig.getThirdAppId(), channelConfig.getThirdAdsId())) {
                        ad.show();
                    }
                } else {
                    strategy.setError(channelConfig.getChannelNumber(), requestId, channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(), 111,
                            ErrorBuilder.error(channelConfig.getChannelName(),
                                    channelConfig.getChannelNumber(),
                                    111,
                                    "invalid advertising! please request try again"
                            ), true);
                    Logger.error(tag,
                            new ErrorInfo(111,
                                    "invalid advertising! please request try again"
                            ));
                }
            } else {
                strategy.setError(channelConfig.getChannelNumber(), requestId, channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(), 105,
                        ErrorBuilder.error(channelConfig.getChannelName(),
                                channelConfig.getChannelNumber(),
                                105,
                                "ad api object empty error"
                        ), false);
                Logger.error(tag,
                        new ErrorInfo(105,
                                "ad api object empty error"
                        ));
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // The ad is destroyed before the report. The strategy error uses code 107, while the
            // built message keeps the SDK's own error code and text.
            destroyAd();
            strategy.setError(channelConfig.getChannelNumber(), requestId, channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(), 107,
                    ErrorBuilder.error(channelConfig.getChannelName(),
                            channelConfig.getChannelNumber(),
                            adError.getErrorCode(),
                            adError.getErrorMsg()
                    ), true);
            Logger.error(tag,
                    new ErrorInfo(107,
                            String.format("onNoAD: on ad error, %d, %s", adError.getErrorCode(), adError.getErrorMsg())
                    ));
        }

        @Override
        public void onADOpened() {
            Logger.error(tag, "onADOpened");

            if (null != callback) {
                callback.onOpen(channelConfig);
            }
        }

        @Override
        public void onADExposure() {
            Logger.error(tag, "onADExposure");

            if (null != callback) {
                callback.onExposure(channelConfig);
            }
        }

        @Override
        public void onADClicked() {
            Logger.error(tag, "onADClicked");

            if (null != callback) {
                callback.onClick(channelConfig);
            }
        }

        @Override
        public void onADLeftApplication() {
            Logger.error(tag, "onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            // The ad is released and the field cleared before the callback is told, so ad is
            // already null when onClose runs.
            destroyAd();
            Logger.error(tag, "onADClosed");

            if (null != callback) {
                callback.onClose(channelConfig);
            }
        }

        @Override
        public void onRenderSuccess() {
            Logger.error(tag, "onRenderSuccess");
        }

        @Override
        public void onRenderFail() {
            Logger.error(tag, "onRenderFail");
        }

        @Override
        public void onVideoCached() {
            Logger.error(tag, "onVideoCached");

            if (null != callback) {
                callback.onCached(channelConfig);
            }
        }
    };

    @Override
    public InterstitialAdapter show() {
        return this;
    }
}
