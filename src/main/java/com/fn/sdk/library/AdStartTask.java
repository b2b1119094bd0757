/*
 * Launches the channel SDK for a single ad info bean. The constructor stores the activity,
 * container, listener, error reporter and action string, and run() hands them to SdkLauncher
 * together with the SDK class registered for the bean's channel number. status (starting at 99)
 * and the CountDownLatch are only stored and returned here, for callers that coordinate several
 * tasks. The requestParam constructor argument is not kept.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.concurrent.CountDownLatch;

/**
 * starts the channel sdk for one ad info bean
 */
public class AdStartTask {
    private static final String TAG = "com.fn.sdk.library.q2";
    // activity
    private Activity activity;
    // ad info bean
    private AdInfo channelBean;
    // view group
    private ViewGroup container;
    // the ad load listener
    private BaseAdListener callback;
    //error handler
    private AdErrorReporter errorReporter;
    // ad action
    private String adAction = "";

    private int status = 99;

    private CountDownLatch threadsSignal;

    private void startAd(){
        Logger.notice(TAG, String.format("ad channelName [%s] ad start [%s]", channelBean.getChannelName(), adAction));

        // The SDK class is looked up by the bean's channel number, so that channel must already be
        // registered in SdkRegistry when run() is called; whatever the lookup returns is passed on
        // unchecked.
        Class<?> sdkClass = SdkRegistry.sdkChannelNumberContainer.getSdk(channelBean.getChannelNumber());

        SdkLauncher.sdkEnterInstance(errorReporter, sdkClass, activity, adAction, container, channelBean, callback);
    }

    public int getStatus() {
        return status;
    }

    public CountDownLatch getThreadsSignal() {
        return threadsSignal;
    }

    public void run() {
        startAd();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThreadsSignal(CountDownLatch threadsSignal) {
        this.threadsSignal = threadsSignal;
    }

    public AdStartTask() {
    }

    /**
     * requestParam is accepted but never stored, so nothing in it reaches SdkLauncher.
     */
    public AdStartTask(AdErrorReporter errorReporter, String adAction, Activity activity, ViewGroup container, AdInfo channelBean, AdRequestParam requestParam, BaseAdListener callback) {
        this.activity = activity;
        this.channelBean = channelBean;
        this.errorReporter = errorReporter;
        this.container = container;
        this.callback = callback;
        this.adAction = adAction;
    }

}
