/*
 * Drives one group of ad channels through the loader's countdown timer. onStart registers each
 * channel in taskGroup and runs a ChannelStartTask for it on the loader's executor. onPending runs
 * with the time left and stops the timer early when requestParam reports completion or as many
 * errors as the group has channels. onOver marks every task in the group as timed out and clears
 * the loader's flags so waitForResults can move on.
 */
package com.fn.sdk.library;

import java.util.List;

public class SerialParallelCallback implements CountdownListener {
    public final SerialParallelLoader loader;
    public final String tag;
    /**
     * Equals the group's size as passed by loadChannelGroup, so onStart's index stays within
     * channels.
     */
    public final int concurrentSize;
    public final List channels;
    public final SerialParallelLoader owner;
    public final AdTaskGroup taskGroup;

    public SerialParallelCallback(SerialParallelLoader loader, String tag, int concurrentSize, List
            channels, AdTaskGroup taskGroup, SerialParallelLoader owner) {
        this.loader = loader;
        this.tag = tag;
        this.concurrentSize = concurrentSize;
        this.channels = channels;
        this.taskGroup = taskGroup;
        this.owner = owner;
    }

    @Override
    public void onOver() {
        final AdTaskGroup groupAd = taskGroup;
        // Each registered task gets a 141 "ad time out" message, and its ids are recorded as timed
        // out in the current requestParam.
        if (null != groupAd && groupAd.get().size() > 0) {
            for (int i = 0, size = groupAd.get().size(); i < size; i++) {
                final AdTaskGroup.AdTaskItem adTaskItem = groupAd.get().get(i);
                loader.setErrorMessage(adTaskItem.getAdBean().getChannelName(), 141, "ad time out");
                loader.requestParam.setTimeOut(adTaskItem.getAdBean().getChannelNumber(), loader.adAction, adTaskItem.getAdBean().getThirdAppId(), adTaskItem.getAdBean().getThirdAdsId());
            }
        }

        loader.stopped = false;
        loader.loadingActive = false;
        loader.onDestroy();
    }

    @Override
    public void onPending(long timeLeft) {
        StringBuilder sb = new StringBuilder();

        if (null != loader.requestParam && null != taskGroup) {
            // A completed request stops the timer and clears running, which ends waitForResults'
            // loop so no later group is loaded.
            if (loader.requestParam.hasComplete()) {
                loader.timeoutTimer.destroy();
                loader.running = false;
            }
            Logger.error("xxx","rLen=>"+loader.requestParam.getErrorLen());
            Logger.debugLine("","rLen=>"+loader.requestParam.getErrorLen());
            // Errors reaching the group size means every channel failed. Clearing stopped lets
            // waitForResults pop the next group, or finish if none is left. For example, a group
            // of 3 stops here at the third error.
            if (loader.requestParam.getErrorLen() >= concurrentSize) {
                loader.timeoutTimer.destroy();
                loader.stopped = false;
            }
        } else {
            loader.timeoutTimer.destroy();
            loader.stopped = false;
        }

        sb.append(String.format("group [%d] wait " + " Time is left [%d]ms, data ", loader.groupIndex.get(), timeLeft));
        Logger.error(tag, sb.toString());
    }

    @Override
    public void onStart() {
        Logger.error(tag, String.format("start index:[%d], concurrent size:[%d] ", loader.groupIndex.get(), concurrentSize));
        Logger.debugLine(tag,String.format("start index:[%d], concurrent size:[%d] ", loader.groupIndex.get(), concurrentSize));
        for (int i = 0; i < concurrentSize; i++) {
            final AdInfo adInfo = (AdInfo) channels.get(i);
            // Null entries are skipped, so they are never added to taskGroup or timed out in
            // onOver.
            if (null == adInfo) {
                continue;
            }
            taskGroup.add(loader.adAction, adInfo);
            loader.executor.execute(new ChannelStartTask(this, adInfo));
        }
    }
}
