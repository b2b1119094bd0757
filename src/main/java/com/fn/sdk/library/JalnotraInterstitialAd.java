/*
 * Runs one interstitial ad from a channel SDK as a task: init obtains an InstlManager by
 * reflection, exec starts loading it, and the shared instlListener reacts to the SDK's events.
 * Load and setup failures go to the inherited strategy through setError, and events reach the
 * caller's OpenAdListener when one is set. Display happens inside onAdReady once
 * strategy.isTaskYes approves, so show itself does nothing. exec uses instlManager directly, so
 * init has to have set it first.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnotra.open.InstlManager;
import com.jalnotra.open.interfaces.AdViewInstlListener;

import java.lang.reflect.InvocationTargetException;

/**
 * <p>
 * 快游插屏
 */
public class JalnotraInterstitialAd extends BaseAdTask<JalnotraInterstitialAd> {
    /**
     * These fields are public and start empty or null; the full constructor fills all of them
     * except instlManager, which only init sets.
     */
    public String tag = "";
    public String placementId = "";
    public AdInfo adBean;
    public Activity activity;
    public OpenAdListener adListener;
    public InstlManager instlManager;
    /**
     * One listener shared by this task; it reads tag, placementId, adBean and activity when each
     * event fires, so those must be set before the SDK calls back.
     */
    public final AdViewInstlListener instlListener = new AdViewInstlListener() {
        /**
         * 广告接收成功
         */
        @Override
        public void onAdReceived() {
            Logger.error(tag, "onAdReceived");
        }

        /**
         * 广告拉取失败
         *
         * @param reason 失败原因
         */
        @Override
        public void onAdFailedReceived(String reason) {
            Logger.error(tag, "FailedReceived : " + reason);
            // Reports code 107 with the SDK's reason appended; the trailing true matches the
            // empty-id case in exec, while init's failures pass false.
            strategy.setError(adBean.getChannelNumber(), placementId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 107, ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 107, "FailedReceived : " + reason), true);
        }

        /**
         * 广告资源缓存完毕，且可以开始展示
         */
        @Override
        public void onAdReady() {
            Logger.error(tag, "onAdReady");
            // onCached fires on every ready event, before the show decision, whether or not the ad
            // is then shown.
            if (adListener != null)
                adListener.onCached(adBean);
            // Shows only when the strategy accepts this channel, placement and ids; otherwise the
            // cached ad is left unshown and no display event follows.
            if (strategy.isTaskYes(adBean.getChannelNumber(), placementId, adBean.getThirdAppId(), adBean.getThirdAdsId())) {
                if (instlManager != null)
                    instlManager.showInstl(activity);
            }
        }

        /**
         * 点击插屏
         */
        @Override
        public void onAdClicked() {
            Logger.error(tag, "onAdClicked");
            if (adListener != null)
                adListener.onClick(adBean);
        }

        /**
         * 关闭插屏
         */
        @Override
        public void onAdClosed() {
            Logger.error(tag, "onAdClosed");
            if (adListener != null)
                adListener.onClose(adBean);
        }

        /**
         * 显示插屏回调
         */
        @Override
        public void onAdDisplayed() {
            Logger.error(tag, "onAdDisplayed");
            // A display from the SDK is passed on to the caller as an exposure.
            if (adListener != null)
                adListener.onExposure(adBean);
        }
    };

    public JalnotraInterstitialAd() {

    }

    /**
     * 快游插屏
     *
     * @param activity    上下文
     * @param tag         测试检索关键字
     * @param channel     未使用
     * @param packageName 未使用
     * @param placementId 广告位ID
     * @param adBean      总调度的具体该广告的请求实体
     * @param adListener  监听广告任务的回调
     */
    public JalnotraInterstitialAd(Activity activity, final String tag, String channel, String packageName, String placementId, final AdInfo adBean, final OpenAdListener adListener) {
        this.activity = activity;
        this.tag = tag;
        this.placementId = placementId;
        this.adBean = adBean;
        this.adListener = adListener;
    }

    /**
     * Exec task.执行广告
     */
    @Override
    public JalnotraInterstitialAd exec() {
        // TextUtils.isEmpty treats null and an empty id alike, so either one ends the task with
        // error 107 and no load request.
        if (TextUtils.isEmpty(adBean.getThirdAdsId())) {
            strategy.setError(adBean.getChannelNumber(), placementId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 107, ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 107, "adId empty error"), true);
            Logger.error(tag, new ErrorInfo(107, "adId empty error"));
        } else {
            // onRequest is sent before loading starts, so the caller sees the request even if the
            // load then fails.
            if (adListener != null) adListener.onRequest(adBean);
            instlManager.loadInstlAd(activity, adBean.getThirdAppId(), adBean.getThirdAdsId(), true);
            // The listener is attached only after loadInstlAd returns.
            instlManager.setInstlListener(instlListener);
        }
        return this;
    }

    /**
     * Init task.初始化
     */
    @Override
    public JalnotraInterstitialAd init() {
        // Creates the manager only once; later calls keep the existing one.
        if (instlManager == null) {
            try {
                // Builds the class name from the channel package plus AdManager, giving
                // com.jalnotra.open.AdManager.
                String instance = String.format("%s.%s", JalnotraChannelInfo.getPackageName(), "AdManager");
                // invoke(null) calls the static method with no receiver and no arguments, and the
                // result is cast to InstlManager.
                instlManager = (InstlManager) getStaticMethod(instance, "createInstlAd").invoke(null);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                strategy.setError(adBean.getChannelNumber(), placementId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 106, ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 106, "Channel interface error " + e.getMessage()), false);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                strategy.setError(adBean.getChannelNumber(), placementId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 106, ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 106, "No channel package at present " + e.getMessage()), false);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                strategy.setError(adBean.getChannelNumber(), placementId, adBean.getThirdAppId(), adBean.getThirdAdsId(), 106, ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 106, "unknown error " + e.getMessage()), false);
            }
        }
        return this;
    }

    /**
     * Nothing to do here, as onAdReady shows the ad itself.
     */
    @Override
    public JalnotraInterstitialAd show() {
        return this;
    }

}
