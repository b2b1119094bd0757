/*
 * Wraps the channel's native express (flow) ad for one AdInfo bean. init() builds the ad object by
 * reflection from "nativ.NativeExpressAD" under channelPackage, passing nativeListener, and sets
 * video options. exec() checks the ad id, clamps the count to 1–3 and starts the load; show() does
 * nothing. Failures are sent to strategy.setError with code 105, 106 or 107 and logged.
 * nativeListener turns SDK load, exposure, click and close callbacks into FnFlowData for the
 * FlowAdListener. init() must run before exec(), which reports 105 while the ad object is null;
 * the channel constructor argument is not stored.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fn.sdk.api.flow.model.FnFlowData;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * the native express (flow) ad implement
 */
public class NativeExpressAdLoader extends BaseAdTask<NativeExpressAdLoader> {
    // ad info bean
    private AdInfo channelBean;
    private String logTag = "";
    // channel package name
    private String channelPackage = "";
    private String adPosId = "";
    /**
     * Requested ad count; exec() clamps it into 1–3 before loading.
     */
    private int adCount = 1;
    private FlowAdListener callback;
    private Activity activity;


    /**
     * Stays null until init() succeeds; exec() checks it before loading.
     */
    private NativeExpressAD nativeExpressAd;

    public NativeExpressAdLoader(Activity activity, String logTag, String channel, String channelPackage, String adPosId, AdInfo channelBean, int adCount, FlowAdListener callback) {
        this.activity = activity;
        this.logTag = logTag;
        this.channelPackage = channelPackage;
        this.adPosId = adPosId;
        this.channelBean = channelBean;
        this.adCount = adCount;
        this.callback = callback;
    }

