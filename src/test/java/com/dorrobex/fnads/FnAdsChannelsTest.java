package com.dorrobex.fnads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.cloudcode.webview.WebViewActivity;
import com.pelridex.sdk.ad.web.WebActivity;
import com.uzmap.pkg.Host;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.FnServer;

/** Each ad channel that the fn server can name, reached from fnAds: its ad on screen, a click, a close, a hand-on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FnAdsChannelsTest {

    private final Host host = new Host();
    private FnServer server;
    private int seen;

    @Before
    public void start() throws Exception {
        host.start();
        server = FnServer.start();
        seen = server.reports.size();
    }

    /**
     * Shows the position's ad, waits for the view that is the ad, clicks it and closes it at once (a rewarded video
     * closed before its end is no reward); the events in order.
     */
    private List<String> show(String method, String posId, String adId, String closeId) throws Exception {
        int from = host.output.size();
        host.exec("fnAds." + method + " {\"posId\":\"" + posId + "\"}");
        assertTrue(posId + " shows no #" + adId, host.waitUntil(() -> host.view(adId) != null));
        host.exec("click " + adId);
        host.exec("click " + closeId);
        return events(method, from);
    }

    private List<String> events(String method, int from) throws Exception {
        List<String> events = new ArrayList<String>();
        for (String line : host.output.subList(from, host.output.size())) {
            if (line.startsWith("fnAds." + method + " -> ")) {
                events.add(new JSONObject(line.substring(line.indexOf(" -> ") + 4)).getString("eventType"));
            }
        }
        return events;
    }

    /** The ads asked for since the test began, in order, by their third-party slot id. */
    private List<String> requested() {
        List<String> ids = new ArrayList<String>();
        for (String report : new ArrayList<String>(server.reports.subList(seen, server.reports.size()))) {
            if (report.contains("/request ")) {
                int at = report.indexOf("third_ads_id=") + 13;
                ids.add(report.substring(at, report.indexOf(',', at)));
            }
        }
        return ids;
    }

    /** The reports go out on their own threads: waits for them. */
    private void assertRequested(String expected) throws Exception {
        host.waitUntil(() -> requested().toString().equals(expected));
        assertEquals(expected, requested().toString());
    }

    private View text(String text) {
        return find(host.screen().getWindow().getDecorView(), text);
    }

    private View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void sigmob() throws Exception {
        assertEquals("[onBegin, onAdLoaded, onAdClicked, onAdClosed]",
                show("showSplashAD", "splash-2", "ad_placeholder", "ad_placeholder_close").toString());
        assertEquals("[onBegin, onAdLoaded, onClick, onClosed]",
                show("showInterstitialAD", "interstitial-2", "ad_placeholder", "ad_placeholder_close").toString());
        assertEquals("[onAdLoaded, onClick, onClosed]",
                show("showRewardVideoAD", "reward-2", "ad_placeholder", "ad_placeholder_close").toString());
        assertRequested("[nofill-splash-2, sig-splash, nofill-interstitial-2, sig-interstitial, nofill-reward-2, "
                + "sig-reward]");
    }

    @Test
    public void yd() throws Exception {
        assertEquals("[onAdLoaded, onClick, onClosed]",
                show("showRewardVideoAD", "reward-5", "ad_placeholder", "ad_placeholder_close").toString());
        assertRequested("[nofill-reward-5, yd-reward]");
    }

    @Test
    public void kuaishou() throws Exception {
        assertEquals("[onBegin, onAdLoaded, onAdClicked, onAdClosed]",
                show("showSplashAD", "splash-6", "ad_placeholder", "ad_placeholder_close").toString());
        // the Kuaishou interstitial task has no "opened" to report
        assertEquals("[onBegin, onClick, onClosed]",
                show("showInterstitialAD", "interstitial-6", "ad_placeholder", "ad_placeholder_close").toString());
        assertEquals("[onAdLoaded, onClick, onClosed]",
                show("showRewardVideoAD", "reward-6", "ad_placeholder", "ad_placeholder_close").toString());
        assertRequested("[-6001, 6001, -6002, 6002, -6003, 6003]");
    }

    @Test
    public void kuaishouSplashPlayedToItsEndCloses() throws Exception {
        host.exec("fnAds.showSplashAD {\"posId\":\"splash-6\"}");
        assertTrue(host.waitUntil(() -> host.view("ad_placeholder") != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        host.exec("click ad_placeholder_close");

        assertEquals("[onBegin, onAdLoaded, onAdClosed]", events("showSplashAD", 0).toString());
    }

    @Test
    public void toutiaoShowsItsInterstitialAndHandsOnItsSplashAndReward() throws Exception {
        // channel 7's splash and reward go to the Kuaishou tasks, which find no Kuaishou API in TT's package
        show("showSplashAD", "splash-7", "ad_placeholder", "ad_placeholder_close");
        assertEquals("[onBegin, onAdLoaded, onClick, onClosed]",
                show("showInterstitialAD", "interstitial-7", "ad_placeholder", "ad_placeholder_close").toString());
        show("showRewardVideoAD", "reward-7", "ad_placeholder", "ad_placeholder_close");
        assertRequested("[gdt-splash-7, nofill-interstitial-7, tt-interstitial, gdt-reward-7]");
    }

    @Test
    public void oneway() throws Exception {
        assertEquals("[onBegin, onAdLoaded, onAdClicked, onAdClosed]",
                show("showSplashAD", "splash-8", "ow_ad", "ow_close").toString());
        assertEquals("[onBegin, onAdLoaded, onClick, onClosed]",
                show("showInterstitialAD", "interstitial-8", "ow_ad", "ow_close").toString());
        assertEquals("[onAdLoaded, onClick, onClosed]",
                show("showRewardVideoAD", "reward-8", "ow_ad", "ow_close").toString());
        assertTrue(host.waitUntil(() -> requested().containsAll(List.of("nofill-splash-8", "ow-splash",
                "nofill-interstitial-8", "ow-interstitial", "nofill-reward-8", "ow-reward"))));
    }

    @Test
    public void anythink() throws Exception {
        assertEquals("[onBegin, onAdLoaded, onAdClicked, onAdClosed]",
                show("showSplashAD", "splash-10", "ad_placeholder", "ad_placeholder_close").toString());
        // the AnyThink interstitial task has no "opened" to report
        assertEquals("[onBegin, onClick, onClosed]",
                show("showInterstitialAD", "interstitial-10", "ad_placeholder", "ad_placeholder_close").toString());
        assertEquals("[onAdLoaded, onClick, onClosed]",
                show("showRewardVideoAD", "reward-10", "ad_placeholder", "ad_placeholder_close").toString());
        assertTrue(host.waitUntil(() -> requested().containsAll(List.of("nofill-splash-10", "at-splash",
                "nofill-interstitial-10", "at-interstitial", "nofill-reward-10", "at-reward"))));
    }

    @Test
    public void adview() throws Exception {
        int from = host.output.size();
        host.exec("fnAds.showInterstitialAD {\"posId\":\"interstitial-11\"}");
        assertTrue(host.waitUntil(() -> text("interstitial instl") != null));
        text("interstitial instl").performClick();
        text("×").performClick();
        host.exec("wait 100");
        assertEquals("[onBegin, onClick, onClosed]", events("showInterstitialAD", from).toString());

        from = host.output.size();
        host.exec("fnAds.showRewardVideoAD {\"posId\":\"reward-11\"}");
        assertTrue(host.waitUntil(() -> text("video video-1") != null));
        text("video video-1").performClick();
        text("×").performClick();
        host.exec("wait 100");
        assertEquals("[onAdLoaded, onClick, onClosed]", events("showRewardVideoAD", from).toString());
        assertRequested("[nofill-instl, instl, video-none, video-1]");
    }

    @Test
    public void cloudcode() throws Exception {
        int from = host.output.size();
        host.exec("fnAds.showInterstitialAD {\"posId\":\"interstitial-13\"}");
        assertTrue(host.waitUntil(() -> host.view("frlAdResource") != null));
        host.exec("click frlAdResource");
        assertTrue(host.screen() instanceof WebViewActivity);
        host.exec("back");

        assertEquals("[onBegin, onClick]", events("showInterstitialAD", from).toString());
        assertRequested("[cc-none, cc-interstitial]");
    }

    @Test
    public void wannuo() throws Exception {
        int from = host.output.size();
        host.exec("fnAds.showRewardVideoAD {\"posId\":\"reward-15\"}");
        assertTrue(host.waitUntil(() -> host.view("wn_ad") != null));
        host.exec("click wn_ad");
        assertTrue(host.screen() instanceof WebActivity);
        host.exec("back");
        host.exec("click wn_close");

        assertEquals("[onAdLoaded, onClick, onClosed]", events("showRewardVideoAD", from).toString());
        assertRequested("[nofill-reward-15, wn-reward]");
    }

    @Test
    public void inMobiReportsAnErrorAndHandsOn() throws Exception {
        assertEquals("[onAdLoaded, onClick, onClosed]",
                show("showRewardVideoAD", "reward-12", "ad_placeholder", "ad_placeholder_close").toString());
        assertRequested("[gdt-reward-12]");
    }
}
