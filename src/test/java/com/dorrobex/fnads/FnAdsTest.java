package com.dorrobex.fnads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fn.sdk.api.banner.FnBannerAd;
import com.fn.sdk.api.banner.FnBannerAdListener;
import com.fn.sdk.api.flow.FnFLowAd;
import com.fn.sdk.api.flow.FnFlowAdListener;
import com.fn.sdk.api.flow.model.FnFlowData;
import com.fn.sdk.config.FnConfig;
import com.fn.sdk.library.AdErrorReporter;
import com.fn.sdk.library.AdInfo;
import com.fn.sdk.library.BaseAdListener;
import com.fn.sdk.library.AdLoader;
import com.fn.sdk.library.AdRequestParam;
import com.fn.sdk.library.AdTaskGroup;
import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.ChannelLoader;
import com.fn.sdk.library.Md5Utils;
import com.fn.sdk.library.RewardVideoAdLoader;
import com.fn.sdk.library.RewardVideoTask;
import com.fn.sdk.library.SdkClassRegistry;
import com.fn.sdk.library.SdkRegistry;
import com.fn.sdk.library.SignHelper;
import com.fn.sdk.library.StrategyConfig;
import com.uzmap.pkg.Host;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.FnServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FnAdsTest {

    private final Host host = new Host();
    private FnServer server;
    private int seen;

    @Before
    public void start() throws Exception {
        host.start();
        server = FnServer.start();
        seen = server.reports.size();
    }

    /** The eventTypes that fnAds.<method> called back with, in order. */
    private List<String> events(String method) throws Exception {
        List<String> events = new ArrayList<String>();
        for (String line : host.output) {
            if (line.startsWith("fnAds." + method + " -> ")) {
                events.add(new JSONObject(line.substring(line.indexOf(" -> ") + 4)).getString("eventType"));
            }
        }
        return events;
    }

    private JSONObject last(String method) throws Exception {
        JSONObject last = null;
        for (String line : host.output) {
            if (line.startsWith("fnAds." + method + " -> ")) {
                last = new JSONObject(line.substring(line.indexOf(" -> ") + 4));
            }
        }
        return last;
    }

    /** The reports that the fn server got since the test began, as "<path> <third_ads_id>". */
    private List<String> reports() {
        List<String> reports = new ArrayList<String>();
        for (String report : new ArrayList<String>(server.reports.subList(seen, server.reports.size()))) {
            int ads = report.indexOf("third_ads_id=");
            reports.add(report.substring(0, report.indexOf(' '))
                    + (ads < 0 ? "" : " " + report.substring(ads + 13, report.indexOf(',', ads))));
        }
        return reports;
    }

    private void waitFor(String method, String event) throws Exception {
        assertTrue(method + " got no " + event, host.waitUntil(() -> {
            try {
                return events(method).contains(event);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    private ViewGroup window() {
        return (ViewGroup) ((ViewGroup) host.screen().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void appStartRegistersEveryChannelAndReadsTheDevice() throws Exception {
        host.exec("fnAds.initSdk {}");

        assertEquals("fn-app-1", FnConfig.config().getAppId());
        for (Class<?> channel : SdkClassRegistry.getSdkMap()) {
            String number = ((ChannelAdapter<?>) channel.getDeclaredConstructor().newInstance()).getChannel();
            assertEquals(channel, SdkRegistry.sdkChannelNumberContainer.getSdk(number));
        }
        assertEquals("com.bjv2.jrts", FnConfig.deviceInfo.getAppPackage());
        assertTrue(FnConfig.deviceInfo.getDeviceId().length() > 0);
    }

    @Test
    public void checkUpdateAnswersTheServersBodyOrItsError() throws Exception {
        host.exec("fnAds.checkUpdate {\"appId\":\"A6000000000000\",\"appKey\":\"k\",\"uuid\":\"u\"}");
        waitFor("checkUpdate", "onSuccess");
        assertEquals("1.1.0", new JSONObject(last("checkUpdate").getString("msg")).getString("version"));

        host.exec("fnAds.checkUpdate {\"appId\":\"A6999\",\"appKey\":\"k\",\"uuid\":\"u\"}");
        waitFor("checkUpdate", "onError");
        assertTrue(last("checkUpdate").getString("msg").startsWith("code:401,"));

        host.exec("fnAds.checkUpdate {\"appId\":\"A6000000000000\",\"appKey\":\"\",\"uuid\":\"u\"}");
        assertEquals("code:-1,message:appId or appKey or uuid error", last("checkUpdate").getString("msg"));
    }

    @Test
    public void splashHandsOnFromAChannelWithoutAdAndClosesItsOverlay() throws Exception {
        host.exec("fnAds.showSplashAD {\"posId\":\"splash-serial\"}");
        assertEquals(2, window().getChildCount());
        waitFor("showSplashAD", "onAdLoaded");
        host.exec("click ad_placeholder");
        host.exec("click ad_placeholder_close");

        assertEquals("[onBegin, onAdLoaded, onAdClicked, onAdClosed]", events("showSplashAD").toString());
        assertEquals(1, window().getChildCount());
        // the reports go out on their own threads
        assertTrue(host.waitUntil(() -> reports().containsAll(Arrays.asList("/splash/request nofill-splash",
                "/splash/request gdt-splash-1", "/splash/success gdt-splash-1", "/splash/click gdt-splash-1"))));
    }

    @Test
    public void splashFailsWhenNoChannelFills() throws Exception {
        host.exec("fnAds.showSplashAD {\"posId\":\"splash-fail\"}");
        waitFor("showSplashAD", "onError");

        assertEquals(107, last("showSplashAD").getInt("code"));
        assertTrue(host.waitUntil(() -> reports().contains("/splash/error")));
    }

    @Test
    public void bannerAnswersThatItIsNotOpen() throws Exception {
        host.exec("fnAds.showBannerAD {}");

        assertEquals("3.0暂未开通banner", last("showBannerAD").getString("msg"));
    }

    @Test
    public void parallelInterstitialShowsOneWinnerClicksAndCloses() throws Exception {
        host.exec("fnAds.showInterstitialAD {\"posId\":\"interstitial-parallel\"}");
        waitFor("showInterstitialAD", "onAdLoaded");
        host.waitUntil(() -> reports().size() >= 3);
        host.exec("wait 1000");

        assertEquals(1, reports().stream().filter(r -> r.startsWith("/interstitial/success")).count());
        host.exec("click ad_placeholder");
        host.exec("click ad_placeholder_close");
        assertNull(host.dialog());
        assertEquals("[onBegin, onAdLoaded, onClick, onClosed]", events("showInterstitialAD").toString());
    }

    @Test
    public void rewardLoadsGroupByGroupAndRewardsWhenPlayedToItsEnd() throws Exception {
        host.exec("fnAds.showRewardVideoAD {\"posId\":\"reward-groups\",\"userId\":\"u1\"}");
        waitFor("showRewardVideoAD", "onAdLoaded");
        host.exec("wait 300");
        host.exec("click ad_placeholder");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        host.exec("click ad_placeholder_close");

        assertEquals("[onAdLoaded, onClick, onReward]", events("showRewardVideoAD").toString());
        assertTrue(host.waitUntil(() -> reports().containsAll(Arrays.asList("/reward/request nofill-reward-1",
                "/reward/request nofill-reward-2", "/reward/request gdt-reward-1", "/reward/success gdt-reward-1",
                "/reward/click gdt-reward-1"))));
    }

    /** A channel whose SDK never answers. */
    public static class SilentChannel extends ChannelAdapter<SilentChannel> {
        public SilentChannel init(AdErrorReporter s, Activity activity, String slotId, AdInfo adInfo) {
            return this;
        }

        public void splashAd(AdErrorReporter s, Activity activity, ViewGroup container, String action, AdInfo adInfo,
                BaseAdListener listener) {
        }

        public String getChannel() {
            return "99";
        }

        public String getSdkName() {
            return "99";
        }

        public String getPackageName() {
            return "silent";
        }

        public String getVersion() {
            return "1";
        }
    }

    @Test
    public void aChannelThatTimesOutHandsOn() throws Exception {
        SdkRegistry.sdkChannelNumberContainer.addSdk("99", SilentChannel.class);

        host.exec("fnAds.showSplashAD {\"posId\":\"splash-timeout\"}");
        waitFor("showSplashAD", "onAdLoaded");

        assertTrue(host.waitUntil(() -> reports().contains("/splash/success gdt-splash-2")));
    }

    @Test
    public void aStrategyWithoutChannelsIsTheEmptyStrategyError() throws Exception {
        for (String method : new String[] { "showSplashAD", "showInterstitialAD", "showRewardVideoAD" }) {
            host.exec("fnAds." + method + " {\"posId\":\"no-channels\"}");
            waitFor(method, "onError");
            assertEquals(110, last(method).getInt("code"));
        }
        final List<String> errors = new CopyOnWriteArrayList<String>();
        new FnBannerAd().loadAd(host.screen(), new FrameLayout(host.screen()), "no-channels", new FnBannerAdListener() {
            public void onReceive() {
            }

            public void onExposure() {
            }

            public void onClose() {
            }

            public void onClick() {
            }

            public void onError(int code, String message) {
                errors.add("banner " + code);
            }
        });
        assertTrue(host.waitUntil(() -> errors.size() == 1));
        new FnFLowAd().loadAd(host.screen(), "no-channels", new FnFlowAdListener() {
            public void onLoaded(List<FnFlowData> list) {
            }

            public void onExposure() {
            }

            public void onClose(FnFlowData data) {
            }

            public void onClick() {
            }

            public void onError(int code, String message) {
                errors.add("flow " + code);
            }
        });
        assertTrue(host.waitUntil(() -> errors.size() == 2));
        assertEquals("[banner 110, flow 110]", errors.toString());
    }

    @Test
    public void aLoadWithoutChannelsIsNoAdDataAndAGroupFindsItsItemsBySlot() {
        final List<String> errors = new ArrayList<String>();
        StrategyConfig config = new StrategyConfig();
        config.setStrategyExecNum(2);
        AdLoader.getInstance().setStrategy(config).setParam(host.screen(), null, null, "rewardAd", new BaseAdListener() {
            public void onTimeOut(int code, String message) {
            }

            public void onError(int code, String message) {
                errors.add(code + " " + message);
            }
        }).exec();
        assertEquals("[107 no ad data]", errors.toString());

        AdTaskGroup group = new AdTaskGroup();
        group.add("rewardAd", new AdInfo("4", "4", "", "", "gdt-app-1", "gdt-reward-1", "o1", 5000L));
        AdRequestParam state = new AdRequestParam();
        state.setComplete("4", "rewardAd", "gdt-app-1", "gdt-reward-1");
        assertTrue(group.checkStatusGroupDataInChannelStatusBean(state, AdTaskGroup.GROUP_CHECK_COMPLETE));
    }

    @Test
    public void aRewardTaskWithoutItsAdInfoFailsWithoutACrash() {
        RewardVideoAdLoader kuaishou = new RewardVideoAdLoader();
        kuaishou.setStrategyModel(ChannelLoader.getInstance());
        kuaishou.exec();
        RewardVideoTask yd = new RewardVideoTask();
        yd.setStrategyModel(ChannelLoader.getInstance());
        yd.exec();
    }

    @Test
    public void anUnknownPositionIsTheServersError() throws Exception {
        host.exec("fnAds.showInterstitialAD {\"posId\":\"no-such-position\"}");
        waitFor("showInterstitialAD", "onError");

        assertEquals(40400, last("showInterstitialAD").getInt("code"));
    }

    @Test
    public void theSignIsTheUpperMd5OfTheSortedParamsAndTheDynamicKey() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "fn-app-1");
        params.put("ads_id", "p1");
        params.put("err_info", "");

        Map<String, String> signed = SignHelper.getSignParam(params);

        String key = signed.get("dynamicKey");
        String text = "ads_id=p1&app_id=fn-app-1&dynamicKey=" + key + "&timeStamp=" + signed.get("timeStamp")
                + "&key=" + key.substring(0, 16);
        assertEquals(Md5Utils.md5(text, "UTF-8").toUpperCase(), signed.get("sign"));
        assertEquals(32, signed.get("sign").length());
    }

    @Test
    public void javaApiLoadsABannerAndFlowAds() throws Exception {
        final List<String> events = new CopyOnWriteArrayList<String>();
        FrameLayout banner = new FrameLayout(host.screen());
        window().addView(banner);
        new FnBannerAd().loadAd(host.screen(), banner, "banner-1", new FnBannerAdListener() {
            public void onReceive() {
                events.add("banner onReceive");
            }

            public void onExposure() {
                events.add("banner onExposure");
            }

            public void onClose() {
            }

            public void onClick() {
            }

            public void onError(int code, String message) {
                events.add("banner onError");
            }
        });
        // one load at a time: the strategy dispatcher AdLoader is one instance that each load sets up
        assertTrue(host.waitUntil(() -> events.size() == 2));
        assertEquals("[banner onReceive, banner onExposure]", events.toString());
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());

        FnFLowAd flow = new FnFLowAd();
        flow.setAdCount(2);
        final List<FnFlowData> items = new ArrayList<FnFlowData>();
        flow.loadAd(host.screen(), "flow-1", new FnFlowAdListener() {
            public void onLoaded(List<FnFlowData> list) {
                items.addAll(list);
                for (FnFlowData data : list) {
                    window().addView(data.getViews());
                    data.render();
                }
            }

            public void onExposure() {
                events.add("flow onExposure");
            }

            public void onClose(FnFlowData data) {
            }

            public void onClick() {
            }

            public void onError(int code, String message) {
                events.add("flow onError");
            }
        });

        assertTrue(host.waitUntil(() -> events.size() == 4));
        assertEquals("[flow onExposure, flow onExposure]", events.subList(2, 4).toString());
        assertEquals(2, items.size());
    }
}