    @Override
    public NativeExpressAdLoader init() {
        try {
            // The class is resolved at run time, so the channel package must contain a
            // NativeExpressAD constructor taking exactly (Context, ADSize, String,
            // NativeExpressADListener). The third-party ad id from the bean becomes the SDK's
            // placement id.
            nativeExpressAd = (NativeExpressAD) getInstanceConstructor(String.format("%s.%s",
                    channelPackage, "nativ.NativeExpressAD"),
                    Context.class,
                    ADSize.class,
                    String.class,
                    NativeExpressAD.NativeExpressADListener.class)
                    .newInstance(activity,
                            new ADSize(-1, -2),
                            channelBean.getThirdAdsId(),
                            nativeListener);
            // Video ads are set to autoplay muted before any load, so these options apply to every
            // ad this object fetches.
            nativeExpressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());
            nativeExpressAd.setVideoPlayPolicy(1);
        } catch (NoSuchMethodException | ClassNotFoundException e) {
            // A missing class or constructor means the channel SDK is absent. It is reported as
            // 106 with the exception message, and nativeExpressAd stays null.
            e.printStackTrace();
            strategy.setError(channelBean.getChannelNumber(),
                    adPosId,
                    channelBean.getThirdAppId(),
                    channelBean.getThirdAdsId(),
                    106,
                    ErrorBuilder.error(channelBean.getChannelName(),
                            channelBean.getChannelNumber(),
                            106,
                            "No channel package at present " + e.getMessage()),
                    false);
            Logger.error(logTag, new ErrorInfo(106, "No channel package at present " + e.getMessage()));
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Access and constructor-thrown errors are also reported as 106, told apart only by
            // their message text.
            e.printStackTrace();
            strategy.setError(channelBean.getChannelNumber(),
                    adPosId,
                    channelBean.getThirdAppId(),
                    channelBean.getThirdAdsId(),
                    106,
                    ErrorBuilder.error(channelBean.getChannelName(),
                            channelBean.getChannelNumber(),
                            106,
                            "unknown error " + e.getMessage()),
                    false);
            Logger.error(logTag, new ErrorInfo(106, "unknown error " + e.getMessage()));
        } catch (InstantiationException e) {
            e.printStackTrace();
            strategy.setError(channelBean.getChannelNumber(),
                    adPosId,
                    channelBean.getThirdAppId(),
                    channelBean.getThirdAdsId(),
                    106,
                    ErrorBuilder.error(channelBean.getChannelName(),
                            channelBean.getChannelNumber(),
                            106,
                            "api init error " + e.getMessage()),
                    false);
            Logger.error(logTag, new ErrorInfo(106, "class init error " + e.getMessage()));
        }
        // this is returned even after a failure, so a chained exec() still runs and reports 105
        // for the null ad object.
        return this;
    }


    @Override
    public NativeExpressAdLoader exec() {
        // The ad-id check comes first, so an empty id stops the load even when init() succeeded.
        // This path and onNoAD pass true as the last setError argument, while the init and
        // null-object failures pass false.
        if (TextUtils.isEmpty(channelBean.getThirdAdsId())) {
            strategy.setError(channelBean.getChannelNumber(),
                    adPosId,
                    channelBean.getThirdAppId(),
                    channelBean.getThirdAdsId(),
                    107,
                    ErrorBuilder.error(channelBean.getChannelName(),
                            channelBean.getChannelNumber(),
                            107,
                            "adId empty error"),
                    true);
            Logger.error(logTag, new ErrorInfo(107, "adId empty error"));

        } else if (nativeExpressAd != null) {
            if (callback != null) {
                // The listener hears of the request before loadAD is called, so it is told even if
                // the load fails later.
                callback.onRequest(channelBean);
            }
            // Clamp example: a count of 0 becomes 1, 5 becomes 3, and 2 is used as is.
            if (adCount <= 0) {
                adCount = 1;
            }
            if (adCount > 3) {
                adCount = 3;
            }
            nativeExpressAd.loadAD(adCount);
        } else {
            // ad api object null
            strategy.setError(channelBean.getChannelNumber(),
                    adPosId,
                    channelBean.getThirdAppId(),
                    channelBean.getThirdAdsId(),
                    105,
                    ErrorBuilder.error(channelBean.getChannelName(),
                            channelBean.getChannelNumber(),
                            105,
                            "ad api object null"),
                    false);
            Logger.error(logTag, new ErrorInfo(105, "ad adpi object null"));
        }
        return this;
    }

    @Override
    public NativeExpressAdLoader show() {
        // Nothing is shown here; the ad views go to the caller through onLoaded, and the caller
        // displays them.
        return this;
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init() passes it to the SDK. Its callbacks read channelBean, adPosId and callback from this
     * loader.
     */
    private final NativeExpressAD.NativeExpressADListener nativeListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError adError) {
            // The strategy gets code 107, with the SDK's own code and message inside the built
            // error. The listener receives the SDK's code and message directly.
            strategy.setError(channelBean.getChannelNumber(),
                    adPosId,
                    channelBean.getThirdAppId(),
                    channelBean.getThirdAdsId(),
                    107,
                    ErrorBuilder.error(channelBean.getChannelName(),
                            channelBean.getChannelNumber(),
                            adError.getErrorCode(),
                            adError.getErrorMsg()),
                    true);
            Logger.error(logTag, new ErrorInfo(107, String.format("onNoAD: on ad error, %d, %s", adError.getErrorCode(), adError.getErrorMsg())));
            if (callback != null) {
                callback.onError(adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // Loaded ads are delivered only while the strategy still accepts this channel,
            // position and id set; otherwise they are dropped without any callback.
            if (strategy.isTaskYes(channelBean.getChannelNumber(), adPosId, channelBean.getThirdAppId(), channelBean.getThirdAdsId())) {
                Logger.error(logTag, "onADLoad");
                int len = list.size();
                List<FnFlowData> dataList = new ArrayList<>();
                // Each NativeExpressADView is wrapped in its own FnFlowData, in the SDK's order.
                // An empty list still produces an onLoaded call with an empty list.
                for (int i = 0; i < len; i++) {
                    NativeExpressADView adview = list.get(i);
                    FnFlowData data = new FnFlowData();
                    data.setViews(adview);
                    dataList.add(data);
                }
                if (callback != null) {
                    callback.onLoaded(dataList, channelBean);
                }
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            // Render results are only logged; the listener is not told of either outcome.
            Logger.error(logTag, "xxx onRenderFail:");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            Logger.error(logTag, "onRenderSuccess");
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            Logger.error(logTag, "onADExposure");
            // Each event makes a new FnFlowData, a different object from the one sent in onLoaded
            // but holding the same view.
            FnFlowData data = new FnFlowData();
            data.setViews(nativeExpressADView);
            if (callback != null) {
                callback.onExposure(data, channelBean);
            }
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            Logger.error(logTag, "onADClicked");
            FnFlowData data = new FnFlowData();
            data.setViews(nativeExpressADView);
            if (callback != null) {
                callback.onClick(data, channelBean);
            }
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            Logger.error(logTag, "onADClosed");
            FnFlowData data = new FnFlowData();
            data.setViews(nativeExpressADView);
            if (callback != null) {
                callback.onClose(data, channelBean);
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            // Leaving the app and overlay open/close events are only logged, with no listener
            // call.
            Logger.error(logTag, "onADLeftApplication");
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            Logger.error(logTag, "onADOpenOverlay");
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            Logger.error(logTag, "onADCloseOverlay");
        }
    };
}
