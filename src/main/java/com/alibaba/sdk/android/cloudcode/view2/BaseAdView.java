/*
 * Loads one ad for a slot and shows it through an AdViewDelegate. loadAd first checks that
 * CloudCodeManager is ready, then runs requestAd on the shared thread pool. requestAd builds an
 * AdLoader from the manager's caches and config. Both success and failure are handed back to the
 * main thread through mainHandler. On success, onAdLoaded stores the ad, builds its view from the
 * ad's style, and passes the view to the delegate. The fields loadedAd, adView and loaded hold the
 * current ad until release clears them, and setAdSlot is meant to be called before loadAd.
 */
package com.alibaba.sdk.android.cloudcode.view2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.sdk.android.cloudcode.AdLoadListener;
import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.CloudCodeManager;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeErrors;
import com.alibaba.sdk.android.cloudcode.load.AdData;
import com.alibaba.sdk.android.cloudcode.load.AdLoader.AdLoaderBuilder;
import com.alibaba.sdk.android.cloudcode.load.LoadCallback;
import com.alibaba.sdk.android.cloudcode.style.AdStyle;
import com.alibaba.sdk.android.cloudcode.util.EventReporter;
import com.alibaba.sdk.android.cloudcode.util.LoadRecord;
import com.alibaba.sdk.android.cloudcode.util.ThreadPools;
import com.alibaba.sdk.android.error.ErrorCode;
import com.alibaba.sdk.android.logger.ILog;

public class BaseAdView {
    protected final ILog log = CloudCodeLog.getLogger(this);
    protected final Context context;
    protected View adView;
    protected final AdViewDelegate delegate;
    protected AdSlot adSlot;
    protected AdData loadedAd;
    private AdLoadListener adLoadListener;
    protected boolean loaded = false;
    /**
     * Bound to the main looper so that loader callbacks, which arrive on pool threads, create
     * views and call the listener on the UI thread.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseAdView(Context context, AdViewDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    public void loadAd() {
        if (!CloudCodeManager.isReady()) {
            if (adLoadListener != null) {
                // Uses the manager's recorded init error when there is one, and otherwise falls
                // back to multiProcessInitFailed.
                ErrorCode errorCode = (CloudCodeManager.getInitError() != null ? CloudCodeManager.getInitError() : CloudCodeErrors.multiProcessInitFailed)
                        .create(toString() + "load");
                adLoadListener.loadFail(errorCode.getCode(), errorCode.getMsg());
                log.w(errorCode.toString());
            }
            // When no listener is set, a not-ready manager makes the call return silently.
            return;
        }

        final LoadRecord record = new LoadRecord();
        // The load record is only started when a slot is set, so calling setAdSlot first gives the
        // reported event its slot id.
        if (adSlot != null) {
            record.start(adSlot.slotId);
        }
        // The request runs on the shared executor so loadAd itself never blocks the caller.
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                record.markLoaded();
                requestAd(record);
            }
        });
    }

    /**
     * 发起广告请求。通过{@link ThreadPools#getExecutor()}调用。
     */
    private void requestAd(final LoadRecord record) {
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
                        if (record != null) {
                            record.markRendered();
                        }
                        // onAdLoaded builds and attaches views, so it must run on the main thread
                        // rather than on the loader's thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onAdLoaded(data, true, record);
                            }
                        });
                    }

                    @Override
                    public void onError(final ErrorCode code) {
                        if (record != null) {
                            record.markRendered();
                            // The failure is recorded and reported on the loader's thread before
                            // the listener callback is posted.
                            record.fail(code);
                            EventReporter.reportLoad(record);
                        }
                        log.i("load fail " + code.toString());
                        if (adLoadListener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    adLoadListener.loadFail(code.getCode(), code.getMsg());
                                }
                            });
                        }
                    }
                })
                .build()
                .loadAd();
    }

    public void setAdLoadListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public void setAdSlot(AdSlot adSlot) {
        // A slot with a null or UNKNOWN type is replaced by a copy typed by the delegate. For
        // example, an UNKNOWN slot from a banner delegate becomes the same slot with the banner
        // type, and any other slot is kept as is.
        this.adSlot = adSlot.slotType == null || adSlot.slotType == AdSlotType.UNKNOWN
                ? adSlot.newBuilder().slotType(delegate.slotType()).build()
                : adSlot;
    }

    /**
     * loadedAd must be set before createAdView, which reads it. With notifyListener false, the
     * view is built without calling loadSuccess.
     */
    protected void onAdLoaded(AdData data, boolean notifyListener, LoadRecord record) {
        loadedAd = data;
        adView = createAdView();
        delegate.bindAdViewEventListener(adView);
        delegate.addAdView(adView);
        loaded = true;
        if (record != null) {
            record.setSuccess(true);
            EventReporter.reportLoad(record);
        }
        if (notifyListener && adLoadListener != null) {
            adLoadListener.loadSuccess();
        }
        // The delegate is told of the update last, after the view is attached and loaded is true.
        delegate.updatedAd();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Clears the ad state so that isLoaded returns false until the next successful load.
     */
    public void release() {
        loadedAd = null;
        adView = null;
        loaded = false;
    }

    protected View createAdView() {
        if (loadedAd != null) {
            // The delegate is passed to the style as the parent only when it is itself a
            // ViewGroup. If no ad is loaded, null is returned.
            boolean hasParent = delegate instanceof ViewGroup;
            AdStyle adStyle = loadedAd.getStyle();
            View view;
            if (hasParent) {
                view = adStyle.createView(context, ((ViewGroup) delegate), loadedAd);
            } else {
                view = adStyle.createView(context, null, loadedAd);
            }
            return view;
        }
        return null;
    }
}
