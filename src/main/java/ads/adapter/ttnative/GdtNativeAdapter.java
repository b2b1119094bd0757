/*
 * Adapts GDT unified native ads to the shared BaseAdAdapter contract. handleAd reads appId, posId
 * and an AdConfig from the bundle, initialises the GDT manager and asks for config.getAdCount()
 * ads, with this object as the listener. onADLoaded turns the returned ads into field maps through
 * buildAdMaps and hands them to onLoadSuccess, while onNoAD reports a failure. Later,
 * renderNativeAd binds one chosen ad into a NativeAdContainer that must be the parent's first
 * child, and it sends impressions and clicks to the adBean tracking URLs. renderVideoAd,
 * videoResume and videoStop cover the video side of the same ad object.
 */
package ads.adapter.ttnative;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import ads.core.AdTracker;
import ads.core.adapter.BaseAdAdapter;
import ads.core.config.AdConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements NativeADUnifiedListener so that the NativeUnifiedAD built in handleAd reports
 * onADLoaded or onNoAD back to this same instance.
 */
public class GdtNativeAdapter extends BaseAdAdapter implements NativeADUnifiedListener {
    private AdConfig config;
    /**
     * buildAdMaps appends each returned ad here, and nothing in this class removes entries.
     */
    private ArrayList<NativeUnifiedADData> adDataList = new ArrayList();
    /**
     * Created in initAdapter and returned by getAdView, so it stays null until initAdapter has
     * run.
     */
    private NativeAdContainer adContainer;

    public GdtNativeAdapter() {
    }

    @Override
    public View getAdView() {
        return this.adContainer;
    }

