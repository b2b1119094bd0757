package mobi.oneway.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.Host;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.Ad.OnewaySdk;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.core.controller.AdController;
import mobi.oneway.export.core.controller.InteractiveAdController;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.source.AdSource;
import mobi.oneway.sdk.AdShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnewayAdTest {

    private final Host host = new Host();
    private final List<String> calls = new ArrayList<String>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void configure() throws Exception {
        host.start();
        activity = host.screen();
        container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        OnewaySdk.configure(activity, "publish-1");
    }

    /** Records a full-screen ad's callbacks. */
    private class Monitor implements OWInterstitialAdListener, OWRewardedAdListener {
        public void onAdReady() {
            calls.add("ready");
        }

        public void onAdShow(String placementId) {
            calls.add("show");
        }

        public void onAdClick(String placementId) {
            calls.add("click");
        }

        public void onAdFinish(String placementId, OnewayAdCloseType type, String slotId) {
            calls.add("finish " + type);
        }

        public void onAdClose(String placementId, OnewayAdCloseType type) {
            calls.add("close " + type);
        }

        public void onSdkError(OnewaySdkError error, String message) {
            calls.add(error + " " + message);
        }
    }

    private OWSplashAd splash(String slotId) {
        OWSplashAd[] splash = new OWSplashAd[1];
        splash[0] = new OWSplashAd(activity, slotId, new OWSplashAdListener() {
            public void onAdReady() {
                calls.add("ready");
                splash[0].showSplashAd(container);
            }

            public void onAdShow() {
                calls.add("show");
            }

            public void onAdClick() {
                calls.add("click");
            }

            public void onAdFinish() {
                calls.add("finish");
            }

            public void onAdError(OnewaySdkError error, String message) {
                calls.add(error + " " + message);
            }
        });
        return splash[0];
    }

    @Test
    public void splashShowsInTheContainerThenClickAndCloseReachTheListener() throws Exception {
        splash("splash-1").loadSplashAd();
        host.exec("wait 0");
        assertEquals(Arrays.asList("ready", "show"), calls);
        assertEquals(1, container.getChildCount());
        host.exec("click ow_ad");
        host.exec("click ow_close");
        assertEquals(Arrays.asList("ready", "show", "click", "finish"), calls);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialShowsItsScreenAndReportsClickFinishAndClose() throws Exception {
        OWInterstitialAd ad = new OWInterstitialAd(activity, "inter-1", new Monitor());
        ad.loadAd();
        host.exec("wait 0");
        assertTrue(ad.isReady());
        ad.show(activity);
        host.exec("wait 0");
        assertTrue(host.screen() instanceof AdShowActivity);
        host.exec("click ow_ad");
        host.exec("click ow_close");
        assertEquals(Arrays.asList("ready", "show", "click", "finish COMPLETED", "close COMPLETED"), calls);
        assertTrue(host.screen() instanceof EntranceActivity);
    }

    private OWRewardedAd showRewarded() throws Exception {
        OWRewardedAd ad = new OWRewardedAd(activity, "reward-1", new Monitor());
        ad.loadAd();
        host.exec("wait 0");
        assertTrue(ad.isReady());
        ad.show(activity);
        host.exec("wait 0");
        return ad;
    }

    @Test
    public void rewardedPlayedToItsEndCompletes() throws Exception {
        showRewarded();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdSource.VIDEO_MILLIS));
        host.exec("click ow_close");
        assertEquals(Arrays.asList("ready", "show", "finish COMPLETED", "close COMPLETED"), calls);
    }

    @Test
    public void controllersLoadedBeforeTheirListenerIsSetGetReady() throws Exception {
        AdController full = new AdController(AdType.interstitial, "inter-2");
        full.load();
        full.showWithMonitor(activity, new Monitor());
        InteractiveAdController interactive = new InteractiveAdController("interactive-1");
        interactive.load();
        host.exec("wait 0");
        assertEquals(Arrays.asList("ready"), calls);
        assertTrue(full.isReady());
        assertTrue(interactive.isReady());
    }

    @Test
    public void slotWithoutSourcesReachesTheListenersError() throws Exception {
        splash("nofill-1").loadSplashAd();
        OWInterstitialAd interstitial = new OWInterstitialAd(activity, "nofill-2", new Monitor());
        interstitial.loadAd();
        OWRewardedAd rewarded = new OWRewardedAd(activity, "nofill-3", new Monitor());
        rewarded.loadAd();
        host.exec("wait 0");
        assertEquals(Arrays.asList("INITIALIZE_FAILED splash is empty", "LOAD_ERROR interstitial is empty",
                "LOAD_ERROR rewarded is empty"), calls);
        assertFalse(interstitial.isReady());
        assertFalse(rewarded.isReady());
    }
}
