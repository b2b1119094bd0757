/*
 * Loads rewarded video ads for a placement and turns the ad SDK's callbacks into calls on one
 * shared OnRewardListener. getInstance hands out a single instance, and setOnRewardListener should
 * be called before loadAd. Each callback reads the listener field at the moment it fires and skips
 * the notification when the field is null. loadAd records the placement id and then loads through
 * the Fn SDK. A second loader built on the Wind SDK maps its callbacks the same way and shows the
 * ad itself as soon as it is ready.
 */
package com.dorrobex.fnads.Ad.Reward;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.dorrobex.fnads.Ad.Interstitial.InterstitialAd;
import com.dorrobex.fnads.Ad.AdLoader;
import com.fn.sdk.api.reward.FnRewardAd;
import com.fn.sdk.api.reward.FnRewardAdListener;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

public class RewardAd implements AdLoader {
    private static final String TAG = InterstitialAd.class.getCanonicalName();
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static RewardAd instance = null;
    /**
     * Read when each callback fires, not when the ad is requested, so replacing it sends later
     * events of an ad that is already loading to the new listener.
     */
    private OnRewardListener onRewardListener;
    /**
     * Placement id of the most recent loadAd call; the Fn callbacks report this field rather than
     * the id their own load used.
     */
    private String placementId = "";

    public static RewardAd getInstance() {
        if (instance == null) {
            instance = new RewardAd();
        }
        return instance;
    }

    public void setOnRewardListener(OnRewardListener onRewardListener) {
        this.onRewardListener = onRewardListener;
    }

    @Override
    public void loadAd(final Activity activity, ViewGroup viewGroup, String placementId) {
        // Stored before loading because the Fn listener reads it back when it reports events.
        this.placementId = placementId;
        loadFnRewardVideo(activity, viewGroup, placementId);
    }

    private void loadWindRewardVideo(final Activity activity, ViewGroup viewGroup, String placementId) {
        WindRewardAdRequest request = new WindRewardAdRequest(placementId, null, null);
        final WindRewardedVideoAd windRewardedVideoAd =
                new WindRewardedVideoAd(activity, request);

        windRewardedVideoAd.loadAd();
        Log.d(TAG, "codeId:" + placementId);
        windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            //加载视频完成，但还未缓冲
            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
                Log.d(TAG, "onVideoAdPreLoadSuccess");
            }

            @Override
            public void onVideoAdPreLoadFail(String placementId) {
                Log.d(TAG, "onVideoAdPreLoadFail");
                if (onRewardListener != null) {
                    // The preload failure carries no error object, so -1 and the callback name
                    // stand in for its code and message.
                    onRewardListener.onError(-1, "onVideoAdPreLoadFail", "");
                }
            }

            //视频成功加载
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                Log.d(TAG, "onVideoAdLoadSuccess");

                try {
                    // show runs only once isReady is true, and onLoaded is delivered before show;
                    // an IllegalArgumentException from show is only printed and never reaches
                    // onError.
                    if (windRewardedVideoAd.isReady()) {
                        if (onRewardListener != null) {
                            onRewardListener.onLoaded(placementId);
                        }
                        windRewardedVideoAd.show(activity, null);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                Log.d(TAG, "onVideoAdPlayStart");
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
                Log.d(TAG, "onVideoAdPlayEnd");
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                Log.d(TAG, "onVideoAdClicked");
                if (onRewardListener != null) {
                    onRewardListener.onClick(placementId);
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                Log.e(TAG, "onVideoAdClosed");
                // Each close yields exactly one of onReward, for full playback, or onClosed, for
                // early exit.
                if (windRewardInfo.isComplete()) {   //视频播放完整结束
                    if (onRewardListener != null) {
                        onRewardListener.onReward(placementId);
                    }
                } else {  //提前关闭
                    onRewardListener.onClosed(placementId);
                }
            }

            @Override
            public void onVideoAdLoadError(WindAdError error, String placementId) {
                Log.d(TAG, "onVideoAdLoadError");
                if (onRewardListener != null) {
                    // Load and play errors both pass the SDK's own code and message through
                    // unchanged.
                    onRewardListener.onError(error.getErrorCode(), error.getMessage(), "");
                }
            }

            @Override
            public void onVideoAdPlayError(WindAdError error, String placementId) {
                Log.d(TAG, "onVideoAdPlayError");
                if (onRewardListener != null) {
                    onRewardListener.onError(error.getErrorCode(), error.getMessage(), "");
                }
            }
        });
    }

    private void loadFnRewardVideo(final Activity activity, ViewGroup viewGroup, String placementId) {
        // Each load builds a new FnRewardAd and listener, so every load starts with its own
        // rewarded flag set to false.
        new FnRewardAd().loadAd(activity, placementId, new FnRewardAdListener() {
            // Set by onReward and read by onClose; it is never cleared within one listener.
            private boolean rewarded;

            @Override
            public void onLoaded() {
                Log.d(TAG, "onVideoAdLoadSuccess");
                if (onRewardListener != null) {
                    // Reports the field, not the argument: if loadAd("a") is followed by
                    // loadAd("b") before the first ad loads, both loads report "b".
                    onRewardListener.onLoaded(RewardAd.this.placementId);
                }
            }

            @Override
            public void onClick() {
                Log.d(TAG, "onVideoAdClicked");
                if (onRewardListener != null) {
                    onRewardListener.onClick(RewardAd.this.placementId);
                }
            }

            @Override
            public void onClose() {
                Log.e(TAG, "onVideoAdClosed");
                if (onRewardListener != null) {
                    // Whether the ad paid out is decided at close. If onReward fired earlier, the
                    // close is reported as onReward alone; otherwise it is reported as onClosed.
                    if (rewarded) {
                        onRewardListener.onReward(RewardAd.this.placementId);
                    } else {
                        onRewardListener.onClosed(RewardAd.this.placementId);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onVideoAdPlayError");
                if (onRewardListener != null) {
                    onRewardListener.onError(code, message, "");
                }
            }

            // Caching, completion, exposure and show events are not forwarded to the listener.
            @Override
            public void onCached() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onExpose() {

            }

            @Override
            public void onReward() {
                // Only recorded here; the listener learns of the reward when the ad closes.
                rewarded = true;
            }

            @Override
            public void onShow() {

            }
        });
    }
}
