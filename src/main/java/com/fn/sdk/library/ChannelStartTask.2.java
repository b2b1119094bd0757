package com.fn.sdk.library;

public class ChannelStartTask implements Runnable {

    public final SerialParallelCallback callback;
    public final AdInfo adInfo;

    public ChannelStartTask(SerialParallelCallback callback, AdInfo adInfo) {
        this.callback = callback;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        Logger.debug(String.format("start ad:[%s]", adInfo.channelNumber));
        Logger.debugLine("",String.format("start ad:[%s]", adInfo.channelNumber));
        final SdkStartTask task = new SdkStartTask(callback.owner, callback.loader.adAction, callback.loader.activity, callback.loader.adContainer, adInfo, callback.loader.requestParam, callback.loader.listener);
        task.run();
    }
}
