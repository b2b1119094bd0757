package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

/**
 * sigmob 激励视频：加载成功并且策略允许时播放，完整播放后关闭时奖励
 */
public class SigmobRewardVideoAd extends BaseAdTask<SigmobRewardVideoAd> {
    public Activity activity;
    public String tag;
    public String posId;
    public AdInfo adInfo;
    public RewardAdListener callback;
    public WindRewardedVideoAd rewardedVideoAd;

    public SigmobRewardVideoAd(Activity activity, String tag, String posId, AdInfo adInfo, RewardAdListener callback) {
        this.activity = activity;
        this.tag = tag;
        this.posId = posId;
        this.adInfo = adInfo;
        this.callback = callback;
    }

    @Override
    public SigmobRewardVideoAd init() {
        rewardedVideoAd = new WindRewardedVideoAd(activity, new WindRewardAdRequest(adInfo.getThirdAdsId(), adInfo.getUserId(), null));
        rewardedVideoAd.setWindRewardedVideoAdListener(adListener);
        return this;
    }

    @Override
    public SigmobRewardVideoAd exec() {
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            strategy.setError(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107, ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), 107, "adId empty error"), true);
        } else {
            if (callback != null) {
                callback.onRequest(adInfo);
            }
            rewardedVideoAd.loadAd();
        }
        return this;
    }

    @Override
    public SigmobRewardVideoAd show() {
        return this;
    }

    private void error(WindAdError error) {
        strategy.setError(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId(), 107,
                ErrorBuilder.error(adInfo.getChannelName(), adInfo.getChannelNumber(), error.getErrorCode(), error.getMessage()), true);
    }

    public final WindRewardedVideoAdListener adListener = new WindRewardedVideoAdListener() {
        @Override
        public void onVideoAdPreLoadSuccess(String placementId) {
            Logger.error(tag, "onVideoAdPreLoadSuccess");
        }

        @Override
        public void onVideoAdPreLoadFail(String placementId) {
            Logger.error(tag, "onVideoAdPreLoadFail");
        }

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            Logger.error(tag, "onVideoAdLoadSuccess");
            if (strategy.isEvent(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId()) && callback != null) {
                callback.onLoaded(adInfo);
            }
            if (rewardedVideoAd.isReady() && strategy.isTaskYes(adInfo.getChannelNumber(), posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId())) {
                rewardedVideoAd.show(activity, null);
            }
        }

        @Override
        public void onVideoAdPlayStart(String placementId) {
            Logger.error(tag, "onVideoAdPlayStart");
            if (callback != null) {
                callback.onShow(adInfo);
                callback.onExpose(adInfo);
            }
        }

        @Override
        public void onVideoAdPlayEnd(String placementId) {
            Logger.error(tag, "onVideoAdPlayEnd");
            if (callback != null) {
                callback.onComplete(adInfo);
            }
        }

        @Override
        public void onVideoAdClicked(String placementId) {
            Logger.error(tag, "onVideoAdClicked");
            if (callback != null) {
                callback.onClick(adInfo);
            }
        }

        @Override
        public void onVideoAdClosed(WindRewardInfo rewardInfo, String placementId) {
            Logger.error(tag, "onVideoAdClosed");
            if (callback != null) {
                if (rewardInfo.isComplete()) {
                    callback.onReward(adInfo);
                }
                callback.onClose(adInfo);
            }
        }

        @Override
        public void onVideoAdLoadError(WindAdError error, String placementId) {
            error(error);
        }

        @Override
        public void onVideoAdPlayError(WindAdError error, String placementId) {
            error(error);
        }
    };
}
