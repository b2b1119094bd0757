/*
 * Wraps a UnifiedBannerView as one channel task. init builds the view by reflection from
 * channelPackage plus "banner2.UnifiedBannerView", exec asks it to load, and adListener receives
 * its callbacks. Failures are passed to the inherited strategy via setError with codes 105, 106,
 * 107 or 109 and are also logged. On receive, the banner is put into the container only when
 * strategy.isTaskYes accepts this channel. show does nothing; display happens inside onADReceive.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.InvocationTargetException;

public class GdtBannerAd extends BaseAdTask<GdtBannerAd> {
  public String tag = "";
  public Activity activity;
  public String channelPackage = "";
  public String posId = "";
  public AdEventListener listener;
  public ViewGroup container;
  public UnifiedBannerView bannerView;
  /**
   * The received, failed and exposed flags stop onADReceive, onNoAD and onADExposure from acting
   * twice. exec resets received to false before each load so that a reload can be received again,
   * but failed and exposed are never reset here.
   */
  public volatile boolean received = false;
  public volatile boolean failed = false;
  public volatile boolean exposed = false;
  public AdInfo adBean;

  public GdtBannerAd() {
  }

  public GdtBannerAd(Activity context, String tag, String channel, String channelPackage, ViewGroup container,
                     String posId, AdInfo adBean, AdEventListener listener) {
    this.tag = tag;
    this.channelPackage = channelPackage;
    this.activity = context;
    this.container = container;
    this.posId = posId;
    this.adBean = adBean;
    this.listener = listener;
  }

  @Override
  public GdtBannerAd exec() {
    // An empty third-party ad id fails at once with 107, and the view is not touched.
    if (TextUtils.isEmpty(adBean.getThirdAdsId())) {
      strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 107, ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 107, "adId empty error"), true);
      Logger.error(tag, new ErrorInfo(107, "adId empty error"));
    } else {
      // bannerView is null when init was not called or failed, so exec reports 105 instead of
      // loading. onRequest is sent before loadAD, so the request is reported ahead of any SDK
      // callback.
      if (bannerView != null) {
        received = false;
        if (listener != null) {
          listener.onRequest(adBean);
        }
        bannerView.loadAD();
      } else {
        strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 105, ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 105, "ad api object null"), false);
        Logger.error(tag, new ErrorInfo(105, "ad adpi object null"));
      }
    }
    return this;
  }

  @Override
  public GdtBannerAd init() {
    // Only the first init creates the view; later calls keep it. The view is constructed with
    // adListener, so every SDK callback reaches this task. Each reflection failure leaves
    // bannerView null and reports 106 with the exception message.
    if (bannerView == null) {
      try {
        bannerView = (UnifiedBannerView) getInstanceConstructor(String.format("%s.%s", channelPackage, "banner2.UnifiedBannerView"), Activity.class, String.class, UnifiedBannerADListener.class)
                .newInstance(activity, adBean.getThirdAdsId(), adListener);
      } catch (ClassNotFoundException e) {
        strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 106, ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 106, "No channel package at present " + e
                .getMessage()), false);
        Logger.error(tag, new ErrorInfo(106, "No channel package at present " + e.getMessage()));
      } catch (NoSuchMethodException e) {
        strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 106, ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 106, "Channel interface error " + e.getMessage()
        ), false);
        Logger.error(tag, new ErrorInfo(106, "Channel interface error " + e.getMessage()));
      } catch (IllegalAccessException | InvocationTargetException e) {
        strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 106, ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
        Logger.error(tag, new ErrorInfo(106, "unknown error " + e.getMessage()));
      } catch (InstantiationException e) {
        strategy.setError(adBean.getChannelNumber(), posId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 106, ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 106, "api init error " + e.getMessage()), false);
        Logger.error(tag, new ErrorInfo(106, "class init error " + e.getMessage()));
      }
    }
    return this;
  }

  @Override
  public GdtBannerAd show() {
    return this;
  }

  /**
   * Width is the display width in pixels and height is width / 6.4, rounded. For example, a width
   * of 1080 gives 168.75, which rounds to 169.
   */
  public final FrameLayout.LayoutParams buildLayoutParams(Activity activity) {
    Point p = new Point();
    activity.getWindowManager().getDefaultDisplay().getSize(p);

    return new FrameLayout.LayoutParams(p.x, Math.round(p.x / 6.4F));
  }

  public final UnifiedBannerADListener adListener = new UnifiedBannerADListener() {
    @Override
    public void onNoAD(AdError error) {
      // Only the first no-ad callback is reported. The reported code is 107, while the SDK's own
      // code and message go into the built error text.
      if (!isFailed()) {
        setFailed(true);
        getNoAdReporter().setError(getAdBean().getChannelNumber(), getPosId(), getAdBean().getThirdAppId(), getAdBean().getThirdAdsId(), 107, ErrorBuilder.error(getAdBean().getChannelName(), getAdBean().getChannelNumber(), error.getErrorCode(), error.getErrorMsg()), true);
        Logger.error(getTag(), new ErrorInfo(107, String.format("onNoAD: on ad error, %d, %s", error.getErrorCode(), error.getErrorMsg())));
      }
    }

    @Override
    public void onADReceive() {
      // A null container is reported as 109, and received stays false, so a later callback can
      // still succeed.
      if (getContainer() == null) {
        getReceiveReporter().setError(getAdBean().getChannelNumber(), getPosId(), getAdBean().getThirdAppId(), getAdBean().getThirdAdsId(), 109, ErrorBuilder.error(getAdBean().getChannelName(), getAdBean().getChannelNumber(), 109, "ad show view container error"), false);
      } else {
        if (!isReceived()) {
          Logger.error(getTag(), "onADReceive");
          setReceived(true);
          // received is already true at this point, so if isTaskYes declines, later onADReceive
          // calls for this load are ignored and nothing is added.
          if (getTaskReporter().isTaskYes(getAdBean().getChannelNumber(), getPosId(), getAdBean().getThirdAppId(), getAdBean().getThirdAdsId())) {
            getContainer().removeAllViews();
            // Existing views are removed first so the container holds only this banner, sized by
            // buildLayoutParams.
            getContainer().addView(getBannerView(), getLayoutParams(activity));
            if (getListener() != null) {
              getListener().onReceive(getAdBean());
            }
          }
        }
      }
    }

    @Override
    public void onADExposure() {
      if (!isExposed()) {
        setExposed(true);
        Logger.error(getTag(), "onADExposure");
        if (getListener() != null) {
          getListener().onExposure(getAdBean());
        }
      }
    }

    @Override
    public void onADClosed() {
      Logger.error(getTag(), "onADClosed");
      if (getListener() != null) {
        getListener().onClosed(getAdBean());
      }
    }

    @Override
    public void onADClicked() {
      Logger.error(getTag(), "onADClicked");
      if (getListener() != null) {
        getListener().onClicked(getAdBean());
      }
    }

    // Leave-application and overlay callbacks are only logged.
    @Override
    public void onADLeftApplication() {
      Logger.error(getTag(), "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
      Logger.error(getTag(), "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
      Logger.error(getTag(), "onADCloseOverlay");
    }
  };

  private FrameLayout.LayoutParams getLayoutParams(Activity activity) {
    return buildLayoutParams(activity);
  }

  private String getTag() {
    return tag;
  }

  private boolean isReceived() {
    return received;
  }

  private boolean setReceived(boolean received) {
    this.received = received;
    return received;
  }

  private String getPosId() {
    return posId;
  }

  private AdEventListener getListener() {
    return listener;
  }

  private boolean isExposed() {
    return exposed;
  }

  private boolean setExposed(boolean exposed) {
    this.exposed = exposed;
    return exposed;
  }

  private boolean isFailed() {
    return failed;
  }

  private boolean setFailed(boolean failed) {
    this.failed = failed;
    return failed;
  }

  /**
   * getTaskReporter, getNoAdReporter and getReceiveReporter all return the same inherited
   * strategy.
   */
  private AdErrorReporter getTaskReporter() {
    return strategy;
  }

  private ViewGroup getContainer() {
    return container;
  }

  private AdInfo getAdBean() {
    return adBean;
  }

  private AdErrorReporter getNoAdReporter() {
    return strategy;
  }

  private AdErrorReporter getReceiveReporter() {
    return strategy;
  }

  private UnifiedBannerView getBannerView() {
    return bannerView;
  }
}