    @Override
    public void handleAd(Context context, Bundle bundle) {
        try {
            // If checkClass reports the GDT class as unavailable, the load fails at once with a
            // message and no SDK call is made.
            if (!com.jalnotra.utils.AdUtils.checkClass("com.qq.e.ads.nativ.NativeUnifiedADData")) {
                this.onLoadFailed("com.qq.e.ads.nativ.NativeUnifiedADData not found");
                return;
            }

            String appId = bundle.getString("appId");
            String posId = bundle.getString("posId");
            // The AdConfig is cast without a null check. A missing entry throws
            // NullPointerException at getAdCount, which the catch below reports with the same
            // not-found message.
            this.config = (AdConfig)bundle.getSerializable("interface");
            // The manager is initialised with appId before the NativeUnifiedAD is constructed.
            GDTADManager.getInstance().initWith(context, appId);
            NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, posId, this);
            // The outcome arrives through onADLoaded or onNoAD on this listener, not through a
            // return value.
            nativeUnifiedAD.loadData(this.config.getAdCount());
        } catch (Throwable e) {
            e.printStackTrace();
            this.onLoadFailed("com.qq.e.ads.nativ.NativeUnifiedADData not found");
        }

    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        try {
            // buildAdMaps returns null if it hits an exception, and that null is still passed to
            // onLoadSuccess.
            super.onLoadSuccess(this.buildAdMaps(list));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNoAD(AdError adError) {
        try {
            // One message built from the error code and text is both logged and passed to
            // onLoadFailed.
            com.jalnotra.utils.AdUtils.logInfo(String.format("gdt onNoAD, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
            super.onLoadFailed(String.format("gdt onNoAD, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void renderNativeAd(Object adObj, ViewGroup parent, List<View> clickableViews, final AdNativeInteractionListener listener) {
        // bindAdToView needs a NativeAdContainer as child 0. For example, a parent holding [image,
        // title] becomes parent → container → [image, title]. A second render into the same parent
        // then passes this check and wraps nothing more.
        if (!(parent.getChildAt(0) instanceof NativeAdContainer)) {
            this.wrapChildrenInContainer(parent);
        }
        final NativeUnifiedADData ad = (NativeUnifiedADData) adObj;
        // Clicks on clickableViews come back through the event listener that is set next.
        ad.bindAdToView(parent.getContext(), (NativeAdContainer) parent.getChildAt(0), null, clickableViews);
        ad.setNativeAdEventListener(new NativeADEventListener() {
            public void onADExposed() {
                com.jalnotra.utils.AdUtils.logInfo("gdt onADExposed");

                try {
                    // getAdIndex gives the ad's position. Index 0 sends the URLs unchanged, and
                    // any other index appends "&sufid=" plus the index, so index 2 reports impUrls
                    // + "&sufid=2".
                    int index = GdtNativeAdapter.this.getAdIndex(adObj);
                    // Without an adBean, exposure is only logged and no URL is reported.
                    if (GdtNativeAdapter.this.adBean != null) {
                        AdTracker.reportOtherUrls(GdtNativeAdapter.this.adBean.getImpUrls() + (index == 0 ? "" : "&sufid=" + index));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void onADClicked() {
                com.jalnotra.utils.AdUtils.logInfo("gdt onADClicked");

                try {
                    int index = GdtNativeAdapter.this.getAdIndex(adObj);
                    if (listener != null) {
                        // The click is forwarded with a null view, not the clicked view.
                        listener.onNativeViewClicked(null);
                    }

                    if (GdtNativeAdapter.this.adBean != null) {
                        AdTracker.reportOtherUrls(GdtNativeAdapter.this.adBean.getCliUrls() + (index == 0 ? "" : "&sufid=" + index));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void onADError(AdError error) {
                try {
                    com.jalnotra.utils.AdUtils.logInfo(String.format("gdt eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMsg()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            public void onADStatusChanged() {
            }
        });
    }

    @Override
    public void renderVideoAd(Object adData, ViewGroup rootView) {
        // The MediaView is added to rootView at full size before the ad is bound to it.
        MediaView videoView = new MediaView(rootView.getContext());
        NativeUnifiedADData ad = (NativeUnifiedADData) adData;
        rootView.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The options set muted autoplay together with an autoplay policy value of 0.
        VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(0).build();
        // Each media callback only logs; none of them changes the load state or notifies a
        // listener.
        ad.bindMediaView(videoView, videoOption, new NativeADMediaListener() {
            public void onVideoInit() {
                com.jalnotra.utils.AdUtils.logInfo("onVideoInit");
            }

            public void onVideoLoading() {
                com.jalnotra.utils.AdUtils.logInfo("onVideoLoading");
            }

            public void onVideoReady() {
                com.jalnotra.utils.AdUtils.logInfo("onVideoReady");
            }

            public void onVideoLoaded(int videoDuration) {
                com.jalnotra.utils.AdUtils.logInfo("onVideoLoaded");
            }

            public void onVideoStart() {
                com.jalnotra.utils.AdUtils.logInfo("onVideoStart");
            }

            public void onVideoResume() {
                com.jalnotra.utils.AdUtils.logInfo("onVideoResume");
            }

            public void onVideoClicked() {
                com.jalnotra.utils.AdUtils.logInfo("onVideoClicked");
            }

            public void onVideoPause() {
                com.jalnotra.utils.AdUtils.logInfo("onVideoPause");
            }

            public void onVideoStop() {
                com.jalnotra.utils.AdUtils.logInfo("onVideoStop");
            }

            public void onVideoCompleted() {
                com.jalnotra.utils.AdUtils.logInfo("onVideoCompleted");
            }

            public void onVideoError(AdError error) {
                com.jalnotra.utils.AdUtils.logInfo("onVideoError");
            }
        });
    }

    @Override
    public void videoResume(Object ad) {
        // Any Throwable is swallowed, including a ClassCastException when ad is not a
        // NativeUnifiedADData.
        try {
            ((NativeUnifiedADData) ad).resume();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void videoStop(Object ad) {
        // Behaves the same as videoResume: errors, including a wrong type, are only printed.
        try {
            ((NativeUnifiedADData) ad).stopVideo();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one map per ad, keeping the raw ad under "adItem" so it can later be passed to
     * renderNativeAd. If any step throws, the partial list is dropped and null is returned, but
     * ads already appended to adDataList stay there.
     */
    private List<HashMap<String, Object>> buildAdMaps(List<NativeUnifiedADData> gdtAdList) {
        ArrayList adMaps = new ArrayList();

        try {
            for (int i = 0; i < gdtAdList.size(); ++i) {
                NativeUnifiedADData ad = gdtAdList.get(i);
                HashMap map = new HashMap();
                map.put("agDataBean", this.adBean);
                map.put("title", ad.getTitle());
                map.put("iconUrl", ad.getIconUrl());
                map.put("description", ad.getDesc());
                map.put("imageUrl", ad.getImgUrl());
                // Stores the translated type from mapAdPatternType, not GDT's raw value.
                map.put("adType", this.mapAdPatternType(ad.getAdPatternType()));
                // The "imageList" key is present only when GDT supplies a non-null list.
                if (ad.getImgList() != null) {
                    map.put("imageList", ad.getImgList());
                }

                map.put("adItem", ad);
                adMaps.add(map);
                this.adDataList.add(ad);
            }

            return adMaps;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void initAdapter(Context context) {
        com.jalnotra.utils.AdUtils.logInfo("initAdapter AdGDTNativeAdapter2");
        // The container is built with the context given at init and serves as this adapter's ad
        // view.
        this.adContainer = new NativeAdContainer(context);
    }

    // Moves all children of the parent into a new NativeAdContainer, keeping their layout params
    private ArrayList<View> wrapChildrenInContainer(ViewGroup adParent) {
        // Returns the moved views. After an exception it returns whatever had been collected up to
        // that point.
        ArrayList views = new ArrayList();

        try {
            // Layout params are gathered in the same order as the views, so index i pairs each
            // view with its own params in the second loop.
            ArrayList layoutParams = new ArrayList();
            NativeAdContainer wrapContainer = new NativeAdContainer(adParent.getContext());

            int i;
            for (i = 0; i < adParent.getChildCount(); ++i) {
                views.add(adParent.getChildAt(i));
                layoutParams.add(adParent.getChildAt(i).getLayoutParams());
            }

            // After removeAllViews the new container is the only child, which puts it at index 0,
            // where renderNativeAd looks for it.
            adParent.removeAllViews();
            adParent.addView(wrapContainer);

            for (i = 0; i < views.size(); ++i) {
                wrapContainer.addView((View) views.get(i), (ViewGroup.LayoutParams) layoutParams.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return views;
    }

    // Maps GDT's ad pattern type to the SDK's ad type
    private int mapAdPatternType(int adPatternType) {
        // Logs the raw value. Then 1 and 4 both give 1, 2 gives 3, 3 gives 2, and any other value,
        // such as 0 or 5, gives 0.
        com.jalnotra.utils.AdUtils.logInfo("gdt adtype =" + adPatternType);
        switch (adPatternType) {
            case 1:
            case 4:
                return 1;
            case 2:
                return 3;
            case 3:
                return 2;
            default:
                return 0;
        }
    }
}
