/*
 * Loads a rewarded ad for an ad code. The request goes to AdApi, the returned strategy list
 * becomes channel configs, and these are handed to AdLoader to run. Channel events come back
 * through callback, which reports request, exposure, reward, click and, when an order id exists,
 * error events to AdApi. It then posts a message code to handler, which turns each code into a
 * call on the FnRewardAdListener on the Looper thread the handler was built on.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fn.sdk.api.reward.FnRewardAdListener;
import com.fn.sdk.httpapi.databean.reward.RewardRequestResponse;

import java.util.ArrayList;
import java.util.List;

public class RewardAdLoader extends AdLoaderBase<FnRewardAdListener> {

    /**
     * Created on the first getInstance call and reused afterwards. Because handler is built during
     * construction with no explicit Looper, the thread of that first call must have a Looper.
     */
    public static RewardAdLoader instance;

    public String adCode;

    public Activity activity;

    public String orderId;

    public FnRewardAdListener listener;

    public String userId;

    public String extraInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public static RewardAdLoader getInstance() {
        if (instance == null) {
            instance = new RewardAdLoader();
        }

        return instance;
    }

    @Override
    public void handler(Activity activity, ViewGroup adContainer, String adCode, FnRewardAdListener listener) {
        this.activity = activity;
        this.adCode = adCode;
        this.listener = listener;
        this.orderId = null;
        requestAd();
    }

    public final void requestAd() {
        // Request errors and timeouts go through callback like channel errors, so the listener
        // receives them on the handler's thread too.
        AdApi.request(activity, adCode, new RequestCallback<RewardRequestResponse>() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onTimeOut(int code, String msg) {
                callback.onTimeOut(code, msg);
            }

            @Override
            public void onSuccess(RewardRequestResponse data, String sign) {
                RewardAdLoader.this.handleResponse(data, sign, RewardAdLoader.this.activity, null, callback);
            }
        });
    }

    /**
     * A null response gives 107 and an empty or missing strategy list gives 110, each only when
     * callback is not null. Each strategy entry becomes an AdInfo that uses the channel identifier
     * for both of its first two fields, the current order id and a fixed 5000 ms timeout. User id
     * and extra info are copied only when non-empty.
     */
    public final void handleResponse(RewardRequestResponse response, String sign, Activity activity, ViewGroup viewGroup, RewardAdListener callback) {
        if (response == null) {
            if (callback != null) {
                callback.onError(107, "ad load error");
            }
            return;
        }

        orderId = response.getOrderId();
        List<AdInfo> channelList = new ArrayList<>();
        int len;

        if (response.getStrategyArr() != null && response.getStrategyArr().size() > 0) {
            len = response.getStrategyArr().size();

            for (int i = 0; i < len; i++) {
                RewardRequestResponse.StrategyArrDTO item = response.getStrategyArr().get(i);
                AdInfo info = new AdInfo(item.getChannelIdentifier(), item.getChannelIdentifier(), "", item.getSecretKey(),
                        item.getThirdAppId(), item.getThirdAdsId(), orderId, 5000L
                );

                if (!TextUtils.isEmpty(getUserId())) {
                    info.setUserId(getUserId());
                }

                if (!TextUtils.isEmpty(getExtraInfo())) {
                    info.setExtraInfo(getExtraInfo());
                }

                channelList.add(info);
            }

            // The strategy identifier and parallel number are passed on as the strategy way and
            // exec number. AdLoader's shared instance then runs the channel list under the
            // rewardAd action with callback as listener.
            StrategyConfig strategy = new StrategyConfig();
            strategy.setStrategyWay(response.getStrategyIdentifier());
            strategy.setStrategyExecNum(response.getParallelNumber());

            AdLoader.getInstance().setStrategy(strategy).setParam(activity, viewGroup, channelList, "rewardAd", callback).exec();
        } else {
            if (callback != null) {
                callback.onError(110, "strategy data empty");
            }
        }
    }

    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Codes pair with callback: 1 loaded, 2 cached, 3 show, 4 expose, 5 reward, 6 click, 7
            // complete, 8 close, and 9 carries an ErrorInfo for both errors and timeouts. Other
            // codes are ignored, and returning false lets the Handler's own handleMessage run as
            // well.
            switch (msg.what) {
                case 9:
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;

                    if (listener != null) {
                        listener.onError(errorInfo.getCode(), errorInfo.getMessage());
                    }

                    break;
                case 1:

                    if (listener != null) {
                        listener.onLoaded();
                    }
                    break;
                case 2:

                    if (listener != null) {
                        listener.onCached();
                    }
                    break;
                case 3:

                    if (listener != null) {
                        listener.onShow();
                    }

                    break;
                case 4:

                    if (listener != null) {
                        listener.onExpose();
                    }

                    break;
                case 5:

                    if (listener != null) {
                        listener.onReward();
                    }
                    break;
                case 6:
                    if (listener != null) {
                        listener.onClick();
                    }

                    break;
                case 7:
                    if (listener != null) {
                        listener.onComplete();
                    }
                    break;
                case 8:
                    if (listener != null) {
                        listener.onClose();
                    }

                    break;
            }

            return false;
        }
    });

    public final RewardAdListener callback = new RewardAdListener() {
        @Override
        public void onError(int code, String msg) {
            // The error goes to AdApi only once a response has set a non-empty orderId, but the
            // listener is notified either way.
            if (!TextUtils.isEmpty(orderId)) {
                AdApi.report(AdApi.REPORT_ERROR, new ReportData(orderId, code, msg));
            }

            ErrorInfo errorInfo = new ErrorInfo(code, msg);

            RewardAdLoader.this.sendHandlerMessage(handler, 9, errorInfo);
        }

        @Override
        public void onLoaded(AdInfo info) {
            RewardAdLoader.this.sendHandlerMessage(handler, 1, info);
        }

        @Override
        public void onCached(AdInfo info) {
            RewardAdLoader.this.sendHandlerMessage(handler, 2, info);
        }

        @Override
        public void onShow(AdInfo info) {
            RewardAdLoader.this.sendHandlerMessage(handler, 3, info);
        }

        @Override
        public void onExpose(AdInfo info) {
            AdApi.report(AdApi.REPORT_EXPOSURE, new ReportData(info));

            RewardAdLoader.this.sendHandlerMessage(handler, 4, info);
        }

        @Override
        public void onReward(AdInfo info) {
            AdApi.report(AdApi.REPORT_REWARD, new ReportData(info));

            RewardAdLoader.this.sendHandlerMessage(handler, 5, info);
        }

        @Override
        public void onTimeOut(int code, String msg) {
            ErrorInfo info = new ErrorInfo(code, msg);

            RewardAdLoader.this.sendHandlerMessage(handler, 9, info);
        }

        // Request events are only reported to AdApi. No message is posted, so the listener gets no
        // call for them.
        @Override
        public void onRequest(AdInfo info) {
            AdApi.report(AdApi.REPORT_REQUEST, new ReportData(info));
        }

        @Override
        public void onClick(AdInfo info) {
            AdApi.report(AdApi.REPORT_CLICK, new ReportData(info));

            RewardAdLoader.this.sendHandlerMessage(handler, 6, info);
        }

        @Override
        public void onComplete(AdInfo info) {
            RewardAdLoader.this.sendHandlerMessage(handler, 7, info);
        }

        @Override
        public void onClose(AdInfo info) {
            RewardAdLoader.this.sendHandlerMessage(handler, 8, info);
        }
    };
}
