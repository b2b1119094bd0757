/*
 * Runnable that starts one ad source by looking up the SDK class registered for the source's
 * channel number and handing everything to SdkLauncher.sdkEnterInstance. run only calls start, so
 * the task can be posted to a thread or executor. The optional start listener is told before the
 * lookup.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 广告源启动器
 * 根据广告源的渠道号获取SDK类, 并启动广告
 */
public class SdkStartTask implements Runnable {
    /*
     * 广告源
     */
    public AdInfo adBean;
    /*
     * 状态存储器
     */
    public AdErrorReporter statusStore;
    /**
     * Activity
     */
    public Activity activity;
    /**
     * 广告请求动作
     */
    public String adAction = "";
    /**
     * Passed through to the SDK's action method as its listener.
     */
    public BaseAdListener callback;

    public ViewGroup container;

    public interface OnStartListener {
        void onStart(String adAction, AdInfo adBean);
    }

    /**
     * Optional; when null, no start notification is sent.
     */
    public OnStartListener startListener;

    public SdkStartTask() {}

    /**
     * 设置广告源启动时的回调
     * @param startListener : 回调
     */
    public void setOnStartListener(OnStartListener startListener) {
        this.startListener = startListener;
    }

    /**
     * Only stores references; no work happens until start or run.
     */
    public SdkStartTask(AdErrorReporter statusStore,
                      String adAction,
                      Activity activity,
                      ViewGroup container,
                      AdInfo adBean,
                      AdRequestParam bean,
                      BaseAdListener callback) {
        this.activity = activity;
        this.adBean = adBean;
        this.statusStore = statusStore;
        this.container = container;
        this.callback = callback;
        this.adAction = adAction;
    }

    /**
     * 启动广告SDK
     */
    public final void start() {
        // The start listener fires before the class lookup, so it is notified even when no SDK is
        // registered for the channel.
        if (this.startListener != null)
            this.startListener.onStart(adAction, adBean);
        // If the registry yields null, sdkEnterInstance records error 106 for this source instead
        // of invoking anything.
        Class<?> sdkClass = SdkRegistry.sdkChannelNumberContainer.getSdk(adBean.getChannelNumber());
        Logger.notice(String.format("[%s] ad start [%s]", adBean.getChannelName(), adAction));
        SdkLauncher.sdkEnterInstance(statusStore, sdkClass, activity, adAction, container, adBean, callback);
    }

    @Override
    public void run() {
        start();
    }
}
