/*
 * Adapts one reward-video ad slot to the shared ad-task flow and reports each SDK event to a
 * RewardAdListener. The constructor stores the slot data, init() builds the RewardVideoAD by
 * reflection from sdkPackageName, and exec() checks the ad id and starts loadAD(). The SDK then
 * drives adListener, which sets the load and cache flags, forwards each event to callback, and
 * calls showAD() itself once the video is cached and the strategy allows it. Failures are reported
 * to strategy.setError with code 105, 106 or 107, and the code and ad ids identify the slot.
 */
package com.fn.sdk.library;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class GdtRewardVideoAdapter extends BaseAdTask<GdtRewardVideoAdapter> {
  public Context context;
  public String tag = "";
  public String sdkPackageName = "";
  public String posId = "";
  public AdInfo adInfo;
  public RewardAdListener callback;
  /**
   * Set by onADLoad and onVideoCached. Being volatile, a write from whatever thread runs the
   * listener is visible to other threads.
   */
  public volatile boolean adLoaded;
  public volatile boolean videoCached;
  public RewardVideoAD rewardVideoAd;

  /**
   * Handed to the RewardVideoAD constructor in init(). Each event is forwarded to callback only
   * when callback is non-null, so a null listener only loses notifications.
   */
  public final RewardVideoADListener adListener = new RewardVideoADListener() {
    @Override public void onADLoad() {
      adLoaded = true;
      // onLoaded is forwarded only when strategy.isEvent accepts this channel, position, app id
      // and ad id. adLoaded above is set either way.
      if (strategy.isEvent(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId())) {
        Logger.error(tag, "onADLoad");
        if (callback != null) {
          callback.onLoaded(adInfo);
        }
      }
    }

    @Override public void onVideoCached() {
      videoCached = true;
      if (strategy.isEvent(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId())) {
        Logger.error(tag, "onVideoCached");
        if (callback != null) {
          callback.onCached(adInfo);
        }
      }

      // Show the video right away once it is cached, if the strategy allows it
      if (rewardVideoAd != null) {
        // showAD() is called only here in this class, because show() returns without doing
        // anything. The ad appears as soon as it is cached, and only if isTaskYes accepts the
        // slot.
        if (strategy.isTaskYes(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId())) {
          rewardVideoAd.showAD();
        }
      } else {
        // A cache event with no ad object is reported as 105 with the final flag false, the same
        // way exec() reports a missing object.
        strategy.setError(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 105, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 105, "ad api object null"), false);
        Logger.error(tag, new ErrorInfo(105, "ad api object null"));
      }
    }

    @Override public void onADExpose() {
      Logger.error(tag, "onADExpose");
      if (callback != null) {
        callback.onExpose(adInfo);
      }
    }

    @Override public void onADClick() {
      Logger.error(tag, "onADClick");
      if (callback != null) {
        callback.onClick(adInfo);
      }
    }

    @Override public void onReward(Map<String, Object> map) {
      Logger.error(tag, "onReward");
      if (callback != null) {
        callback.onReward(adInfo);
      }
    }

    @Override public void onADClose() {
      Logger.error(tag, "onADClose");
      if (callback != null) {
        callback.onClose(adInfo);
      }
    }

    @Override public void onADShow() {
      Logger.error(tag, "onADShow");
      if (callback != null) {
        callback.onShow(adInfo);
      }
    }

    @Override public void onVideoComplete() {
      Logger.error(tag, "onVideoComplete");
      if (callback != null) {
        callback.onComplete(adInfo);
      }
    }

    @Override public void onError(AdError adError) {
      reset();

      // The SDK's own error code and message go only into the ErrorBuilder text. The code recorded
      // by setError is always 107, with the final flag true.
      strategy.setError(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), adError.getErrorCode(), adError.getErrorMsg()), true);
      Logger.error(tag, new ErrorInfo(107, String.format("[%s] onNoAD: on ad error, %d, %s", tag, adError.getErrorCode(), adError.getErrorMsg())));
    }
  };

  public GdtRewardVideoAdapter() {
  }

  /**
   * Stores the arguments only. No ad object exists until init() runs, so exec() must come after
   * init().
   */
  public GdtRewardVideoAdapter(Context context, String tag, String channel, String sdkPackageName, String posId, AdInfo adInfo, RewardAdListener callback) {
    this.context = context;
    this.tag = tag;
    this.sdkPackageName = sdkPackageName;
    this.posId = posId;
    this.adInfo = adInfo;
    this.callback = callback;
    reset();
  }

  @Override public GdtRewardVideoAdapter init() {
    // The ad object is built once. Later init() calls return the existing object unchanged.
    if (rewardVideoAd == null) {
      try {
        // The class name is sdkPackageName plus ".rewardvideo.RewardVideoAD". For example,
        // "com.qq.e.ads" gives com.qq.e.ads.rewardvideo.RewardVideoAD. The constructor (Context,
        // String, RewardVideoADListener) receives thirdAdsId as the String.
        rewardVideoAd = (RewardVideoAD) getInstanceConstructor(String.format("%s.%s", sdkPackageName, "rewardvideo.RewardVideoAD"), Context.class, String.class, RewardVideoADListener.class).newInstance(context, adInfo.getThirdAdsId(), adListener);
      } catch (ClassNotFoundException e) {
        // Every reflection failure is reported as 106 with the final flag false, and only the
        // message prefix differs. rewardVideoAd stays null, so a later exec() reports 105.
        reset();
        strategy.setError(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
        Logger.error(tag, new ErrorInfo(106, "No channel package at present " + e.getMessage()));
      } catch (NoSuchMethodException e) {
        reset();
        strategy.setError(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
        Logger.error(tag, new ErrorInfo(106, "Channel interface error " + e.getMessage()));
      } catch (IllegalAccessException | InvocationTargetException e) {
        reset();
        strategy.setError(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
        Logger.error(tag, new ErrorInfo(106, "unknown error " + e.getMessage()));
      } catch (InstantiationException e) {
        reset();
        strategy.setError(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 106, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 106, "class init error " + e.getMessage()), false);
        Logger.error(tag, new ErrorInfo(106, "class init error " + e.getMessage()));
      }
    }
    return this;
  }

  @Override public GdtRewardVideoAdapter exec() {
    // TextUtils.isEmpty treats null and "" alike. Either one stops the request with 107 before any
    // load is attempted.
    if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
      reset();
      strategy.setError(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 107, "adId empty error"), true);
      Logger.error(new ErrorInfo(107, "adId empty error"), true);
      return this;
    }

    if (rewardVideoAd != null) {
      if (callback != null) {
        // onRequest fires before loadAD(), so the listener sees the request before any SDK
        // callback for it.
        callback.onRequest(adInfo);
      }
      rewardVideoAd.loadAD();
    } else {
      reset();
      strategy.setError(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 105, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 105, "ad api object null"), false);
      Logger.error(tag, new ErrorInfo(105, "ad api object null"));
    }

    return this;
  }

  @Override public GdtRewardVideoAdapter show() {
    return this;
  }

  public final void reset() {
  }

}
