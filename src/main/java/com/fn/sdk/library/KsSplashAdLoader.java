/*
 * Loads a Kuaishou splash ad through the kwad SDK API and puts the returned view into a container.
 * The SDK entry points are reached by reflection under the configured sdkPackage. init() must run
 * before exec(): init obtains a KsLoadManager from the static getLoadManager method. exec() builds
 * a KsScene from the numeric third-party ad id and starts an asynchronous splash load that reports
 * back to splashListener. That listener forwards load, exposure, click and close events to the
 * NativeAdListener. Every failure is reported through the inherited strategy and the Logger rather
 * than thrown, so callers always get the task back.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A single-use task object: the public fields hold everything the callbacks read later, and the
 * type parameter lets init() and exec() chain by returning this.
 */
public class KsSplashAdLoader extends BaseAdTask<KsSplashAdLoader> {
    public Activity activity;
    public AdInfo channelConfig;
    public String sdkName = "";
    public String sdkPackage = "";
    public String posId = "";
    /**
     * May be null; every callback checks it before forwarding, so a null listener only silences
     * events.
     */
    public NativeAdListener listener;
    /**
     * Receives the splash view on a successful load; it is dereferenced only when
     * strategy.isTaskYes allows the view to be shown.
     */
    public ViewGroup container;
    /**
     * Stays null until init() succeeds, and exec() refuses to load while it is null.
     */
    public KsLoadManager loadManager;

    /**
     * Leaves channelConfig null, so the fields must be assigned before init() or exec(), both of
     * which dereference it.
     */
    public KsSplashAdLoader() {}

    public KsSplashAdLoader(Activity activity, String sdkName, String channel, String sdkPackage,
                           ViewGroup container, String posId, AdInfo config, NativeAdListener listener) {
        this.sdkName = sdkName;
        this.sdkPackage = sdkPackage;
        this.activity = activity;
        this.container = container;
        this.posId = posId;
        this.channelConfig = config;
        this.listener = listener;
    }

