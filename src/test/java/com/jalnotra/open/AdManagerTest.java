package com.jalnotra.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.core.adapter.AdViewVideoAdapter;

import app.ad.data.NativeAdData;

import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.open.interfaces.AdViewBannerListener;
import com.jalnotra.open.interfaces.AdViewInstlListener;
import com.jalnotra.open.interfaces.AdViewNativeListener;
import com.jalnotra.open.interfaces.AdViewSpreadListener;
import com.jalnotra.open.interfaces.AdViewVideoListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final List<String> events = new ArrayList<>();
    private final List<NativeAd> nativeAds = new ArrayList<>();
    private Activity activity;
    private FrameLayout window;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = new FrameLayout(activity);
        activity.setContentView(window);
    }

    /** Lets the main looper, and the video request's thread, run until event is reported. */
    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 400 && !events.contains(event); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The view showing text, as the user taps it. */
    private View view(String text) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), text, found);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    private void find(View v, String text, List<View> found) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    private AdViewInstlListener instlListener(final InstlManager instl) {
        return new AdViewInstlListener() {
            public void onAdReceived() { events.add("received"); }
            public void onAdReady() {
                events.add("ready");
                instl.showInstl(activity);
            }
            public void onAdDisplayed() { events.add("displayed"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdFailedReceived(String error) { events.add("failed " + error); }
        };
    }

    private VideoManager loadVideo(String posId) {
        final VideoManager video = AdManager.createVideoAd();
        video.loadVideoAd(activity, "adview-app", posId);
        video.setVideoListener(videoListener(video));
        return video;
    }

    private AdViewVideoListener videoListener(final VideoManager video) {
        return new AdViewVideoListener() {
            public void onReceivedVideo() { events.add("received"); }
            public void onFailedReceivedVideo(String error) { events.add("failed " + error); }
            public void onVideoReady() {
                events.add("ready");
                if (video.isReady()) {
                    video.playVideo(activity);
                }
            }
            public void onVideoStartPlayed() { events.add("started"); }
            public void onVideoClicked() { events.add("clicked"); }
            public void onVideoFinished() { events.add("finished"); }
            public void onRewarded(String rewardName) { events.add("rewarded " + rewardName); }
            public void onVideoClosed() { events.add("closed"); }
            public void onPlayedError(String error) { events.add("error " + error); }
        };
    }

    private SpreadManager loadSplash(String posId, ViewGroup container) {
        SpreadManager spread = AdManager.createSpreadAd();
        spread.loadSpreadAd(activity, "adview-app", posId, container);
        spread.setSpreadListener(spreadListener());
        return spread;
    }

    private AdViewSpreadListener spreadListener() {
        return new AdViewSpreadListener() {
            public void onAdReceived() { events.add("received"); }
            public void onRenderSuccess() { events.add("rendered"); }
            public void onAdDisplayed() { events.add("displayed"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdSpreadPrepareClosed() { events.add("prepare closed"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdFailedReceived(String error) { events.add("failed " + error); }
        };
    }

    private void loadNative(String posId, int count) {
        NativeManager ads = AdManager.createNativeAd();
        ads.loadNativeAd(activity, "adview-app", posId);
        ads.setAdSize(300, 70);
        ads.setNativeListener(nativeListener());
        ads.requestAd(count);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdViewNativeListener nativeListener() {
        return new AdViewNativeListener() {
            public void onNativeAdReceived(ArrayList<NativeAd> received) {
                events.add("received " + received.size());
                nativeAds.addAll(received);
            }
            public void onNativeAdReceiveFailed(String error) { events.add("failed " + error); }
        };
    }

    private AdViewBannerListener bannerListener() {
        return new AdViewBannerListener() {
            public void onAdReceived() { events.add("received"); }
            public void onAdDisplayed() { events.add("displayed"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdFailedReceived(String error) { events.add("failed " + error); }
        };
    }

    @Test
    public void interstitialShowsWhenReadyAndReportsClickAndClose() {
        InstlManager instl = AdManager.createInstlAd();
        instl.loadInstlAd(activity, "adview-app", "instl-1", true);
        instl.setInstlListener(instlListener(instl));
        shadowOf(Looper.getMainLooper()).idle();
        view("interstitial instl-1").performClick();
        view("×").performClick();
        assertEquals(Arrays.asList("received", "ready", "displayed", "clicked", "closed"), events);
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void rewardedVideoPlaysToItsEndAndRewards() throws Exception {
        loadVideo("video-1");
        waitFor("started");
        view("video video-1").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdViewVideoAdapter.PLAY_MS));
        view("×").performClick();
        assertEquals(Arrays.asList("received", "ready", "started", "clicked", "finished", "rewarded video-1",
                "closed"), events);
    }

    @Test
    public void bannerInTheWindowReportsDisplayClickAndClose() {
        BannerManager banner = AdManager.createBannerAd();
        banner.loadBannerAd(activity, "adview-app", "banner-1", 320);
        banner.setShowCloseBtn(true);
        banner.setBannerListener(bannerListener());
        window.addView(banner.getBannerLayout());
        shadowOf(Looper.getMainLooper()).idle();
        view("banner banner-1").performClick();
        view("×").performClick();
        assertEquals(Arrays.asList("received", "displayed", "clicked", "closed"), events);
        assertEquals(0, window.getChildCount());
    }

    @Test
    public void splashFillsTheContainerUntilSkipped() {
        loadSplash("splash-2", window);
        shadowOf(Looper.getMainLooper()).idle();
        view("dydroid splash kd-splash-2").performClick();
        ((View) view("跳 过").getParent()).performClick();
        assertEquals(Arrays.asList("received", "rendered", "displayed", "clicked", "prepare closed", "closed"),
                events);
        assertEquals(0, window.getChildCount());
    }

    @Test
    public void nativeExpressAdsRenderInTheWindow() {
        final AdNativeInteractionListener listener = new AdNativeInteractionListener() {
            public void onNativeViewRendered(View view) { events.add("rendered"); }
            public void onNativeViewRenderFailed(String error) { events.add("render failed " + error); }
            public void onNativeViewDisplayed(View view) { events.add("displayed"); }
            public void onNativeViewClicked(View view) { events.add("clicked"); }
            public void onAdClosed(View view) { events.add("closed"); }
        };
        NativeManager ads = AdManager.createNativeAd();
        ads.loadNativeAd(activity, "adview-app", "feed-tt");
        ads.setNativeListener(new AdViewNativeListener() {
            public void onNativeAdReceived(ArrayList<NativeAd> received) {
                events.add("received " + received.size());
                window.addView(received.get(0).getNativeView());
                received.get(0).renderExpressNativeAd(listener);
            }
            public void onNativeAdReceiveFailed(String error) { events.add("failed " + error); }
        });
        ads.requestAd(2);
        shadowOf(Looper.getMainLooper()).idle();
        view("TT tt-feed-1 #1").performClick();
        view("×").performClick();
        assertEquals(Arrays.asList("received 2", "rendered", "displayed", "clicked", "closed"), events);
        assertEquals(0, window.getChildCount());
    }

    @Test
    public void listenersAndSizeSetBeforeTheLoadAreKept() throws Exception {
        VideoManager video = AdManager.createVideoAd();
        video.setVideoListener(videoListener(video));
        video.loadVideoAd(activity, "adview-app", "video-1");
        waitFor("started");
        view("×").performClick();
        SpreadManager spread = AdManager.createSpreadAd();
        spread.setSpreadListener(spreadListener());
        spread.loadSpreadAd(activity, "adview-app", "splash-2", window);
        shadowOf(Looper.getMainLooper()).idle();
        BannerManager banner = AdManager.createBannerAd();
        banner.setBannerListener(bannerListener());
        banner.loadBannerAd(activity, "adview-app", "banner-1", 320);
        shadowOf(Looper.getMainLooper()).idle();
        InstlManager instl = AdManager.createInstlAd();
        instl.setInstlListener(instlListener(instl));
        instl.loadInstlAd(activity, "adview-app", "instl-1", true);
        shadowOf(Looper.getMainLooper()).idle();
        NativeManager ads = AdManager.createNativeAd();
        ads.setAdSize(300, 70);
        ads.setNativeListener(nativeListener());
        ads.loadNativeAd(activity, "adview-app", "feed-jd");
        ads.requestAd(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("received", "ready", "started", "closed", "received", "rendered", "displayed",
                "received", "received", "ready", "displayed", "received 1"), events);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (300 * density), nativeAds.get(0).getNativeView().getLayoutParams().width);
    }

    @Test
    public void sdkInitsOnAnInstanceOfItsOwn() {
        InitSDKManager.getInstance().destroy();
        new InitSDKManager().init(activity);
    }

    @Test
    public void failedSourceHandsOnToTheNextOne() throws Exception {
        loadVideo("video-2");
        waitFor("started");
        assertEquals(Arrays.asList("received", "ready", "started"), events);
        view("video video-2");
        view("×").performClick();
        events.clear();
        loadSplash("splash-1", window);
        shadowOf(Looper.getMainLooper()).idle();
        view("JD splash jd-splash-1");
        assertEquals(Arrays.asList("received", "rendered", "displayed"), events);
    }

    @Test
    public void noFillEndsInTheFailureCallback() throws Exception {
        loadVideo("video-none");
        waitFor("failed no fill");
        loadVideo("video-9");
        waitFor("failed no ad for video-9");
        loadNative("feed-none", 1);
        InstlManager instl = AdManager.createInstlAd();
        instl.loadInstlAd(activity, "adview-app", "nofill-instl", true);
        instl.setInstlListener(instlListener(instl));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed no fill", "failed no ad for video-9", "failed JD error code=40004;msg=no fill",
                "failed no fill"), events);
    }

    @Test
    public void nativeAdaptersItemsMapIntoNativeAdData() {
        loadNative("feed-gdt", 2);
        loadNative("feed-jd", 1);
        loadNative("feed-kd", 1);
        assertEquals(Arrays.asList("received 2", "received 1", "received 1"), events);
        NativeAdData gdt = (NativeAdData) nativeAds.get(1);
        assertEquals("GDT gdt-feed-1 #2", gdt.getTitle());
        assertEquals("gdt-feed-1/icon2.png", gdt.getIconUrl());
        assertEquals("gdt-feed-1/image2.png", gdt.getAdImage());
        assertEquals(Arrays.asList("gdt-feed-1/image2.png"), gdt.getImageList());
        assertEquals(1, gdt.getAdType());
        assertNull(gdt.getNativeView());
        assertEquals("gdt", gdt.getAgDataBean().getAggsrc());
        assertEquals(1, gdt.getCurrentPosition());
        ShadowLog.clear();
        gdt.reportImpression(window);
        assertEquals(1, ShadowLog.getLogsForTag("AdViewSDK").stream().filter(l -> l.msg.startsWith("report ")).count());
        for (NativeAd express : nativeAds.subList(2, 4)) {
            assertEquals(4, express.getAdType());
            assertNull(express.getTitle());
        }
        assertEquals("JD jd-feed-1", ((TextView) ((ViewGroup) nativeAds.get(2).getNativeView()).getChildAt(0)).getText());
        assertEquals("dydroid kd-feed-1 #1",
                ((TextView) ((ViewGroup) nativeAds.get(3).getNativeView()).getChildAt(0)).getText());
    }
}
