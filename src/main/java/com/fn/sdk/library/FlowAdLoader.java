/*
 * Loads feed ads for one position. handler stores the activity, container, position and caller
 * listener, then requestAd asks FeedAdManager for a strategy response. processResponse turns each
 * returned strategy entry into an AdInfo and hands the list to AdLoader. Channel events come back
 * through innerListener, which reports request, click, exposure and error events via FeedAdManager
 * and posts every callback as a Message to handler. handler then maps message codes 1 to 5 onto
 * the caller's FnFlowAdListener. orderId and listener are instance state of the shared loader, so
 * each new handler call replaces them.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fn.sdk.api.flow.FnFlowAdListener;
import com.fn.sdk.api.flow.model.FnFlowData;
import com.fn.sdk.httpapi.databean.feed.FeedRequestResponse;

import java.util.ArrayList;
import java.util.List;

public class FlowAdLoader extends AdLoaderBase<FnFlowAdListener> {
  /**
   * Shared instance returned by getInstance; every handler call overwrites its per-request fields.
   */
  public static FlowAdLoader instance;
  public Activity activity;
  public ViewGroup container;
  public String posId;
  public FnFlowAdListener listener;
  public String orderId = "";
  /**
   * Maximum number of ads to request, default 1, copied into StrategyConfig by processResponse.
   * setParamCount must be called before handler for the value to apply to that request.
   */
  public int paramCount = 1;

  /**
   * 单例
   */
  public static FlowAdLoader getInstance() {
    if (instance == null) {
      instance = new FlowAdLoader();
    }
    return instance;
  }

  /**
   * 设置最大请求广告个数
   */
  public FlowAdLoader setParamCount(int paramCount) {
    this.paramCount = paramCount;
    return this;
  }

  @Override
  public void handler(Activity context, ViewGroup container, String positionId, FnFlowAdListener flowAdListener) {
    this.activity = context;
    this.container = container;
    this.posId = positionId;
    this.listener = flowAdListener;
    // orderId is cleared so that an error arriving before the new response is not reported under
    // the previous request's order id; innerListener.onError skips reporting while orderId is
    // empty.
    this.orderId = "";
    requestAd();
  }

  public final void requestAd() {
    // Both request errors and request timeouts go through innerListener.onError, so they are
    // reported when an orderId exists and reach the caller as message 5.
    FeedAdManager.request(activity, posId, new RequestCallback<FeedRequestResponse>() {
      @Override
      public void onError(int errorCode, String message) {
        innerListener.onError(errorCode, message);
      }

      @Override
      public void onTimeOut(int errorCode, String message) {
        innerListener.onError(errorCode, message);
      }

      @Override
      public void onSuccess(FeedRequestResponse data, String sign) {
        processResponse(data, sign, activity, container, innerListener);
      }
    });
  }

  /**
   * Built without an explicit Looper, so it uses the Looper of the thread that constructs the
   * loader, and listener callbacks run on that thread. Codes: 1 loaded, 2 exposure, 3 close, 4
   * click, 5 error. Any other code reaches the listener as error -1.
   */
  public Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          FlowAdResult loadedResult = (FlowAdResult) msg.obj;
          if (listener != null) {
            listener.onLoaded(loadedResult.getFeedDataList());
          }
          break;
        case 2:
          if (listener != null) {
            listener.onExposure();
          }
          break;
        case 3:
          FlowAdResult flowAdResult = (FlowAdResult) msg.obj;
          if (listener != null) {
            listener.onClose(flowAdResult.getFnFlowData());
          }
          break;
        case 4:
          if (listener != null) {
            listener.onClick();
          }
          break;
        case 5:
          ErrorInfo errorInfo = (ErrorInfo) msg.obj;
          if (listener != null) {
            listener.onError(errorInfo.getCode(), errorInfo.getMessage());
          }
          break;
        default:
          if (listener != null) {
            listener.onError(-1, "unKnow api handler");
          }
          break;
      }

      return false;
    }
  });

  /**
   * This is the listener given to AdLoader. FeedAdManager reports run on the calling thread, while
   * caller callbacks are deferred to handler through sendMessage. Click and exposure pass adBean
   * as msg.obj, but handler ignores msg.obj for codes 2 and 4.
   */
  public final FlowAdListener innerListener = new FlowAdListener() {
    @Override
    public void onRequest(AdInfo adBean) {
      FeedAdManager.report(FeedAdManager.REPORT_REQUEST, new ReportData(adBean));
    }

    @Override
    public void onLoaded(List<FnFlowData> flowAdList, AdInfo adBean) {
      FlowAdResult flowAdResult = new FlowAdResult(flowAdList, adBean);
      sendMessage(handler, 1, flowAdResult);
    }

    @Override
    public void onClick(FnFlowData data, AdInfo adBean) {
      FeedAdManager.report(FeedAdManager.REPORT_CLICK, new ReportData(adBean));
      sendMessage(handler, 4, adBean);
    }

    @Override
    public void onExposure(FnFlowData data, AdInfo adBean) {
      FeedAdManager.report(FeedAdManager.REPORT_EXPOSURE, new ReportData(adBean));
      sendMessage(handler, 2, adBean);
    }

    @Override
    public void onClose(FnFlowData data, AdInfo adBean) {
      FlowAdResult flowAdResult = new FlowAdResult(data, adBean);
      sendMessage(handler, 3, flowAdResult);
    }

    @Override
    public void onError(int code, String message) {
      if (!TextUtils.isEmpty(orderId)) {
        FeedAdManager.report(FeedAdManager.REPORT_ERROR, new ReportData(orderId, code, message));
      }
      sendMessage(handler, 5, new ErrorInfo(code, message));
    }

    // Timeouts reach the caller as errors but, unlike onError, are never reported to
    // FeedAdManager.
    @Override
    public void onTimeOut(int code, String message) {
      sendMessage(handler, 5, new ErrorInfo(code, message));
    }
  };

  /**
   * A null response yields error 107, and a null or empty strategy array yields 110. For example,
   * three strategy entries build three AdInfo objects, each using channelIdentifier for its first
   * two arguments, the response orderId and 5000L. AdLoader then runs them with the response's
   * strategy identifier and parallel number.
   */
  public final void processResponse(FeedRequestResponse data, String sign, Activity activity, ViewGroup container,
                               FlowAdListener listener) {

    if (data == null) {
      if (listener != null) {
        listener.onError(107, "ad load error");
      }
      return;
    }
    // orderId is set before the strategy check, so the 110 error below is reported with this order
    // id.
    orderId = data.getOrderId();
    List<AdInfo> adInfoList = new ArrayList<>();
    if (data.getStrategyArr() != null && data.getStrategyArr().size() > 0) {
      for (int i = 0, len = data.getStrategyArr().size(); i < len; i++) {
        FeedRequestResponse.StrategyArrDTO strategyArr = data.getStrategyArr().get(i);
        AdInfo adInfo = new AdInfo(strategyArr.getChannelIdentifier(), strategyArr.getChannelIdentifier(), "", strategyArr.getSecretKey(), strategyArr.getThirdAppId(), strategyArr.getThirdAdsId(), orderId, 5000L);
        adInfoList.add(adInfo);
      }
      StrategyConfig strategyConfig = new StrategyConfig();
      strategyConfig.setStrategyWay(data.getStrategyIdentifier());
      strategyConfig.setStrategyExecNum(data.getParallelNumber());
      strategyConfig.setParamCount(paramCount);
      AdLoader.getInstance()
              .setStrategy(strategyConfig)
              .setParam(activity, container, adInfoList, "fLowAd", listener)
              .exec();
    } else {
      if (listener != null) {
        listener.onError(110, "strategy data empty");
      }
    }
  }
}
