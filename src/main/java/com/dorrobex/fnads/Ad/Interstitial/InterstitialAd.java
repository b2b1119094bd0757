/*
 * Loads interstitial ads as a single shared instance and forwards their events to one registered
 * OnInterstitialAdListener. loadAd stores the position ID in placementId and starts loadFnAd,
 * which creates a new FnInterstitialAd and turns its open, close, click and error callbacks into
 * listener calls. The Fn callbacks get no position ID, so they report the stored placementId. A
 * second load overwrites that field, so later events from an earlier load report the newer ID.
 * loadWindAd is a second path that builds a Sigmob request and shows the ad itself once it is
 * ready. The listener field is read when each event fires, so it should be set before loadAd.
 */
package com.dorrobex.fnads.Ad.Interstitial;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.dorrobex.fnads.Ad.AdLoader;
import com.fn.sdk.api.interstitial.FnInterstitialAd;
import com.fn.sdk.api.interstitial.FnInterstitialAdListener;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

public class InterstitialAd implements AdLoader {

    private static final String TAG = InterstitialAd.class.getCanonicalName();
    /**
     * Created on the first getInstance call and returned on every later call, so the listener and
     * placementId are shared by all callers.
     */
    private static InterstitialAd instance = null;
    private OnInterstitialAdListener onInterstitialAdListener;
    /**
     * Starts empty, so a Fn event fired before any loadAd would report an empty ID.
     */
    private String placementId = "";

    public static InterstitialAd getInstance() {
        if (instance == null) {
            instance = new InterstitialAd();
        }
        return instance;
    }

    /**
     * Replaces any earlier listener; events still pending from an earlier load then go to the new
     * one.
     */
    public void setOnInterstitialAdListener(OnInterstitialAdListener onInterstitialAdListener) {
        this.onInterstitialAdListener = onInterstitialAdListener;
    }

    @Override
    public void loadAd(Activity activity, ViewGroup adRemoteView, String posId) {
        // Must be stored before the load starts, because the Fn callbacks read it rather than
        // receiving an ID.
        placementId = posId;
        // adRemoteView is passed along, but loadFnAd never uses it, so interstitials need no
        // container.
        loadFnAd(activity, adRemoteView, posId);
    }

    /**
     * 加载Wind广告
     * @param activity     当前Activity
     * @param adRemoteView 广告容器
     * @param posId        广告位ID
     */
    private void loadWindAd(final Activity activity,final  ViewGroup adRemoteView, final String posId){
        //初始化WindInterstitialAdRequest对象
        WindInterstitialAdRequest adRequest = new WindInterstitialAdRequest(posId, null, null);

        //初始化WindInterstitialAd对象
        final WindInterstitialAd windInterstitialAd = new WindInterstitialAd(activity,adRequest);
        Log.d(TAG, "codeId:" + posId);

        //设置监听
        windInterstitialAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
                Log.d(TAG, "onInterstitialAdPreLoadSuccess");
            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {
                Log.d(TAG, "onInterstitialAdPreLoadFail");

                // Preload failure has no SDK error object, so it reports code -1 with the same
                // fixed text as both message and placement argument.
                if (onInterstitialAdListener != null) {
                    onInterstitialAdListener.onError(-1, "数据返回失败", "数据返回失败");
                }
            }

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                Log.d(TAG, "onInterstitialAdLoadSuccess");
                try {
                    // onLoaded is sent before show, and only when the SDK says the ad is ready. If
                    // it is not ready, neither happens. An IllegalArgumentException from isReady
                    // or show is printed instead of escaping the SDK callback.
                    if (windInterstitialAd.isReady()) {
                        if (onInterstitialAdListener != null) {
                            onInterstitialAdListener.onLoaded(placementId);
                        }
                        //展示Interstitial广告
                        windInterstitialAd.show(activity, null);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInterstitialAdPlayStart(String placementId) {
                Log.d(TAG, "onInterstitialAdPlayStart");
            }

            @Override
            public void onInterstitialAdPlayEnd(String placementId) {
                Log.d(TAG, "onInterstitialAdPlayEnd");
            }

            @Override
            public void onInterstitialAdClicked(String placementId) {
                Log.d(TAG, "onInterstitialAdClicked");
                if (onInterstitialAdListener != null) {
                    onInterstitialAdListener.onClick(placementId);
                }
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                Log.d(TAG, "onInterstitialAdClosed");
                if (onInterstitialAdListener != null) {
                    onInterstitialAdListener.onClosed(placementId);
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
                Log.d(TAG, "onInterstitialAdLoadError");
                if (onInterstitialAdListener != null) {
                    // Load errors pass the SDK's own placement ID, unlike play errors below.
                    onInterstitialAdListener.onError(windAdError.getErrorCode(), windAdError.getMessage(), placementId);
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {
                Log.d(TAG, "onInterstitialAdPlayError, code:" + windAdError.getErrorCode() + ", message:" + windAdError.getMessage() + ", placementId:" + placementId);
                if (onInterstitialAdListener != null) {
                    // Play errors add a suffix to the message and pass an empty placement
                    // argument.
                    onInterstitialAdListener.onError(windAdError.getErrorCode(), windAdError.getMessage() + ",播放错误", "");
                }
            }
        });

        //请求广告
        windInterstitialAd.loadAd();
    }

    /**
     * 加载Fn广告
     * @param activity     当前Activity
     * @param adRemoteView 广告容器
     * @param posId        广告位ID
     */
    private void loadFnAd(final Activity activity,ViewGroup adRemoteView, final String posId) {
        // A new SDK object is made per call and no reference is kept. All later handling happens
        // in the listener below.
        FnInterstitialAd fnInterstitialAd = new FnInterstitialAd();
        fnInterstitialAd.loadAd(activity, posId, new FnInterstitialAdListener() {
            @Override
            public void onOpen() {
                // The log texts reuse the Sigmob event names, so Fn and Wind events look the same
                // in the log.
                Log.d(TAG, "onInterstitialAdLoadSuccess");
                if (onInterstitialAdListener != null) {
                    // Opening the ad is reported as onLoaded, since the Fn listener has no
                    // separate load-finished event here.
                    onInterstitialAdListener.onLoaded(placementId);
                }
            }

            @Override
            public void onClose() {
                Log.d(TAG, "onInterstitialAdClosed");
                if (onInterstitialAdListener != null) {
                    onInterstitialAdListener.onClosed(placementId);
                }
            }

            @Override
            public void onClick() {
                Log.d(TAG, "onInterstitialAdClicked");
                if (onInterstitialAdListener != null) {
                    onInterstitialAdListener.onClick(placementId);
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onInterstitialAdPlayError, code:" + String.valueOf(code) + ", message:" + message + ", placementId:" + placementId);
                if (onInterstitialAdListener != null) {
                    // Like the Wind play error, this adds the suffix and passes an empty placement
                    // argument.
                    onInterstitialAdListener.onError(code, message + ",播放错误", "");
                }
            }

            // Cache and exposure events are not forwarded to the listener.
            @Override
            public void onCached() {

            }

            @Override
            public void onExposure() {

            }
        });
    }
}
