package com.fn.sdk.library;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fn.sdk.api.banner.FnBannerAdListener;
import com.fn.sdk.httpapi.databean.banner.BannerRequestResponse;

import java.util.ArrayList;
import java.util.List;

public class BannerAdLoader extends AdLoaderBase<FnBannerAdListener> {
  public static BannerAdLoader instance;
  public Activity activity;
  public ViewGroup container;
  public String posId;
  public FnBannerAdListener listener;
  public String orderId = "";

  /**
   * 单例
   */
  public static BannerAdLoader getInstance() {
    if (instance == null) {
      instance = new BannerAdLoader();
    }
    return instance;
  }

  @Override
  public void handler(Activity context, ViewGroup container, String positionId, FnBannerAdListener bannerAdListener) {
    this.activity = context;
    this.container = container;
    this.posId = positionId;
    this.listener = bannerAdListener;
    this.orderId = "";
    requestAd();
  }

  public final void requestAd() {
    BannerAdManager.request(activity, posId, new RequestCallback<BannerRequestResponse>() {
      @Override
      public void onError(int errorCode, String message) {
        innerListener.onError(errorCode, message);
      }

      @Override
      public void onTimeOut(int errorCode, String message) {
        innerListener.onError(errorCode, message);
      }

      @Override
      public void onSuccess(BannerRequestResponse data, String sign) {
        processResponse(data, sign, activity, container, innerListener);
      }
    });
  }

  public Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          if (listener != null) {
            listener.onReceive();
          }
          break;
        case 2:
          if (listener != null) {
            listener.onExposure();
          }
          break;
        case 3:
          if (listener != null) {
            listener.onClose();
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
      }
      return false;
    }
  });

  public final AdEventListener innerListener = new AdEventListener() {
    @Override
    public void onRequest(AdInfo adBean) {
      BannerAdManager.report(BannerAdManager.REPORT_REQUEST, new ReportData(adBean));
    }

    @Override
    public void onReceive(AdInfo adBean) {
      sendMessage(handler, 1, adBean);
    }

    @Override
    public void onExposure(AdInfo adBean) {
      BannerAdManager.report(BannerAdManager.REPORT_EXPOSURE, new ReportData(adBean));
      sendMessage(handler, 2, adBean);
    }

    @Override
    public void onClosed(AdInfo adBean) {
      sendMessage(handler, 3, adBean);
    }

    @Override
    public void onClicked(AdInfo adBean) {
      BannerAdManager.report(BannerAdManager.REPORT_CLICK, new ReportData(adBean));
      sendMessage(handler, 4, adBean);
    }

    @Override
    public void onError(int code, String message) {
      if (!TextUtils.isEmpty(orderId)) {
        BannerAdManager.report(BannerAdManager.REPORT_ERROR, new ReportData(orderId, code, message));
      }
      sendMessage(handler, 5, new ErrorInfo(code, message));
    }

    @Override
    public void onTimeOut(int code, String message) {
      sendMessage(handler, 5, new ErrorInfo(code, message));
    }
  };

  public final void processResponse(BannerRequestResponse data, String sign, Activity activity, ViewGroup container,
                                    AdEventListener listener) {
    if (data == null) {
      if (listener != null) {
        listener.onError(107, "ad load error");
      }
      return;
    }
    orderId = data.getOrderId();
    List<AdInfo> adInfoList = new ArrayList<>();
    if (data.getStrategyArr() != null && data.getStrategyArr().size() > 0) {
      for (int i = 0, len = data.getStrategyArr().size(); i < len; i++) {
        BannerRequestResponse.StrategyArrDTO strategyArr = data.getStrategyArr().get(i);
        adInfoList.add(new AdInfo(strategyArr.getChannelIdentifier(), strategyArr.getChannelIdentifier(), "", strategyArr.getSecretKey(), strategyArr.getThirdAppId(), strategyArr.getThirdAdsId(), orderId, 5000L));
      }
      StrategyConfig strategyConfig = new StrategyConfig();
      strategyConfig.setStrategyWay(data.getStrategyIdentifier());
      strategyConfig.setStrategyExecNum(data.getParallelNumber());
      AdLoader.getInstance()
              .setStrategy(strategyConfig)
              .setParam(activity, container, adInfoList, "bannerAd", listener)
              .exec();
    } else {
      if (listener != null) {
        listener.onError(110, "strategy data empty");
      }
    }
  }
}
