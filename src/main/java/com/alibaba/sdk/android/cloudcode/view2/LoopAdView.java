/*
 * Reloads the ad after a delay while it is shown, if the loaded ad is marked to loop. onAdShow
 * sets loopEnabled and posts loopRunnable on mainHandler after adSlot.loopInterval. When it fires,
 * the runnable calls loadLoop, which builds an AdLoader on the shared executor. A successful load
 * goes back to the main handler through onAdLoaded, and a failure is recorded and reported.
 * onAdHide removes the pending runnable and clears the flag, so a show must come before each
 * delayed reload.
 */
package com.alibaba.sdk.android.cloudcode.view2;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.CloudCodeManager;
import com.alibaba.sdk.android.cloudcode.load.AdData;
import com.alibaba.sdk.android.cloudcode.load.AdLoader.AdLoaderBuilder;
import com.alibaba.sdk.android.cloudcode.load.LoadCallback;
import com.alibaba.sdk.android.cloudcode.util.EventReporter;
import com.alibaba.sdk.android.cloudcode.util.LoadRecord;
import com.alibaba.sdk.android.cloudcode.util.ThreadPools;
import com.alibaba.sdk.android.error.ErrorCode;

public class LoopAdView extends ReportingAdView {
    /**
     * Checked again when the runnable fires, so a reload still queued after hide does nothing;
     * this covers the case where onAdHide skipped removeCallbacks because loadedAd was no longer a
     * looping ad.
     */
    private boolean loopEnabled = false;
    private Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            if (loopEnabled) {
                loadLoop();
            }
        }
    };

    public LoopAdView(Context context, AdViewDelegate delegate) {
        super(context, delegate);
    }

    private void loadLoop() {
        // One record follows the whole load. It is started only when a slot exists, marked loaded
        // and rendered, then either passed to onAdLoaded or failed and reported.
        final LoadRecord record = new LoadRecord();
        if (adSlot != null) {
            record.start(adSlot.slotId);
        }
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                log.d("loop loadAd");
                // Marked on the worker thread just before the loader is built and loadAd is
                // called.
                record.markLoaded();
                new AdLoaderBuilder()
                        .setContext(context)
                        .setSlot(adSlot)
                        .setMediaStore(CloudCodeManager.getResCache())
                        .setAdCache(CloudCodeManager.getAdCache())
                        .setExecutor(ThreadPools.getExecutor())
                        .setCleaner(CloudCodeManager.getSpConfig())
                        .setRecord(record)
                        .setListener(new LoadCallback() {
                            @Override
                            public void onSuccess(final AdData data) {
                                record.markRendered();
                                // Posted to mainHandler so onAdLoaded runs on that handler's
                                // thread and not on the thread that delivered the callback.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onAdLoaded(data, false, record);
                                    }
                                });
                            }

                            @Override
                            public void onError(ErrorCode code) {
                                // onAdLoaded is not reached on failure, so the record is
                                // completed, failed and reported right here.
                                record.markRendered();
                                record.fail(code);
                                EventReporter.reportLoad(record);
                                log.w("load fail " + code.toString());
                            }
                        })
                        .build()
                        .loadAd();
            }
        });

    }

    @Override
    public void onAdShow() {
        super.onAdShow();
        loopEnabled = true;
        //处理loop
        if (loadedAd != null && loadedAd.isLoop()) {
            // Removing first means repeated onAdShow calls leave at most one pending reload
            // instead of stacking several.
            mainHandler.removeCallbacks(loopRunnable);
            mainHandler.postDelayed(loopRunnable, adSlot.loopInterval);
        }
    }

    @Override
    public void onAdHide() {
        super.onAdHide();
        //处理loop
        if (loadedAd != null && loadedAd.isLoop()) {
            mainHandler.removeCallbacks(loopRunnable);
        }
        // Cleared after the removal, so any runnable that is still queued exits without loading.
        loopEnabled = false;
    }
}
