/*
 * Sends show and click reports for the loaded ad through ReportActionRequest on the shared
 * executor. Both read loadedAd when the task runs, not when the method is called, and do nothing
 * if no ad is loaded. Send failures are only logged.
 */
package com.alibaba.sdk.android.cloudcode.view2;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.error.CloudCodeException;
import com.alibaba.sdk.android.cloudcode.net.ReportActionRequest;
import com.alibaba.sdk.android.cloudcode.util.ThreadPools;

public class ReportingAdView extends InteractiveAdView {
    public ReportingAdView(Context context, AdViewDelegate delegate) {
        super(context, delegate);
    }

    public void reportShow() {
        // The extra hop through mainHandler delays the background task until main-thread work
        // already queued, such as layout, has run, so the view size read later is less likely to
        // still be zero.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ThreadPools.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedAd != null) {
                            ReportActionRequest request = new ReportActionRequest(
                                    context,
                                    loadedAd.getAdId(),
                                    loadedAd.getContentId(),
                                    loadedAd.getVersion(),
                                    adSlot,
                                    1, 1,
                                    adView != null ? new int[]{adView.getWidth(), adView.getHeight()} : new int[]{0, 0},
                                    context.getResources().getDisplayMetrics().density
                            );
                            try {
                                request.sendWithRetry();
                            } catch (CloudCodeException e) {
                                // Logged at debug level only; the failure is not rethrown or
                                // retried past sendWithRetry.
                                log.d("report show fail " + e.getErrorCode().toString());
                            }
                        }
                    }
                });
            }
        });
    }

    public void reportClick() {
        // Goes straight to the executor with no main-thread hop, because the click report sends no
        // view size.
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (loadedAd != null) {
                    ReportActionRequest request = new ReportActionRequest(
                            context,
                            loadedAd.getAdId(),
                            loadedAd.getContentId(),
                            loadedAd.getVersion(),
                            adSlot,
                            2, 1
                    );
                    try {
                        request.sendWithRetry();
                    } catch (CloudCodeException e) {
                        log.d("report click fail " + e.getErrorCode().toString());
                    }
                }
            }
        });
    }
}
