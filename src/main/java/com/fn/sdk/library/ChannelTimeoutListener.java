/*
 * Reacts to a per-channel countdown for one ad channel. onStart looks up the channel's SDK class
 * and hands a ChannelStartTask to the owning loader's executor. Each onPending tick checks the
 * shared requestParam status for this channel. On completion or error it stops the timer and
 * clears a loader flag. onOver records a timeout and then stops the timer.
 */
package com.fn.sdk.library;

public class ChannelTimeoutListener implements CountdownListener {
    public final ChannelLoader outer;

    public final AdInfo channel;
    public final ChannelLoader loader;

    /**
     * outer supplies the executor, timer, requestParam and the running/busy flags; loader is only
     * forwarded to SdkLauncher.
     */
    public ChannelTimeoutListener(ChannelLoader outer, AdInfo channel, ChannelLoader loader) {
        this.outer = outer;
        this.channel = channel;
        this.loader = loader;
    }

    @Override
    public void onStart() {

        Logger.error(ChannelLoader.TAG, String.format("[%s] channel start", channel.getChannelName()));
        Logger.debugLine("", String.format("[%s] channel start", channel.getChannelName()));
        Class clazz = SdkRegistry.sdkChannelNumberContainer.getSdk(channel.getChannelNumber());
        // Submitted to the executor, so onStart returns without waiting for the SDK to start.
        outer.executor.execute(new ChannelStartTask(this,  clazz));

    }

    @Override
    public void onPending(long leftTime) {
        // Status is keyed by channel name, ad action, third-party app id and ads id; completion
        // clears running but leaves busy as is.
        if (outer.requestParam.getComplete(channel.getChannelName(), outer.adAction, channel.getThirdAppId(), channel.getThirdAdsId())) {
            if (outer.timer != null) outer.timer.destroy();
            outer.running = false;
        }

        // Error clears busy but leaves running unchanged.
        if(outer.requestParam.isError(channel.getChannelName(), outer.adAction, channel.getThirdAppId(), channel.getThirdAdsId())){
            outer.timer.destroy();
            outer.busy = false;
        }

        HttpClient.debug(channel.getChannelName(), String.format("wait  Time is left [%d]ms, data %s", leftTime, channel.toString()));
    }

    @Override
    public void onOver() {

        Logger.debug(channel.getChannelName(), "end ad timeout");

        // The timeout is recorded under the same four-part key before the timer is stopped.
        outer.requestParam.setTimeOut(channel.getChannelName(), outer.adAction, channel.getThirdAppId(), channel.getThirdAdsId());

        if (outer.timer != null) {
            outer.timer.destroy();
        }

        // Like the error case, only busy is cleared; running keeps its value.
        outer.busy = false;
    }
}
