/*
 * Example for the CloudCode ad SDK (com.alibaba.sdk.android.cloudcode), whose only caller in the tree is com.fn;
 * a host script runs it with: run CloudCodeExample. It inits the SDK with the ids of the manifest and shows a
 * splash over the app window; when the splash ends it puts a banner at the bottom of the window and loads and shows
 * an interstitial. "run CloudCodeExample video" loads and shows an interstitial whose creative is a video.
 */
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.cloudcode.AdLoadListener;
import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.BannerAdView;
import com.alibaba.sdk.android.cloudcode.CloudCodeInitializer;
import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.CloudCodeManager;
import com.alibaba.sdk.android.cloudcode.InterstitialAdLoader;
import com.alibaba.sdk.android.cloudcode.SplashAdView;
import com.alibaba.sdk.android.logger.ILogger;
import com.alibaba.sdk.android.logger.LogLevel;

public class CloudCodeExample {

    public static void main(final Activity window, String[] args) {
        CloudCodeLog.setLevel(LogLevel.INFO);
        CloudCodeLog.enable(true);
        CloudCodeLog.setILogger(new ILogger() {
            @Override
            public void print(LogLevel level, String tag, String msg) {
                System.out.println("log " + level + " " + tag + " " + msg);
            }
        });
        CloudCodeInitializer.init(window);
        System.out.println("init ready " + CloudCodeManager.isReady() + ", error " + CloudCodeManager.getInitError());
        if (args.length > 0 && args[0].equals("video")) {
            showInterstitial(window, "cc-video");
            return;
        }

        final ViewGroup root = (ViewGroup) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        final SplashAdView splash = new SplashAdView(window);
        splash.setAdSlot(new AdSlot.Builder().slotId("cc-splash").slotType(AdSlotType.SPLASH).build());
        splash.setAdLoadListener(listener("splash"));
        splash.setAdInteractListener(new SplashAdView.SplashAdInteractListener() {
            public void onShowed() {
                System.out.println("splash onShowed");
            }

            public void onClicked() {
                System.out.println("splash onClicked");
            }

            public void jump() {
                System.out.println("splash jump");
                root.removeView(splash);
                showBannerAndInterstitial(window, root);
            }

            public void onTimeOver() {
                System.out.println("splash onTimeOver");
                root.removeView(splash);
                showBannerAndInterstitial(window, root);
            }

            public void onAction(int size, int position) {
                System.out.println("splash onAction " + size + " " + position);
            }
        });
        root.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splash.loadAd();
    }

    private static void showBannerAndInterstitial(Activity window, final ViewGroup root) {
        final BannerAdView banner = new BannerAdView(window);
        banner.setAdSlot(new AdSlot.Builder().slotId("cc-banner").slotType(AdSlotType.BANNER).build());
        banner.setAdLoadListener(listener("banner"));
        banner.setAdInteractListener(new BannerAdView.AdInteractListener() {
            public void onShowed() {
                System.out.println("banner onShowed");
            }

            public void onClicked() {
                System.out.println("banner onClicked");
            }

            public void close() {
                System.out.println("banner close");
                root.removeView(banner);
            }

            public void onAction(int size, int position) {
                System.out.println("banner onAction " + size + " " + position);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (100 * window.getResources()
                .getDisplayMetrics().density));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(banner, params);
        banner.loadAd();
        showInterstitial(window, "cc-interstitial");
    }

    private static void showInterstitial(Activity window, String slotId) {
        final InterstitialAdLoader interstitial = new InterstitialAdLoader(window);
        interstitial.setAdSlot(new AdSlot.Builder().slotId(slotId).slotType(AdSlotType.INTERSTITIAL).build());
        interstitial.setAdLoadListener(new AdLoadListener() {
            public void loadFail(String code, String message) {
                System.out.println("interstitial loadFail " + code + " " + message);
            }

            public void loadSuccess() {
                System.out.println("interstitial loadSuccess, ready " + interstitial.isReadyToShow());
                if (interstitial.isReadyToShow()) {
                    interstitial.show();
                }
            }
        });
        interstitial.setAdInteractListener(new InterstitialAdLoader.AdInteractListener() {
            public void onShowed() {
                System.out.println("interstitial onShowed");
            }

            public void onClicked() {
                System.out.println("interstitial onClicked");
            }

            public void onClosed() {
                System.out.println("interstitial onClosed");
            }

            public void onAction(int size, int position) {
                System.out.println("interstitial onAction " + size + " " + position);
            }
        });
        interstitial.loadAd();
    }

    private static AdLoadListener listener(final String name) {
        return new AdLoadListener() {
            public void loadFail(String code, String message) {
                System.out.println(name + " loadFail " + code + " " + message);
            }

            public void loadSuccess() {
                System.out.println(name + " loadSuccess");
            }
        };
    }
}
