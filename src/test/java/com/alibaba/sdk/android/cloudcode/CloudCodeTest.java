package com.alibaba.sdk.android.cloudcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.sdk.android.cloudcode.cache2.CacheDatabase;
import com.alibaba.sdk.android.cloudcode.view.CloudCodeFixRatioLayout;
import com.alibaba.sdk.android.cloudcode.view.VideoTextureView;
import com.alibaba.sdk.android.cloudcode.webview.WebViewActivity;
import com.alibaba.sdk.android.logger.ILogger;
import com.alibaba.sdk.android.logger.LogLevel;
import com.uzmap.pkg.Host;

import java.lang.reflect.Field;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import server.CloudCodeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudCodeTest {

    private final Host host = new Host();
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private CloudCodeServer server;
    private int seen;
    private int seenReports;
    private Activity window;
    private ViewGroup root;
    private Looper failedOn;

    @Before
    public void start() throws Exception {
        host.start();
        server = CloudCodeServer.start();
        seen = server.requests.size();
        seenReports = server.reports.size();
        window = host.screen();
        root = (ViewGroup) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        // each test is a new start of the app, where the SDK may be initialised once
        Field initialized = CloudCodeInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        CloudCodeManager.setInitError(null);
    }

    /** The requests that the server answered since the test began. */
    private List<String> requests() {
        return new ArrayList<String>(server.requests.subList(seen, server.requests.size()));
    }

    private List<JSONObject> reports(String slotId, int eventType) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject report : new ArrayList<JSONObject>(server.reports.subList(seenReports, server.reports.size()))) {
            if (slotId.equals(report.optString("adSlotId")) && report.optInt("eventType") == eventType) {
                found.add(report);
            }
        }
        return found;
    }

    private void waitFor(final String event) throws Exception {
        assertTrue("no " + event + " in " + events, host.waitUntil(() -> events.contains(event)));
    }

    private AdLoadListener loadListener() {
        return new AdLoadListener() {
            public void loadFail(String code, String message) {
                failedOn = Looper.myLooper();
                events.add("loadFail " + code);
            }

            public void loadSuccess() {
                events.add("loadSuccess");
            }
        };
    }

    private void init() throws Exception {
        CloudCodeInitializer.init(window, "channel-1", "media-1");
        assertTrue(host.waitUntil(() -> requests().contains("/cloudcode/v1/startReport success")));
    }

    private InterstitialAdLoader interstitial(String slotId) {
        InterstitialAdLoader loader = new InterstitialAdLoader(window);
        loader.setAdSlot(new AdSlot.Builder().slotId(slotId).slotType(AdSlotType.INTERSTITIAL).build());
        loader.setAdLoadListener(loadListener());
        loader.setAdInteractListener(new InterstitialAdLoader.AdInteractListener() {
            public void onShowed() {
                events.add("onShowed");
            }

            public void onClicked() {
                events.add("onClicked");
            }

            public void onClosed() {
                events.add("onClosed");
            }

            public void onAction(int size, int position) {
                events.add("onAction");
            }
        });
        return loader;
    }

    private SplashAdView splash(final String slotId) {
        SplashAdView splash = new SplashAdView(window, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cloud_code_cc_slot_id, slotId)
                .addAttribute(R.attr.cloud_code_cc_slot_type, "splash").build());
        splash.setAdLoadListener(loadListener());
        splash.setAdInteractListener(new SplashAdView.SplashAdInteractListener() {
            public void onShowed() {
                events.add("onShowed");
            }

            public void onClicked() {
                events.add("onClicked");
            }

            public void jump() {
                events.add("jump");
            }

            public void onTimeOver() {
                events.add("onTimeOver");
            }

            public void onAction(int size, int position) {
                events.add("onAction");
            }
        });
        root.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return splash;
    }

    @Test
    public void initReadsTheManifestIdsAndFetchesTheSignKeyAndServerTime() throws Exception {
        CloudCodeInitializer.init(window);

        assertEquals("10001", CloudCodeManager.getChannelId());
        assertEquals("20001", CloudCodeManager.getMediaId());
        assertTrue(host.waitUntil(() -> requests().contains("/cloudcode/v1/client/start success")
                && requests().contains("/cloudcode/v1/startReport success")));
        // the key and the server time are kept
        assertTrue(host.waitUntil(() -> window.getSharedPreferences("CloudCodeSDK", Context.MODE_PRIVATE).getAll()
                .keySet().containsAll(Arrays.asList("sign", "server_time_offset"))));
        assertTrue(CloudCodeManager.isReady());
        assertEquals(null, CloudCodeManager.getInitError());
    }

    @Test
    public void anEmptyIdFailsInitAndEveryLoad() throws Exception {
        CloudCodeInitializer.init(window, "id=", "media-1");

        assertFalse(CloudCodeManager.isReady());
        assertEquals("CloudCode-sdk-0000009", CloudCodeManager.getInitError().getCode());
        InterstitialAdLoader loader = interstitial("cc-interstitial");
        loader.loadAd();
        assertEquals("[loadFail CloudCode-sdk-0000009]", events.toString());
    }

    @Test
    public void interstitialShowsReportsOpensItsPageOnAClickAndCloses() throws Exception {
        init();
        InterstitialAdLoader loader = interstitial("cc-interstitial");
        loader.loadAd();
        waitFor("loadSuccess");
        assertTrue(loader.isReadyToShow());

        loader.show();
        waitFor("onShowed");
        assertTrue(host.waitUntil(() -> reports("cc-interstitial", 1).size() > 0));
        assertEquals(2, reports("cc-interstitial", 1).get(0).getJSONArray("size").length());
        host.dialog().findViewById(R.id.frlAdResource).performClick();
        waitFor("onClicked");
        assertTrue(host.waitUntil(() -> reports("cc-interstitial", 2).size() == 1));
        assertTrue(host.screen() instanceof WebViewActivity);
        assertEquals(null, host.dialog());
        assertFalse("hidden by the click, not closed", events.contains("onClosed"));

        host.exec("back");
        loader.show();
        host.dialog().findViewById(R.id.ivClose).performClick();
        waitFor("onClosed");
        assertEquals(null, host.dialog());
    }

    @Test
    public void aVideoInterstitialShowsItsVideoAndReportsTheShow() throws Exception {
        init();
        InterstitialAdLoader loader = interstitial("cc-video");
        loader.loadAd();
        waitFor("loadSuccess");

        loader.show();
        waitFor("onShowed");
        ViewGroup resource = host.dialog().findViewById(R.id.frlAdResource);
        assertTrue(resource.getChildAt(0) instanceof VideoTextureView);
        assertTrue(host.waitUntil(() -> reports("cc-video", 1).size() > 0));
    }

    @Test
    public void aPausedVideoPlaysOnWhenStartedAgain() throws Exception {
        init();
        VideoTextureView video = new VideoTextureView(window);
        root.addView(video, new ViewGroup.LayoutParams(300, 200));
        video.setSourceUrl("clip.mp4");
        video.setVideo("http://127.0.0.1/clip.mp4");
        SurfaceTexture surface = new SurfaceTexture(false);
        video.setSurfaceTexture(surface);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 300, 200);
        video.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        video.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        video.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        video.stop();

        List<JSONObject> plays = new ArrayList<JSONObject>();
        assertTrue(host.waitUntil(() -> {
            for (JSONObject report : new ArrayList<JSONObject>(server.reports.subList(seenReports, server.reports.size()))) {
                if ("cc_video_1".equals(report.optString("eventName"))) {
                    plays.add(report);
                }
            }
            return !plays.isEmpty();
        }));
        assertEquals("2000", new JSONObject(plays.get(0).getString("content1")).getString("played_ms"));
    }

    @Test
    public void theVideoExampleAloneInitsTheSdkAndShowsItsInterstitial() throws Exception {
        try {
            host.exec("run CloudCodeExample video");
            assertTrue(host.waitUntil(() -> host.dialog() != null));
        } finally {
            CloudCodeLog.setILogger(null);
            CloudCodeLog.enable(false);
        }
    }

    @Test
    public void aFixedRatioLayoutFitsItsPaddingInTheWidthItIsGiven() {
        CloudCodeFixRatioLayout layout = new CloudCodeFixRatioLayout(window);
        layout.setRatioWidth(3);
        layout.setRatioHeight(2);
        layout.setPadding(10, 10, 10, 10);
        layout.addView(new View(window));
        layout.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        assertEquals(320, layout.getMeasuredWidth());
        assertEquals(220, layout.getMeasuredHeight());
        assertEquals(300, layout.getChildAt(0).getMeasuredWidth());
    }

    @Test
    public void splashFromXmlCountsDownSkipsAndEnds() throws Exception {
        init();
        SplashAdView skipped = splash("cc-splash");
        skipped.loadAd();
        waitFor("onShowed");
        Button jump = skipped.findViewById(R.id.btnJump);
        assertEquals("跳过 3s", jump.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 2s", jump.getText().toString());
        jump.performClick();
        assertEquals("跳过", jump.getText().toString());
        assertTrue(events.contains("jump"));
        root.removeView(skipped);

        events.clear();
        SplashAdView ended = splash("cc-splash");
        ended.loadAd();
        waitFor("onShowed");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[loadSuccess, onShowed, onTimeOver]", events.toString());
    }

    @Test
    public void bannerShowsItsTitlesClosesAndReloadsInALoop() throws Exception {
        init();
        BannerAdView banner = new BannerAdView(window);
        banner.setAdSlot(new AdSlot.Builder().slotId("cc-banner").slotType(AdSlotType.BANNER).build());
        banner.setAdLoadListener(loadListener());
        banner.setAdInteractListener(new BannerAdView.AdInteractListener() {
            public void onShowed() {
                events.add("onShowed");
            }

            public void onClicked() {
                events.add("onClicked");
            }

            public void close() {
                events.add("close");
            }

            public void onAction(int size, int position) {
                events.add("onAction");
            }
        });
        root.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        banner.loadAd();
        waitFor("onShowed");
        assertEquals("Cloud banner", ((TextView) banner.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("A 3:2 picture with two lines",
                ((TextView) banner.findViewById(R.id.tvSubTitle)).getText().toString());

        // loop: the ad is asked again once the loop interval has passed
        int queries = requests().lastIndexOf("/cloudcode/v1/queryPromotion success");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
        assertTrue(host.waitUntil(() -> requests().lastIndexOf("/cloudcode/v1/queryPromotion success") > queries));

        banner.findViewById(R.id.btnClose).performClick();
        assertTrue(events.contains("close"));
        assertFalse(events.contains("onClicked"));
    }

    @Test
    public void logLinesReachTheSetLoggerAndLogcatAtTheSetLevel() throws Exception {
        final List<String> lines = new CopyOnWriteArrayList<String>();
        init();
        CloudCodeLog.enable(true);
        CloudCodeLog.setILogger(new ILogger() {
            public void print(LogLevel level, String tag, String msg) {
                lines.add(level + " " + tag + " " + msg);
            }
        });
        try {
            CloudCodeLog.setLevel(LogLevel.WARN);
            interstitial("no-such-slot").loadAd();
            waitFor("loadFail CloudCode-server-0000001");
            assertFalse(lines.toString().contains("load fail"));

            CloudCodeLog.setLevel(LogLevel.INFO);
            interstitial("no-such-slot").loadAd();
            assertTrue(host.waitUntil(() -> lines.toString().contains("INFO CloudCode [SimpleAdView] load fail")));
            assertTrue(ShadowLog.getLogsForTag("CloudCode").toString().contains("load fail"));

            CloudCodeLog.enable(false);
            lines.clear();
            interstitial("no-such-slot").loadAd();
            assertTrue(host.waitUntil(() -> events.size() == 3));
            assertEquals("[]", lines.toString());
        } finally {
            CloudCodeLog.setILogger(null);
            CloudCodeLog.enable(false);
        }
    }

    @Test
    public void aRefusedSignatureFetchesTheKeyAgainAndRetriesOnce() throws Exception {
        // a key that the server did not hand out, kept from an earlier start
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        String stale = Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
        window.getSharedPreferences("CloudCodeSDK", Context.MODE_PRIVATE).edit().putString("sign", stale).commit();

        init();

        assertEquals("[/cloudcode/v1/startReport VERIFY_FAIL, /cloudcode/v1/client/start success, "
                + "/cloudcode/v1/startReport success]", requests().toString());
    }

    @Test
    public void anAdWhoseStyleDoesNotFitTheSlotFailsOnTheMainThread() throws Exception {
        init();
        BannerAdView banner = new BannerAdView(window);
        banner.setAdSlot(new AdSlot.Builder().slotId("cc-banner-as-splash").build());
        banner.setAdLoadListener(loadListener());
        banner.loadAd();
        waitFor("loadFail CloudCode-sdk-0000004");
        assertEquals(Looper.getMainLooper(), failedOn);
    }

    @Test
    public void anExpiredAdIsClearedFromTheCacheAndAnAdIsCachedOnce() throws Exception {
        init();
        CacheDatabase cache = new CacheDatabase(window);
        interstitial("cc-expired").loadAd();
        waitFor("loadSuccess");
        assertTrue(host.waitUntil(() -> cache.queryBySlotId("cc-expired").isEmpty()));

        events.clear();
        interstitial("cc-interstitial").loadAd();
        waitFor("loadSuccess");
        events.clear();
        interstitial("cc-interstitial").loadAd();
        waitFor("loadSuccess");
        assertEquals(1, cache.queryBySlotId("cc-interstitial").size());
        // no urls, no cached media
        assertTrue(CloudCodeManager.getResCache().getResources(new ArrayList<String>()).isEmpty());
    }
}