    @Override
    public KsSplashAdLoader exec() {

        // TextUtils.isEmpty is true for both null and "", so a missing ad id stops the request
        // before any SDK call and no onRequest is sent.
        if (TextUtils.isEmpty(channelConfig.getThirdAdsId())) {
            this.strategy.setError(channelConfig.getChannelNumber(), this.posId,
                    channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                    107,
                    ErrorBuilder.error(channelConfig.getChannelName(),
                            channelConfig.getChannelNumber(),
                            106,
                            "adId empty error"), true);
            Logger.error(sdkName, new ErrorInfo(107, "adId empty error"));
        } else {
            // A null manager means init() was not called or its reflective lookup failed; that
            // case falls to the error branch below.
            if (loadManager != null) {

                // The "$" names the nested Builder class for reflection; with sdkPackage
                // "com.kwad.sdk" the class loaded is "com.kwad.sdk.api.KsScene$Builder". Its
                // constructor takes a primitive long, so an id such as "abc" makes Long.parseLong
                // throw NumberFormatException, which is caught below.
                try {
                    // the scene builder is created reflectively from the configured SDK package
                    KsScene.Builder builder = (KsScene.Builder) getInstanceConstructor(
                            String.format("%s.%s", sdkPackage, "api.KsScene$Builder"), long.class)
                            .newInstance(Long.parseLong(channelConfig.getThirdAdsId()));
                    KsScene scene = builder.build();

                    // onRequest fires only after the scene was built, so reflection or parse
                    // failures report an error without a preceding request event.
                    if (listener != null)
                        listener.onRequest(channelConfig);
                    // Returns before the ad arrives; the outcome is delivered later to
                    // splashListener's onError or onSplashScreenAdLoad.
                    loadManager.loadSplashScreenAd(scene, splashListener);
                } catch (NoSuchMethodException ex) {
                    // Each catch sends the same error code with its own message prefix and then
                    // logs, so exec() still returns normally and the caller cannot tell success
                    // from failure by the return value.
                    this.strategy.setError(channelConfig.getChannelNumber(), this.posId,
                            channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                            106,
                            ErrorBuilder.error(channelConfig.getChannelName(),
                                    channelConfig.getChannelNumber(),
                                    106,
                                    "No channel package at present " + ex.getMessage()), false);
                    Logger.error(sdkName, new ErrorInfo(106, "No channel package at present " + ex.getMessage()));
                } catch (ClassNotFoundException ex) {
                    this.strategy.setError(channelConfig.getChannelNumber(), this.posId,
                            channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                            106,
                            ErrorBuilder.error(channelConfig.getChannelName(),
                                    channelConfig.getChannelNumber(),
                                    106,
                                    "Channel interface error " + ex.getMessage()), false);
                    Logger.error(sdkName, new ErrorInfo(106, "Channel interface error " + ex.getMessage()));
                } catch (IllegalAccessException | InvocationTargetException | NumberFormatException e) {
                    this.strategy.setError(channelConfig.getChannelNumber(), this.posId,
                            channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                            106,
                            ErrorBuilder.error(channelConfig.getChannelName(),
                                    channelConfig.getChannelNumber(),
                                    106,
                                    "unknown error " + e.getMessage()), false);
                    Logger.error(sdkName, new ErrorInfo(106, "unknown error " + e.getMessage()));
                } catch (InstantiationException e) {
                    this.strategy.setError(channelConfig.getChannelNumber(), this.posId,
                            channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                            106,
                            ErrorBuilder.error(channelConfig.getChannelName(),
                                    channelConfig.getChannelNumber(),
                                    106,
                                    "api init error " + e.getMessage()), false);
                    Logger.error(sdkName, new ErrorInfo(106, "class init error " + e.getMessage()));
                }
            } else {
                // Reached when exec() runs without a load manager.
                this.strategy.setError(channelConfig.getChannelNumber(), this.posId,
                        channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                        105,
                        ErrorBuilder.error(channelConfig.getChannelName(),
                                channelConfig.getChannelNumber(),
                                105,
                                "ad api object null"), false);
                Logger.error(sdkName, new ErrorInfo(105, "ad api object null"));
            }
        }

        // Returned in every branch so calls like init().exec() can chain.
        return this;
    }

    /**
     * Does nothing beyond returning this; the view is attached inside onSplashScreenAdLoad, not
     * here.
     */
    @Override
    public KsSplashAdLoader show() {
        return this;
    }

