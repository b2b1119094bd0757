/*
 * Runs a list of ad channels one after another on a background thread. The chained setters fill in
 * the inherited request state. startLoading queues only channels whose number has a registered SDK
 * class and starts a worker loop. The loop starts each queued channel with its own countdown once
 * the inherited busy flag is clear, and at the end reports a timeout or the collected errors to
 * the listener.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChannelLoader extends AdErrorReporter {
    public static final String TAG = ChannelLoader.class.getName();
    public CountdownTimer timer;
    public ExecutorService executor = Executors.newCachedThreadPool();
    public LinkedList<AdInfo> channelQueue = new LinkedList<>();

    /**
     * Returns a new loader on every call, so each request gets its own queue, timer and thread
     * pool.
     */
    public static ChannelLoader getInstance() {
        return new ChannelLoader();
    }

    public void handler() {
        startLoading();
    }

    /**
     * Only the timer of the most recently started channel is held, so only that one is destroyed
     * here.
     */
    public void onDestroy() {
        if (timer != null) {
            timer.destroy();
        }
    }

    /**
     * Spins without sleeping until running goes false. A channel is popped only while busy is
     * clear, and running is cleared only when the queue is empty and nothing is busy. Timeout is
     * checked before collected errors, so a timed-out run reports 141 and never 107.
     */
    private void runChannels() {

        while (running) {
            if (!channelQueue.isEmpty()) {
                if (!busy) {
                    prepareNextChannel();
                    startChannel(channelQueue.pop());
                }
                continue;
            }
            if (!busy) {
                running = false;
            }
        }

        if (isTimeOut()) {
            Logger.error(new ErrorInfo(141, "xxxx  get ad time out"));
            if (listener != null) {
                listener.onError(141, "get ad time out");
            }
        } else if (hasErrors()) {
            String msg = errorBuffer.toString();
            if (listener != null) {
                listener.onError(107, msg);
            }
        }
    }

    /**
     * Needs requestParam set first; otherwise it logs 105 and returns without touching running.
     * Channels with no SDK class in the registry are skipped, and if none remain the listener gets
     * 107 at once and no thread is started.
     */
    public synchronized void startLoading() {
        if (requestParam == null) {
            Logger.error(new ErrorInfo(105, "Not properly initialized, the constructor must be exec super()"));
            return;
        }

        running = true;

        errorBuffer = new StringBuffer();

        Class sdkClazz;

        for (int i = 0; i < channelList.size(); i++) {
            AdInfo info = channelList.get(i);
            sdkClazz = SdkRegistry.sdkChannelNumberContainer.getSdk(info.getChannelNumber());
            if (sdkClazz == null) {
                Logger.error(new ErrorInfo(105, "no sdk config , continue"));
                continue;
            }
            channelQueue.add(info);
        }

        if (channelQueue.size() == 0) {
            running = false;
            Logger.error(new ErrorInfo(107, "no ad"), true);
            if (listener != null) {
                listener.onError(107, "no ad");
            }
        } else {
            new Thread(this::runChannels).start();
        }
    }

    public final synchronized void startChannel(AdInfo channelInfo) {
        // A non-positive channel timeout falls back to 5000 ms: timeOut 0 gives 5000, while 3000
        // stays 3000. The new timer replaces the field, dropping the reference to any earlier one.
        long time = channelInfo.timeOut <= 0 ? 5000 : channelInfo.timeOut;

        timer = new CountdownTimer(time, new ChannelTimeoutListener(this, channelInfo, this)).run();
    }

    /**
     * Each setter returns this so the calls can be chained before handler().
     */
    public ChannelLoader setChannelList(List<AdInfo> channelList) {
        this.channelList = channelList;
        return this;
    }

    public ChannelLoader setAdAction(String adAction) {
        this.adAction = adAction;
        return this;
    }

    public ChannelLoader setContext(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ChannelLoader setStrategyParam(StrategyConfig strategy) {
        this.strategy = strategy;
        return this;
    }

    public ChannelLoader setListener(BaseAdListener listener) {
        this.listener = listener;

        return this;
    }

    public ChannelLoader setView(ViewGroup value) {
        adContainer = value;
        return this;
    }
}
