/*
 * Runs a splash ad request from start to callback. handler stores the activity, container,
 * position id and public listener, then requestAd asks AdService for a strategy. dispatchResponse
 * turns each strategy entry into an AdInfo and passes the list and the strategy settings to
 * AdLoader under the "splashAd" action. Channel events come back through internalListener, which
 * reports clicks, exposures, requests and errors to AdService. It also posts each event to
 * eventHandler, so the public FnSplashAdListener is called on the handler's thread. State lives in
 * instance fields, so a new handler call replaces the earlier activity, container, listener and
 * order id.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fn.sdk.api.splash.FnSplashAdListener;
import com.fn.sdk.httpapi.databean.splash.SplashRequestResponse;

import java.util.ArrayList;
import java.util.List;

public class SplashAdManager extends AdLoaderBase<FnSplashAdListener> {

    public static SplashAdManager sharedInstance;

    public Activity activity;
    public ViewGroup container;
    public String adId;
    public FnSplashAdListener splashListener;
    public String orderId = "";

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static SplashAdManager getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new SplashAdManager();
        }
        return sharedInstance;
    }

    /**
     * The Handler binds to the looper of the thread that constructs this manager, so that thread
     * must have a looper, and the listener calls run on it.
     */
    public final Handler eventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The codes match those sent by internalListener; an unknown code becomes onError(-1,
            // ...).
            switch (message.what) {
                case 2: // click
                    if (getSplashListener() != null)
                        getSplashListener().onClick();
                    break;

                case 1: // close
                    if (getSplashListener() != null)
                        getSplashListener().onClose();
                    break;

                case 5: // error or timeout
                    // Only code 5 reads obj, and it must be an ErrorInfo; the other codes carry an
                    // AdInfo that is not used here.
                    ErrorInfo errorInfo = (ErrorInfo) message.obj;
                    if (getSplashListener() != null)
                        getSplashListener().onError(errorInfo.getCode(), errorInfo.getMessage());
                    break;

                case 3: // exposure
                    if (getSplashListener() != null)
                        getSplashListener().onExposure();
                    break;

                case 4: // loaded
                    if (getSplashListener() != null)
                        getSplashListener().onLoaded();
                    break;

                default:
                    if (getSplashListener() != null)
                        getSplashListener().onError(-1, "unKnow api handler");
                    break;
            }
            // Returning false passes the message on to Handler's own handleMessage, which does
            // nothing in the base class.
            return false;
        }
    });

    private NativeAdListener getInternalListener() {
        return internalListener;
    }

    public final NativeAdListener internalListener = new NativeAdListener() {
        @Override
        public void onClick(AdInfo adInfo) {
            AdService.report(AdService.REPORT_CLICK, new ReportData(adInfo));
            sendHandlerMessage(eventHandler, 2, adInfo);
        }

        @Override
        public void onClose(AdInfo adInfo) {
            sendHandlerMessage(eventHandler, 1, adInfo);
        }

        @Override
        public void onError(int code, String message) {
            // The error report needs an order id, so errors before a response sets one are only
            // forwarded, not reported.
            if (!TextUtils.isEmpty(orderId))
                AdService.report(AdService.REPORT_ERROR, new ReportData(orderId, code, message));
            sendHandlerMessage(eventHandler, 5, new ErrorInfo(code, message));
        }

        @Override
        public void onExposure(AdInfo adInfo) {
            AdService.report(AdService.REPORT_EXPOSURE, new ReportData(adInfo));
            sendHandlerMessage(eventHandler, 3, adInfo);
        }

        @Override
        public void onLoaded(AdInfo adInfo) {
            sendHandlerMessage(eventHandler, 4, adInfo);
        }

        @Override
        public void onTimeOut(int code, String message) {
            // Timeouts share code 5 with errors, so the public listener sees them as onError, but
            // unlike onError no report is sent.
            sendHandlerMessage(eventHandler, 5, new ErrorInfo(code, message));
        }

        @Override
        public void onRequest(AdInfo adInfo) {
            // Requests are only reported; the public listener gets no callback for them here.
            AdService.report(AdService.REPORT_REQUEST, new ReportData(adInfo));
        }
    };

    private Activity getActivity() {
        return activity;
    }

    private ViewGroup getContainer() {
        return container;
    }

    private FnSplashAdListener getSplashListener() {
        return splashListener;
    }

    @Override
    public void handler(Activity activity, ViewGroup container, String positionId, FnSplashAdListener listener) {
        this.activity = activity;
        this.container = container;
        adId = positionId;
        this.splashListener = listener;
        // Clears the earlier order id, so an early error is not reported against the order of an
        // earlier request.
        this.orderId = "";

        requestAd();
    }

    public final void requestAd() {
        // The success callback reads the activity and container fields when the response arrives,
        // not when the request is made.
        AdService.request(activity, adId,
                new RequestCallback<SplashRequestResponse>() {
                    @Override
                    public void onError(int code, String message) {
                        getInternalListener().onError(code, message);
                    }

                    @Override
                    public void onTimeOut(int code, String message) {
                        getInternalListener().onTimeOut(code, message);
                    }

                    @Override
                    public void onSuccess(SplashRequestResponse response, String sign) {
                        dispatchResponse(response, sign, getActivity(), getContainer(), getInternalListener());
                    }
                });
    }

    /**
     * Example: a response with order id X and two strategy entries gives two AdInfo objects, each
     * carrying X and 5000L. A null response sends 107 and an empty strategy list sends 110 to the
     * listener, and neither calls AdLoader.
     */
    public final void dispatchResponse(SplashRequestResponse response, String sign, Activity activity, ViewGroup container, NativeAdListener listener) {
        if (response == null) {
            if (listener != null)
                listener.onError(107, "ad load error");
            return;
        }
        // orderId is set before the strategy check, so if the response has an order id, the 110
        // error below is also reported to AdService.
        orderId = response.getOrderId();
        List<AdInfo> adInfoList = new ArrayList<>();
        if (response.getStrategyArr() == null || response.getStrategyArr().size() <= 0) {
            if (listener != null)
                listener.onError(110, "strategy data empty");
            return;
        }
        int len = response.getStrategyArr().size();
        for (int i = 0; i < len; i++) {
            SplashRequestResponse.StrategyArrDTO strategy = response.getStrategyArr().get(i);
            // The channel identifier fills both of the first two AdInfo arguments, and the third
            // is left empty.
            adInfoList.add(new AdInfo(strategy.getChannelIdentifier(), strategy.getChannelIdentifier(), "",
                    strategy.getSecretKey(), strategy.getThirdAppId(), strategy.getThirdAdsId(), orderId, 5000L));
        }
        // The response's strategy identifier and parallel number become the strategy way and the
        // number of sources to run.
        StrategyConfig strategyConfig = new StrategyConfig();
        strategyConfig.setStrategyWay(response.getStrategyIdentifier());
        strategyConfig.setStrategyExecNum(response.getParallelNumber());

        // Configures the shared AdLoader with the strategy and the sources, then starts it under
        // the "splashAd" action, with the given listener receiving the events.
        AdLoader.getInstance().setStrategy(strategyConfig)
                .setParam(activity, container, adInfoList, "splashAd", listener).exec();
    }
}
