package com.fn.sdk.library;

public class ChannelStartTask implements Runnable {
    public final ChannelTimeoutListener timeoutListener;

    public ChannelStartTask( ChannelTimeoutListener timeoutListener,  Class sdkClazz) {
        this.timeoutListener = timeoutListener;
        this.sdkClass = sdkClazz;
    }

    public final Class sdkClass;
    @Override
    public void run() {
        SdkLauncher.sdkEnterInstance(timeoutListener.loader, sdkClass, timeoutListener.outer.activity, timeoutListener.outer.adAction, timeoutListener.outer.adContainer, timeoutListener.channel, timeoutListener.outer.listener);
    }
}
