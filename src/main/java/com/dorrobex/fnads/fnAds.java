/*
 * Exposes ad and update functions to the web view's script through a UZModule, whose
 * jsmethod_-prefixed methods are the callable entry points. Most methods read parameters from the
 * UZModuleContext and register a listener on a singleton (UpdateVersion, SplashAd, InterstitialAd
 * or RewardAd). That listener turns each event into a sendMessage call to the same context, and
 * then the load starts. sendMessage packs status, code, msg and eventType into a JSONObject and
 * passes it to the context's success. Every shown call passes false for keep. Because the
 * singletons hold one listener each, a new call makes all events from that ad type go to the
 * newest context.
 */
package com.dorrobex.fnads;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dorrobex.fnads.Ad.Interstitial.InterstitialAd;
import com.dorrobex.fnads.Ad.Interstitial.OnInterstitialAdListener;
import com.dorrobex.fnads.Ad.Reward.OnRewardListener;
import com.dorrobex.fnads.Ad.Reward.RewardAd;
import com.dorrobex.fnads.Ad.Splash.OnSplashListener;
import com.dorrobex.fnads.Ad.Splash.SplashAd;
import com.dorrobex.fnads.Update.UpdateListener;
import com.dorrobex.fnads.Update.UpdateVersion;
import com.fn.sdk.FnAdSDK;
import com.fn.sdk.config.FnConfig;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

public class fnAds extends UZModule {

    private final static String TAG = fnAds.class.getCanonicalName();

    public fnAds(UZWebView webView) {
        super(webView);
    }


    public void jsmethod_initSdk(final UZModuleContext moduleContext) {
        // Values come from the module's feature configuration under the name fnAds, not from the
        // call parameters. test and debug are on only when the value is exactly "1". Any other
        // value, including null, turns them off.
        String appId = getFeatureValue("fnAds", "android_appId");
        String test = getFeatureValue("fnAds", "test");
        String debug = getFeatureValue("fnAds", "debug");
        FnConfig fnConfig = new FnConfig.Builder()
                .appId(appId)
                .test("1".equals(test)?true:false)
                .debug("1".equals(debug)?true:false)
                .build();
        // No result is sent back to the script, so a caller gets no callback from initSdk.
        FnAdSDK.initFnSDK(moduleContext.getContext(), fnConfig);
        Log.d("===","Init");
    }

    public void jsmethod_checkUpdate(final UZModuleContext moduleContext) {
        // These come from the script's call parameters. optString yields a default rather than
        // throwing when a key is absent.
        String appId = moduleContext.optString("appId");
        String appKey = moduleContext.optString("appKey");
        String uuid = moduleContext.optString("uuid");

        UpdateVersion updateVersion = UpdateVersion.getInstance();
        updateVersion.setUpdateListener(new UpdateListener() {
            // errorType is dropped. The error reaches the script with code 0 and the SDK code
            // placed inside msg, for example "code:404,message:timeout".
            @Override
            public void onError(int errorType, int errorCode, String errorMsg) {
                sendMessage(moduleContext, false, 0, "code:" + errorCode + ",message:" + errorMsg, "onError", false);
            }

            @Override
            public void onSuccess(String msg) {
                sendMessage(moduleContext, true, 1, msg, "onSuccess", false);
            }
        }).check(context(), appId, appKey, uuid);

    }

    public void jsmethod_showSplashAD(final UZModuleContext moduleContext) {
        // onBegin is sent at once, before any view or ad work, so the script can react before
        // loading starts.
        sendMessage(moduleContext, true, 0, "", "onBegin", false);
        String posId = moduleContext.optString("posId");

        // 单应用 开屏广告渲染处理方式如下：
        final RelativeLayout splashADContainer = new RelativeLayout(context());
        WindowManager wm = (WindowManager) (context().getSystemService(Context.WINDOW_SERVICE));
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The status bar height resource is looked up by name. An ID of 0 means it was not found
        // and adds nothing. Example: a 1920 px display with a 72 px status bar gives remoteViewH
        // 1992.
        int remoteViewH = context().getResources().getIdentifier("status_bar_height", "dimen", "android");
        remoteViewH = height + (remoteViewH > 0 ? context().getResources().getDimensionPixelSize(remoteViewH) : 0);
        // This inner layout is the container handed to SplashAd. It is sized to the display width
        // and the extended height inside the full-screen overlay.
        RelativeLayout remoteBarView = new RelativeLayout(context());
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width, remoteViewH);
        splashADContainer.removeAllViews();
        splashADContainer.addView(remoteBarView, rlParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay is added to the current window before the load, so the ad has a view to draw
        // into when it arrives.
        insertViewToCurWindow(splashADContainer, params);
        SplashAd splashAd = SplashAd.getInstance();
        splashAd.setOnSplashListener(new OnSplashListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded");
                sendMessage(moduleContext, true, 0, "", "onAdLoaded", false);
            }

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError=>code:" + code + ", message:" + message);
                sendMessage(moduleContext, false, code, message, "onError", false);
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked");
                sendMessage(moduleContext, true, 0, "", "onAdClicked", false);
            }

