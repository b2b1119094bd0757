/*
 * Loads and shows an interaction-style express ad from the ad SDK for one ad order, reporting
 * failures to the inherited strategy and lifecycle events to an OpenAdListener. Callers run init()
 * first, which builds the SDK's native loader and an ad slot once, then exec(), which checks the
 * order and starts the load with expressAdListener. On load, the listener keeps the first returned
 * ad, attaches interaction callbacks and asks it to render. A successful render shows the ad only
 * when the strategy still accepts this request, and show() does nothing but return the task.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NativeExpressAdTask extends BaseAdTask<NativeExpressAdTask> {

    public String tag = "";
    /**
     * Package prefix used to build the reflected class names "<sdkPackage>.TTAdSdk" and
     * "<sdkPackage>.AdSlot$Builder"; an empty value gives names that start with a dot.
     */
    public String sdkPackage = "";
    /**
     * Identifies this request to the strategy in every setError and isTaskYes call, together with
     * the order's channel number and third-party ids.
     */
    public String requestId = "";
    public Activity activity;
    public ViewGroup container;
    public AdInfo adOrder;
    public OpenAdListener callback;

    public AdSlot adSlot;
    public TTAdNative adNative;
    /**
     * Set only when a load returns at least one ad, and then holds the first of them.
     */
    public TTNativeExpressAd expressAd;

    public NativeExpressAdTask() {}

    public NativeExpressAdTask(Activity activity,
                        String tag,
                        String channel,
                        String sdkPackage,
                        String requestId,
                        AdInfo adOrder,
                        OpenAdListener callback) {
        this.tag = tag;
        this.sdkPackage = sdkPackage;

        this.activity = activity;
        this.container = container;

        this.requestId = requestId;
        this.adOrder = adOrder;
        this.callback = callback;
    }

    @Override
    public NativeExpressAdTask init() {
        // The null check means a second init() does not rebuild the loader and slot. If
        // createAdNative succeeded but building the slot threw, adNative is set and adSlot stays
        // null, so later calls skip this block and exec() reports 105.
        if (this.adNative == null) {
            try {
                // Screen size read here sets the accepted express view size below.
                DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

                // The entry class is looked up by name under sdkPackage, so a missing class or
                // method lands in the catch blocks below rather than propagating.
                Method getAdManager = getStaticMethod(String.format("%s.%s", this.sdkPackage, "TTAdSdk"), "getAdManager");

                // Null receiver because getAdManager is static.
                Object ttAdManager = getAdManager.invoke(null);


                // The cast requires the reflected manager to implement the imported TTAdManager
                // interface.
                this.adNative = ((TTAdManager) ttAdManager).createAdNative(this.activity);


                Constructor<?> instance = getInstanceConstructor(String.format("%s.%s", this.sdkPackage, "AdSlot$Builder"));

                // Accepted size is full screen width by half the height; for example, a 1080x2340
                // display asks for 1080x1170 pixels.
                this.adSlot = ((AdSlot.Builder) instance.newInstance())
                        .setCodeId(this.adOrder.getThirdAdsId())
                        .setExpressViewAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels / 2)
                        .build();
            } catch (NoSuchMethodException e) {
                // Each init failure is reported with code 106 and a false final flag, while
                // load-time failures in the listener pass true; the three catch blocks differ only
                // in message text.
                strategy.setError(adOrder.getChannelNumber(), requestId, this.adOrder.getThirdAppId(), this.adOrder.getThirdAdsId(), 106, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);

                Logger.error(tag, new ErrorInfo(106, "No channel package at present " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                strategy.setError(adOrder.getChannelNumber(), requestId, this.adOrder.getThirdAppId(), this.adOrder.getThirdAdsId(), 106, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);

                Logger.error(tag, new ErrorInfo(106, "Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                strategy.setError(adOrder.getChannelNumber(), requestId, this.adOrder.getThirdAppId(), this.adOrder.getThirdAdsId(), 106, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);

                Logger.error(tag, new ErrorInfo(106, "unknown error " + e.getMessage()));
            }
        }
        return this;
    }

    @Override
    public NativeExpressAdTask show() {
        return this;
    }

    @Override
    public NativeExpressAdTask exec() {
        // Checks run in order: a missing third-party ad id is reported first even if init()
        // failed, and only then is a missing loader or slot reported with 105.
        if (TextUtils.isEmpty(this.adOrder.getThirdAdsId())) {
            strategy.setError(adOrder.getChannelNumber(), requestId, this.adOrder.getThirdAppId(), this.adOrder.getThirdAdsId(), 107, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), 106, "adId empty error"), true);

            Logger.error(tag, new ErrorInfo(107, "adId empty error"));
        } else if (this.adNative == null || this.adSlot == null) {
            strategy.setError(adOrder.getChannelNumber(), requestId, this.adOrder.getThirdAppId(), this.adOrder.getThirdAdsId(), 105, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), 105, "ad api object null"), false);

            Logger.error(tag, new ErrorInfo(105, "ad api object null"));
        } else {
            // onRequest fires before the load call, so the listener sees the request even if the
            // load later errors.
            if (this.callback != null) {
                this.callback.onRequest(this.adOrder);
            }
            // Loading is asynchronous; results arrive on expressAdListener.
            this.adNative.loadInteractionExpressAd(
                    this.adSlot,
                    this.expressAdListener
            );
        }
        return this;
    }

    /**
     * Final field created with the task, so the same listener instance serves every exec() call
     * and its callbacks read the task's fields as they are at call time.
     */
    public final TTAdNative.NativeExpressAdListener expressAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            strategy.setError(adOrder.getChannelNumber(), requestId, adOrder.getThirdAppId(), adOrder.getThirdAdsId(), 107, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), code, message), true);

            Logger.error(tag, new ErrorInfo(107, String.format("onError: on ad error, %d, %s", code, message)));
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list returns silently, with no setError and no callback.
            if (ads == null || ads.size() <= 0) {
                return;
            }
            // Only the first ad is used; any others are ignored.
            expressAd = ads.get(0);
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {
                    Logger.error(tag, "onAdSkip");
                    if (callback != null) {
                        callback.onClose(adOrder);
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    Logger.error(tag, "onAdShow");
                    if (callback != null) {
                        callback.onExposure(adOrder);
                    }
                }

                @Override
                public void onAdClicked(View view, int type) {
                    Logger.error(tag, "onAdClicked");
                    if (callback != null) {
                        callback.onClick(adOrder);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Logger.error(tag, "onRenderSuccess");
                    // Showing and onOpen are both gated by the strategy's isTaskYes for this
                    // request; when it answers no, a rendered ad is neither shown nor reported
                    // open.
                    if (strategy.isTaskYes(adOrder.getChannelNumber(), requestId, adOrder.getThirdAppId(), adOrder.getThirdAdsId())) {
                        if (null != expressAd) {
                            expressAd.showInteractionExpressAd(activity);
                        }

                        if (callback != null) {
                            callback.onOpen(adOrder);
                        }
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Logger.error(tag, "onRenderFail");
                    // The SDK's own code and message go into the error detail while the reported
                    // code stays 107.
                    strategy.setError(adOrder.getChannelNumber(), requestId, adOrder.getThirdAppId(), adOrder.getThirdAdsId(), 107, ErrorBuilder.error(adOrder.getChannelName(), adOrder.getChannelNumber(), code, msg), true);
                }
            });
            // render() is called after the listener is attached, so the render result reaches
            // onRenderSuccess or onRenderFail above.
            expressAd.render();
        }
    };
}