    @Override
    public KsSplashAdLoader init() {
        // The guard makes repeated init() calls reuse one manager. If the lookup fails, the field
        // stays null, and exec() then reports the missing-manager error.
        if (loadManager == null) {
            try {
                // The method is looked up with no parameter types and invoked with a null receiver
                // because it is static.
                Method method = getStaticMethod(String.format("%s.%s", sdkPackage, "api.KsAdSDK"), "getLoadManager");
                loadManager = (KsLoadManager) method.invoke(null);
            } catch (NoSuchMethodException ex) {
                this.strategy.setError(channelConfig.getChannelNumber(), this.posId,
                        channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                        106,
                        ErrorBuilder.error(channelConfig.getChannelName(),
                                channelConfig.getChannelNumber(),
                                106,
                                "No channel package at present " + ex.getMessage()), false);
                Logger.error(sdkName, new ErrorInfo(106, "No channel package at present " + ex.getMessage()));
            } catch (ClassNotFoundException ex) {
                this.strategy.setError(channelConfig.getChannelNumber(), this.posId,
                        channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                        106,
                        ErrorBuilder.error(channelConfig.getChannelName(),
                                channelConfig.getChannelNumber(),
                                106,
                                "Channel interface error " + ex.getMessage()), false);
                Logger.error(sdkName, new ErrorInfo(106, "Channel interface error " + ex.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException e) {
                this.strategy.setError(channelConfig.getChannelNumber(), this.posId,
                        channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                        106,
                        ErrorBuilder.error(channelConfig.getChannelName(),
                                channelConfig.getChannelNumber(),
                                106,
                                "unknown error " + e.getMessage()), false);
                Logger.error(sdkName, new ErrorInfo(106, "unknown error " + e.getMessage()));
            }
        }
        return this;
    }

    /**
     * Created once per loader. The anonymous class reads the outer fields at callback time, so it
     * sees listener, container and activity as they are when the SDK calls back, not when exec()
     * ran.
     */
    public final KsLoadManager.SplashScreenAdListener splashListener = new KsLoadManager.SplashScreenAdListener() {

        @Override
        public void onError(int code, String msg) {
            // A load failure: the SDK's own code and message go into the ErrorBuilder text while
            // the outer code stays fixed, and the listener gets no event.
            strategy.setError(channelConfig.getChannelNumber(), posId,
                    channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                    107,
                    ErrorBuilder.error(channelConfig.getChannelName(),
                            channelConfig.getChannelNumber(), code, msg), true);
            Logger.error(sdkName, new ErrorInfo(107,
                    String.format(",[%s]on ad error, %d, %s", channelConfig.getChannelNumber(), code, msg)));
        }

        @Override
        public void onRequestResult(int adNumber) {
            // Only logs the number of ads returned, and only when strategy.isEvent approves this
            // channel and position.
            if (strategy.isEvent(channelConfig.getChannelNumber(), posId,
                    channelConfig.getThirdAppId(), channelConfig.getThirdAdsId()))
                Logger.error(sdkName, "onRequestResult:adNumber=" + adNumber);
        }

        @Override
        public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
            Logger.error(sdkName, "onSplashScreenAdLoad");

            // onLoaded is sent before the ad is checked, so a listener can see a load even when no
            // view is ever added.
            if (listener != null)
                listener.onLoaded(channelConfig);

            // A null or disabled ad ends the flow silently: no view, no exposure and no error
            // report.
            if (ksSplashScreenAd != null && ksSplashScreenAd.isAdEnable()) {
                // The view is created against the activity, and the interaction listener maps the
                // SDK's display events onto the NativeAdListener.
                final View view = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                    @Override
                    public void onAdShowError(int code, String msg) {
                        // A display failure after a successful load is reported the same way as a
                        // load error.
                        strategy.setError(channelConfig.getChannelNumber(), posId,
                                channelConfig.getThirdAppId(), channelConfig.getThirdAdsId(),
                                107,
                                ErrorBuilder.error(channelConfig.getChannelName(),
                                        channelConfig.getChannelNumber(), code, msg), true);
                        Logger.error(sdkName, new ErrorInfo(107,
                                String.format("onAdShowError: on ad error, %d, %s", code, msg)));
                    }

                    @Override
                    public void onAdShowEnd() {
                        Logger.error(sdkName, "onAdShowEnd");
                        // Ending normally and skipping both map to onClose, so the listener cannot
                        // tell the two apart.
                        if (listener != null) {
                            listener.onClose(channelConfig);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        Logger.error(sdkName, "onAdClicked");
                        if (listener != null)
                            listener.onClick(channelConfig);
                    }

                    @Override
                    public void onAdShowStart() {
                        Logger.error(sdkName, "onAdShowStart");

                        if (listener != null) {
                            // Exposure is signalled when the SDK reports the ad started showing,
                            // not when the view is added.
                            listener.onExposure(channelConfig);
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        Logger.error(sdkName, "onSkippedAd");
                        if (listener != null) {
                            listener.onClose(channelConfig);
                        }
                    }
                });

                // The view is attached only if the strategy still approves this task; otherwise it
                // is built but never shown.
                if (strategy.isTaskYes(channelConfig.getChannelNumber(), posId,
                        channelConfig.getThirdAppId(), channelConfig.getThirdAdsId()))
                    container.addView(view);
            }
        }
    };


}
