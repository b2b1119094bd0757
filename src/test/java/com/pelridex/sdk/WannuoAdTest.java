package com.pelridex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelridex.sdk.ad.tracker.Tracker;
import com.pelridex.sdk.ad.web.WebActivity;
import com.uzmap.pkg.Host;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WannuoAdTest {

    private final Host host = new Host();
    private final List<String> calls = new ArrayList<String>();
    private Activity activity;

    @Before
    public void initialize() throws Exception {
        host.start();
        activity = host.screen();
        WNAdSdk.initialize(new WNAdConfig.Builder().setAppId("app-1").setDebug(false).setContext(activity).build());
    }

    private void showRewardVideo(String slotId) throws Exception {
        WNAdSlot slot = new WNAdSlot.Builder().setSlotId(slotId).setUserId("user-7").setMediaExtra("gems=3").build();
        WNAdSdk.getAdManager().loadRewardVideoAd(slot, new WNRewardVideoAd.RewardVideoAdListener() {
            public void onError(int code, String message) {
                calls.add("error " + message);
            }

            public void onLoad(WNRewardVideoAd ad) {
                calls.add("load");
                ad.setInteractionListener(new WNRewardVideoAd.InteractionListener() {
                    public void onAdShow() {
                        calls.add("show");
                    }

                    public void onAdClick() {
                        calls.add("click");
                    }

                    public void onVideoComplete() {
                        calls.add("complete");
                    }

                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        calls.add("reward " + rewardVerify + " " + rewardAmount + " " + rewardName);
                    }

                    public void onAdClose() {
                        calls.add("close");
                    }
                });
                ad.showRewardVideoAd(activity);
            }
        });
        host.exec("wait 0");
    }

    @Test
    public void rewardVideoPlayedToItsEndCompletesAndRewardsTheSlotsUser() throws Exception {
        showRewardVideo("reward-1");
        assertTrue(host.screen() instanceof RewardVideoActivity);
        host.exec("click wn_ad");
        WebActivity landing = (WebActivity) host.screen();
        assertEquals("https://landing.wannuo.example/garden",
                shadowOf((WebView) landing.findViewById(R.id.webview)).getLastLoadedUrl());
        host.exec("click action_bar_back");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        host.exec("click wn_close");
        assertEquals(Arrays.asList("load", "show", "click", "complete", "reward true 1 user-7:gems=3", "close"),
                calls);
    }

    @Test
    public void landingPageShowsTheTitleLoadsTheLinkAndClosesOnCloseUrl() throws Exception {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("title", "Offer")
                .putExtra("link", "https://landing.example/offer"));
        host.exec("wait 0");
        WebActivity landing = (WebActivity) host.screen();
        assertEquals("Offer", ((TextView) landing.findViewById(R.id.action_bar_title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) landing.findViewById(R.id.webview));
        assertEquals("https://landing.example/offer", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("jsTracker") instanceof Tracker.JsBridge);
        WebView view = (WebView) landing.findViewById(R.id.webview);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://close"));
        assertTrue(landing.isFinishing());
    }

    private WebView landing(String link) throws Exception {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("link", link));
        host.exec("wait 0");
        return (WebView) host.screen().findViewById(R.id.webview);
    }

    @Test
    public void plainHttpContentGetsNoJsBridge() throws Exception {
        WebView plain = landing("http://landing.example/offer");
        assertNull(shadowOf(plain).getJavascriptInterface("jsTracker"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, plain.getSettings().getMixedContentMode());
        WebView secure = landing("https://landing.example/offer");
        ShadowWebView web = shadowOf(secure);
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(secure, "http://other.example/"));
        assertNull(web.getJavascriptInterface("jsTracker"));
    }
}