            @Override
            public void onAdClosed() {
                if (splashADContainer != null) {
                    // Closing the ad removes the whole overlay, including remoteBarView, from the
                    // window.
                    removeViewFromCurWindow(splashADContainer);
                }
                Log.e(TAG, "onAdClosed");
                sendMessage(moduleContext, true, 0, "", "onAdClosed", false);
            }

            @Override
            public void onExposure() {

            }
        });
        // The ad is drawn into remoteBarView, not into the outer overlay.
        splashAd.loadAd(activity(), remoteBarView, posId);
    }

    public void jsmethod_showBannerAD(UZModuleContext moduleContext) {
        // No ad is loaded. The call only reports success with a fixed message and eventType
        // showing.
        sendMessage(moduleContext, true, 0, "3.0暂未开通banner", "showing", false);
    }

    public void jsmethod_showInterstitialAD(final UZModuleContext moduleContext) {
        String posId = moduleContext.optString("posId");

        sendMessage(moduleContext, true, 0, "", "onBegin", false);
        InterstitialAd interstitialAd = InterstitialAd.getInstance();
        interstitialAd.setOnInterstitialAdListener(new OnInterstitialAdListener() {
            @Override
            public void onLoaded(String placementId) {
                sendMessage(moduleContext, true, 0, placementId, "onAdLoaded", false);
            }

            @Override
            public void onError(int code, String message, String placementId) {
                // The placement ID is not forwarded on error. Only the code and message reach the
                // script.
                sendMessage(moduleContext, false, code, message, "onError", false);
            }

            @Override
            public void onClick(String placementId) {
                sendMessage(moduleContext, true, 0, placementId, "onClick", false);
            }

            @Override
            public void onClosed(String placementId) {
                sendMessage(moduleContext, true, 0, placementId, "onClosed", false);
            }
        });
        // The container is null because InterstitialAd does not use it.
        interstitialAd.loadAd(activity(), null, posId);
    }

    /**
     * Unlike splash and interstitial, no onBegin is sent here. The first message is the first ad
     * event.
     */
    public void jsmethod_showRewardVideoAD(final UZModuleContext moduleContext) {

        String posId = moduleContext.optString("posId");
        RewardAd rewardAd = RewardAd.getInstance();
        rewardAd.setOnRewardListener(new OnRewardListener() {
            @Override
            public void onError(int code, String message, String placementId) {
                sendMessage(moduleContext, false, code, message, "onError", false);
            }

            @Override
            public void onLoaded(String placementId) {
                sendMessage(moduleContext, true, 0, placementId, "onAdLoaded", false);
            }

            @Override
            public void onClick(String placementId) {
                sendMessage(moduleContext, true, 0, placementId, "onClick", false);
            }

            @Override
            public void onReward(String placementId) {
                sendMessage(moduleContext, true, 0, placementId, "onReward", false);
            }

            @Override
            public void onClosed(String placementId) {
                sendMessage(moduleContext, true, 0, placementId, "onClosed", false);
            }
        });
        // The container is null; the shown code does not reveal whether RewardAd uses one.
        rewardAd.loadAd(activity(),null, posId);
    }

    /**
     * 发送消息
     *
     * @param moduleContext 模块上下文
     * @param isSuccess     是否成功
     * @param errorCode     错误码
     * @param msg           描述
     * @param eventType     事件类型
     * @param keep          是否保留回调
     */
    public void sendMessage(UZModuleContext moduleContext, boolean isSuccess, int errorCode, String msg, String eventType, boolean keep) {
        // JSONObject.put can throw JSONException. The catch prints it and still sends whatever
        // keys were already added.
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", isSuccess);
            ret.put("code", errorCode);
            ret.put("msg", msg);
            ret.put("eventType", eventType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sends the result through success even when isSuccess is false, so the script must
        // check status to tell errors apart.
        moduleContext.success(ret, keep);
    }

    /**
     * 发送消息
     *
     * @param moduleContext 模块上下文
     * @param isSuccess     是否成功
     * @param errorCode     错误码
     * @param msg           描述
     * @param eventType     事件类型
     * @param result        结果对象
     * @param keep          是否保留回调
     */
    public void sendMessage(UZModuleContext moduleContext, boolean isSuccess, int errorCode, String msg, String eventType, JSONObject result, boolean keep) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", isSuccess);
            ret.put("code", errorCode);
            ret.put("msg", msg);
            ret.put("eventType", eventType);
            // In org.json, putting a null result removes the key rather than storing null. The
            // script then sees no result field.
            ret.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, keep);
    }
}
