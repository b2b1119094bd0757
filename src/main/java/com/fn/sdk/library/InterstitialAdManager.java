/*
 * Runs an interstitial ad request for one placement and relays channel events to the app's
 * listener through a Handler. handler() stores the activity, placement id and listener, clears
 * orderId and calls requestAd(). handleResponse() turns the server's strategy list into one AdInfo
 * per entry and passes them to AdLoader with a StrategyConfig. Channel events arrive at the
 * OpenAdListener, which reports request, exposure, click and (once an order id is known) error
 * events to InterstitialApi, then posts numbered messages that uiHandler maps back to listener
 * calls. The singleton's fields are overwritten by every handler() call, so a new request replaces
 * the listener of an earlier one.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fn.sdk.api.interstitial.FnInterstitialAdListener;
import com.fn.sdk.httpapi.databean.interstitial.InterstitialRequestResponse;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdManager extends AdLoaderBase<FnInterstitialAdListener> {
    private static InterstitialAdManager instance;
    private String posId;
    private String orderId = "";
    private FnInterstitialAdListener listener;
    private Activity activity;

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the manager, so listener
     * calls run on that thread. Message codes 1 to 6 map to cached, open, exposure, click, close
     * and error.
     */
    private final Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (listener != null) {
                        listener.onCached();
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onOpen();
                    }
                    break;
                case 3:
                    if (listener != null) {
                        listener.onExposure();
                    }
                    break;
                case 4:
                    if (listener != null) {
                        listener.onClick();
                    }
                    break;
                case 5:
                    if (listener != null) {
                        listener.onClose();
                    }
                    break;
                case 6:
                    // Only code 6 carries an ErrorInfo in obj; the cast relies on every sender of
                    // 6 putting one there, as both error paths below do.
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    if (listener != null) {
                        listener.onError(errorInfo.getCode(), errorInfo.getMessage());
                    }
                    break;
            }
            // Returning false lets Handler's default handleMessage run as well, which does nothing
            // because Handler is not subclassed.
            return false;
        }
    });

    private final OpenAdListener callback = new OpenAdListener() {
        @Override
        public void onError(int code, String message) {
            // orderId is empty until a response has been parsed. For example, if the request
            // itself fails right after handler() cleared it, the error is only forwarded to the
            // listener and is not reported.
            if (!TextUtils.isEmpty(orderId)) {
                InterstitialApi.report(InterstitialApi.REPORT_ERROR, new ReportData(orderId, code, message));
            }
            sendMessage(uiHandler, 6, new ErrorInfo(code, message));

        }

        @Override
        public void onTimeOut(int code, String message) {
            // Timeouts are never reported to InterstitialApi; the listener sees them through the
            // same onError path as other errors.
            sendMessage(uiHandler, 6, new ErrorInfo(code, message));
        }

        @Override
        public void onCached(AdInfo bean) {
            sendMessage(uiHandler, 1, bean);
        }

        @Override
        public void onOpen(AdInfo bean) {
            sendMessage(uiHandler, 2, bean);
        }

        @Override
        public void onClose(AdInfo bean) {
            sendMessage(uiHandler, 5, bean);
        }

        @Override
        public void onExposure(AdInfo bean) {
            InterstitialApi.report(InterstitialApi.REPORT_EXPOSURE, new ReportData(bean));
            sendMessage(uiHandler, 3, bean);
        }

        @Override
        public void onClick(AdInfo bean) {
            InterstitialApi.report(InterstitialApi.REPORT_CLICK, new ReportData(bean));
            sendMessage(uiHandler, 4, bean);
        }

        @Override
        public void onRequest(AdInfo bean) {
            // Request events are only reported; the app listener has no matching callback.
            InterstitialApi.report(InterstitialApi.REPORT_REQUEST, new ReportData(bean));
        }
    };

    @Override
    public void handler(Activity activity, ViewGroup container, String posId, FnInterstitialAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        // Clearing orderId keeps an earlier request's order id from being attached to errors of
        // this one.
        this.orderId = "";
        requestAd();
    }

    private void requestAd() {
        InterstitialApi.request(activity, posId, new RequestCallback<InterstitialRequestResponse>() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onTimeOut(int code, String message) {
                callback.onTimeOut(code, message);
            }

            @Override
            public void onSuccess(InterstitialRequestResponse res, String sign) {
                // The container is always null for interstitials, so the container passed to
                // handler() is ignored.
                handleResponse(res, sign, activity, null, callback);
            }
        });
    }

    private void handleResponse(InterstitialRequestResponse res, String sign, Activity activity, ViewGroup container, OpenAdListener callback) {
        if (res != null) {
            // orderId is set before the beans are built, so each AdInfo carries it. Any later
            // error, including the 110 below, is then reported with it when it is non-empty.
            orderId = res.getOrderId();
            List<AdInfo> adInfoList = new ArrayList<>();
            if (res.getStrategyArr() != null && res.getStrategyArr().size() > 0) {
                int len = res.getStrategyArr().size();
                for (int i = 0; i < len; i++) {
                    InterstitialRequestResponse.StrategyArrDTO bean = res.getStrategyArr().get(i);
                    // Each strategy entry gives one bean. The channel identifier fills both of the
                    // first two arguments and the third is left empty; list order is kept, which
                    // AdLoader receives unchanged.
                    AdInfo adInfoBean = new AdInfo(bean.getChannelIdentifier(), bean.getChannelIdentifier(), "", bean.getSecretKey(), bean.getThirdAppId(), bean.getThirdAdsId(), orderId, 5000L);
                    adInfoList.add(adInfoBean);
                }
                StrategyConfig config = new StrategyConfig();
                // The response chooses both the strategy and how many channels run in parallel.
                config.setStrategyWay(res.getStrategyIdentifier());
                config.setStrategyExecNum(res.getParallelNumber());
                // "interstitialAd" is the action string the loader uses for these beans. Channel
                // events come back to this class's callback.
                AdLoader.getInstance().setStrategy(config).setParam(activity, container, adInfoList, "interstitialAd", callback).exec();
            } else {
                if (callback != null) {
                    // A response with a null or empty strategy list ends with error 110. Because
                    // orderId was already set, this error is reported if the order id is
                    // non-empty.
                    callback.onError(110, "strategy data empty");
                }
            }
        } else {
            if (callback != null) {
                // A null response ends with error 107. orderId is unchanged, so after handler()
                // cleared it the error is not reported.
                callback.onError(107, "ad load error");
            }
        }
    }

}
