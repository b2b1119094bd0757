/*
 * Loads ad channels group by group, running the channels inside each group in parallel.
 * startLoading splits channelList into groups of the strategy's exec number and starts
 * waitForResults on a new thread. That thread pops one group at a time into loadChannelGroup,
 * which gives the group a fresh AdRequestParam and a CountdownTimer driven by
 * SerialParallelCallback. The callback changes running and stopped to let the loop advance or end.
 * The listener then receives 141 on timeout, or 110 with the collected error text.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SerialParallelLoader extends AdErrorReporter {
    public static final String TAG = "com.fn.sdk.library.s2";

    /**
     * Returns a new loader on every call, not a shared instance.
     */
    public static SerialParallelLoader getInstance() {
        return new SerialParallelLoader();
    }

    public volatile boolean loadingActive;
    public AtomicInteger groupIndex = new AtomicInteger();
    public ExecutorService executor = Executors.newCachedThreadPool();
    public LinkedList<List<AdInfo>> pendingGroups = new LinkedList<>();
    public CountdownTimer timeoutTimer;


    @Override
    public SerialParallelLoader setStrategyParam(StrategyConfig strategy) {
        this.strategy = strategy;
        return this;
    }

    @Override
    public SerialParallelLoader setAdAction(String adAction) {
        this.adAction = adAction;
        return this;
    }

    @Override
    public SerialParallelLoader setListener(BaseAdListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public SerialParallelLoader setContext(Activity context) {
        this.activity = context;
        return this;
    }

    @Override
    public SerialParallelLoader setView(ViewGroup view) {
        this.adContainer = view;
        return this;
    }

    @Override
    public SerialParallelLoader setChannelList(List<AdInfo> channels) {
        this.channelList = channels;
        return this;
    }

    public void handler() {
        startLoading();
    }

    public void onDestroy() {
    }

    // Loads the pending groups one after another until loading is no longer running
    private void waitForResults() {
        // This loop busy-waits. It pops the next group only while stopped is false, and ends when
        // the queue is empty and stopped is false, or when the callback clears running.
        while (running) {
            if (!pendingGroups.isEmpty()) {
                if (!stopped) {
                    loadChannelGroup(pendingGroups.pop());
                }
            } else {
                if (stopped) {
                } else {
                    running = false;
                }
            }
        }

        // Timeout takes precedence, so the error text is reported only when isTimeOut() is false.
        if (isTimeOut()) {
            Logger.error(new ErrorInfo(141, "get ad time out"));
            if (listener != null) {
                listener.onError(141, "get ad time out");
            }
        } else {
            if (hasErrors()) {
                final String message = errorBuffer.toString();
                if (listener != null) {
                    listener.onError(110, message);
                }
            }
        }
    }

    public final void loadChannelGroup(List<AdInfo> group) {
        // Incremented before the tag is built, so the first group is numbered 1.
        groupIndex.getAndIncrement();//组别
        Logger.error("xxx-----------------------------------------["+groupIndex+"] start");
        Logger.debugLine("","["+groupIndex+"] start");
        resetGroupState();

        String tag = String.format("SerialPlusParallel[%d]", groupIndex.get());
        // A new request param per group means onPending's completion and error counts cover only
        // this group.
        requestParam = new AdRequestParam();
        AdTaskGroup taskGroup = new AdTaskGroup();
        int len = group.size();


        // A non-positive strategy timeout falls back to 5000 ms.
        final long timeOut = strategy.getStrategySerialPushParallelTimeOut() <= 0 ? 5000 : strategy.getStrategySerialPushParallelTimeOut();

        // The timer returned by run() is kept so the callback can destroy it early through
        // timeoutTimer.
        timeoutTimer = new CountdownTimer(timeOut, new SerialParallelCallback(this, tag, len, group, taskGroup, this)).run();

    }

    @Override
    public synchronized void resetGroupState() {
        super.resetGroupState();
    }

    public void startLoading() {
        // requestParam must already be set when this runs. Otherwise the loader only logs 105 and
        // returns, and the listener gets no callback.
        if (null == requestParam) {
            Logger.error(new ErrorInfo(105, "Not properly initialized, the constructor must be exec super()"));
            return;
        }

        running = true;
        // A fresh buffer per load means the 110 report holds only errors from this run.
        errorBuffer = new StringBuffer();
        pendingGroups = splitIntoGroups(channelList, strategy.getStrategyExecNum());
        // An empty channel list yields no groups, so the listener gets 107 "no ad" at once and no
        // thread is started.
        if (pendingGroups.size() == 0) {
            running = false;
            Logger.error(new ErrorInfo(107, "no ad"), true);
            if (null != listener) {
                listener.onError(107, "no ad");
            }
        } else {
            // Runs on its own thread, so startLoading returns to the caller while the groups load.
            new Thread(() -> waitForResults()).start();

        }

    }

    public final LinkedList<List<AdInfo>> splitIntoGroups(List<AdInfo> entities, int threadGroup) {
        LinkedList<List<AdInfo>> result = new LinkedList<>();
        int entitySize = entities.size();
        int parts = threadGroup;
        Logger.debugLine("","quantity=>"+parts+",adSize=>"+entitySize);
        Logger.debug(TAG,"quantity=>"+parts+",adSize=>"+entitySize);
        // Chunks are consecutive subList views of entities. For example, 5 entries with parts 2
        // give [0,2), [2,4) and [4,5), so the last group may be smaller.
        for (int i = 0; i < entitySize; i += parts) {
            result.add(entities.subList(i, (i + parts) > entitySize ? entitySize : (i + parts)));
        }
        return result;
    }
}
