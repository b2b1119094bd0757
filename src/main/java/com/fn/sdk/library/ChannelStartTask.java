/*
 * Starts one ad channel's SDK when run, by one of two paths set by the constructor used. If a
 * serial/parallel callback is present, it builds an SdkStartTask from that callback's loader state
 * and runs it at once. Otherwise it hands the timeout listener's loader, channel and owning
 * loader's fields to SdkLauncher.sdkEnterInstance.
 */
package com.fn.sdk.library;

public class ChannelStartTask implements Runnable {
    public final ChannelTimeoutListener timeoutListener;

    /**
     * Leaves callback null, so run() takes the SdkLauncher path.
     */
    public ChannelStartTask( ChannelTimeoutListener timeoutListener,  Class sdkClazz) {
        this.timeoutListener = timeoutListener;
        this.sdkClass = sdkClazz;
        this.callback = null;
        this.adInfo = null;
    }

    public final Class sdkClass;

    public final SerialParallelCallback callback;
    public final AdInfo adInfo;

    /**
     * Leaves timeoutListener and sdkClass null; with a non-null callback, run() never reads them.
     */
    public ChannelStartTask(SerialParallelCallback callback, AdInfo adInfo) {
        this.callback = callback;
        this.adInfo = adInfo;
        this.timeoutListener = null;
        this.sdkClass = null;
    }

    @Override
    public void run() {
        if (callback != null) {
            Logger.debug(String.format("start ad:[%s]", adInfo.channelNumber));
            Logger.debugLine("",String.format("start ad:[%s]", adInfo.channelNumber));
            final SdkStartTask task = new SdkStartTask(callback.owner, callback.loader.adAction, callback.loader.activity, callback.loader.adContainer, adInfo, callback.loader.requestParam, callback.loader.listener);
            // Called directly, so the SDK start happens on this thread; the return keeps the
            // launcher path from also running.
            task.run();
            return;
        }
        SdkLauncher.sdkEnterInstance(timeoutListener.loader, sdkClass, timeoutListener.outer.activity, timeoutListener.outer.adAction, timeoutListener.outer.adContainer, timeoutListener.channel, timeoutListener.outer.listener);
    }
}
