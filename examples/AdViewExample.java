/*
 * Example for the AdView SDK (com.jalnotra.open); a host script runs it with: run AdViewExample
 * An app's day with it: init, a splash in a full-window container; once the splash closes, the main page with
 * a banner container, two native feeds (TT express ads and GDT self-render ads) and an interstitial shown when
 * ready; once the interstitial closes, a rewarded video played when ready, and a banner slot with no ad.
 * Each listener callback is printed as "AdView <job> <callback>".
 */
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.open.AdManager;
import com.jalnotra.open.BannerManager;
import com.jalnotra.open.InitSDKManager;
import com.jalnotra.open.InstlManager;
import com.jalnotra.open.NativeAd;
import com.jalnotra.open.NativeManager;
import com.jalnotra.open.SpreadManager;
import com.jalnotra.open.VideoManager;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.open.interfaces.AdViewBannerListener;
import com.jalnotra.open.interfaces.AdViewInstlListener;
import com.jalnotra.open.interfaces.AdViewNativeListener;
import com.jalnotra.open.interfaces.AdViewSpreadListener;
import com.jalnotra.open.interfaces.AdViewVideoListener;

import java.util.ArrayList;
import java.util.Collections;

public class AdViewExample {

    static final String APP_ID = "adview-app";
    static Activity activity;
    static RelativeLayout window;

    public static void main(Activity appWindow) {
        activity = appWindow;
        window = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        InitSDKManager.getInstance().init(activity);
        InitSDKManager.needConfirmClicked(AdManager.CLICK_CONFIRM_WITH_DOWNLOAD);
        InitSDKManager.setOAID("oaid-0001");
        InitSDKManager.setDownloadControlEnable(true);
        System.out.println("AdView init done");
        splash();
    }

    static void splash() {
        final FrameLayout container = new FrameLayout(activity);
        window.addView(container, new RelativeLayout.LayoutParams(-1, -1));
        SpreadManager spread = AdManager.createSpreadAd();
        spread.loadSpreadAd(activity, APP_ID, "splash-1", container);
        spread.setSpreadListener(new AdViewSpreadListener() {
            public void onAdReceived() { print("splash onAdReceived"); }
            public void onRenderSuccess() { print("splash onRenderSuccess"); }
            public void onAdDisplayed() { print("splash onAdDisplayed"); }
            public void onAdClicked() { print("splash onAdClicked"); }
            public void onAdSpreadPrepareClosed() { print("splash onAdSpreadPrepareClosed"); }
            public void onAdFailedReceived(String error) { print("splash onAdFailedReceived " + error); }
            public void onAdClosed() {
                print("splash onAdClosed");
                window.removeView(container);
                mainPage();
            }
        });
    }

    static void mainPage() {
        LinearLayout feed = new LinearLayout(activity);
        feed.setOrientation(LinearLayout.VERTICAL);
        window.addView(feed, new RelativeLayout.LayoutParams(-1, -2));
        nativeFeed("feed-tt", 2, feed);
        nativeFeed("feed-gdt", 1, feed);
        banner("banner-1");
        final InstlManager instl = AdManager.createInstlAd();
        instl.loadInstlAd(activity, APP_ID, "instl-1", true);
        instl.setInstlListener(new AdViewInstlListener() {
            public void onAdReceived() { print("instl onAdReceived"); }
            public void onAdReady() {
                print("instl onAdReady");
                instl.showInstl(activity);
            }
            public void onAdDisplayed() { print("instl onAdDisplayed"); }
            public void onAdClicked() { print("instl onAdClicked"); }
            public void onAdFailedReceived(String error) { print("instl onAdFailedReceived " + error); }
            public void onAdClosed() {
                print("instl onAdClosed");
                video();
                banner("nofill-banner");
            }
        });
    }

    static void banner(final String posId) {
        final BannerManager banner = AdManager.createBannerAd();
        banner.loadBannerAd(activity, APP_ID, posId, window.getWidth());
        banner.setShowCloseBtn(true);
        banner.setBannerListener(new AdViewBannerListener() {
            public void onAdReceived() { print(posId + " onAdReceived"); }
            public void onAdDisplayed() { print(posId + " onAdDisplayed"); }
            public void onAdClicked() { print(posId + " onAdClicked"); }
            public void onAdClosed() { print(posId + " onAdClosed"); }
            public void onAdFailedReceived(String error) { print(posId + " onAdFailedReceived " + error); }
        });
        RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams(-1, -2);
        bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        window.addView(banner.getBannerLayout(), bottom);
    }

    static void nativeFeed(final String posId, int count, final LinearLayout feed) {
        NativeManager ads = AdManager.createNativeAd();
        ads.loadNativeAd(activity, APP_ID, posId);
        ads.setAdSize(300, 70);
        ads.setNativeListener(new AdViewNativeListener() {
            public void onNativeAdReceiveFailed(String error) { print(posId + " onNativeAdReceiveFailed " + error); }
            public void onNativeAdReceived(ArrayList<NativeAd> nativeAds) {
                print(posId + " onNativeAdReceived " + nativeAds.size());
                for (int i = 0; i < nativeAds.size(); i++) {
                    NativeAd ad = nativeAds.get(i);
                    AdNativeInteractionListener listener = interaction(posId + " #" + (i + 1));
                    if (ad.getNativeView() != null) {
                        feed.addView(ad.getNativeView());
                        ad.renderExpressNativeAd(listener);
                    } else {
                        FrameLayout item = new FrameLayout(activity);
                        TextView title = new TextView(activity);
                        title.setText(ad.getTitle());
                        title.setBackgroundColor(Color.LTGRAY);
                        item.addView(title, new FrameLayout.LayoutParams(-1, 100));
                        feed.addView(item);
                        ad.renderNativeAd(item, Collections.<View>singletonList(title), listener);
                    }
                }
            }
        });
        ads.requestAd(count);
    }

    static AdNativeInteractionListener interaction(final String name) {
        return new AdNativeInteractionListener() {
            public void onNativeViewRendered(View view) { print(name + " onNativeViewRendered"); }
            public void onNativeViewRenderFailed(String error) { print(name + " onNativeViewRenderFailed " + error); }
            public void onNativeViewDisplayed(View view) { print(name + " onNativeViewDisplayed"); }
            public void onNativeViewClicked(View view) { print(name + " onNativeViewClicked"); }
            public void onAdClosed(View view) { print(name + " onAdClosed"); }
        };
    }

    static void video() {
        final VideoManager video = AdManager.createVideoAd();
        video.loadVideoAd(activity, APP_ID, "video-2");
        video.setVideoListener(new AdViewVideoListener() {
            public void onReceivedVideo() { print("video onReceivedVideo"); }
            public void onFailedReceivedVideo(String error) { print("video onFailedReceivedVideo " + error); }
            public void onVideoReady() {
                print("video onVideoReady");
                if (video.isReady()) {
                    video.playVideo(activity);
                }
            }
            public void onVideoStartPlayed() { print("video onVideoStartPlayed"); }
            public void onVideoClicked() { print("video onVideoClicked"); }
            public void onVideoFinished() { print("video onVideoFinished"); }
            public void onRewarded(String rewardName) { print("video onRewarded " + rewardName); }
            public void onVideoClosed() { print("video onVideoClosed"); }
            public void onPlayedError(String error) { print("video onPlayedError " + error); }
        });
    }

    static void print(String line) {
        System.out.println("AdView " + line);
    }
}
