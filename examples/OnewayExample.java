/*
 * Example for the OneWay ad SDK (mobi.oneway.export), whose only caller in the tree is com.fn; a host script runs
 * it with: run OnewayExample. It configures the SDK and shows a splash over the app window. When the splash
 * finishes it shows an interstitial, when that closes a rewarded video, and when that closes it asks for a
 * rewarded video on a slot with no fill.
 */
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.Ad.OnewaySdk;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OnewayExample {

    private static OWSplashAd splash;
    private static OWInterstitialAd interstitial;
    private static OWRewardedAd rewarded;

    public static void main(final Activity window) {
        OnewaySdk.configure(window, "example-publish-id");
        final ViewGroup root = (ViewGroup) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        final FrameLayout container = new FrameLayout(window);
        root.addView(container, new ViewGroup.LayoutParams(-1, -1));
        splash = new OWSplashAd(window, "splash-1", new OWSplashAdListener() {
            public void onAdReady() {
                System.out.println("splash onAdReady");
                splash.showSplashAd(container);
            }

            public void onAdShow() {
                System.out.println("splash onAdShow");
            }

            public void onAdClick() {
                System.out.println("splash onAdClick");
            }

            public void onAdFinish() {
                System.out.println("splash onAdFinish");
                root.removeView(container);
                showInterstitial(window);
            }

            public void onAdError(OnewaySdkError error, String message) {
                System.out.println("splash onAdError " + error + " " + message);
            }
        });
        splash.loadSplashAd();
    }

    private static void showInterstitial(final Activity window) {
        interstitial = new OWInterstitialAd(window, "interstitial-1", new Monitor("interstitial") {
            public void onAdReady() {
                super.onAdReady();
                if (interstitial.isReady()) {
                    interstitial.show(window);
                }
            }

            public void onAdClose(String placementId, OnewayAdCloseType type) {
                super.onAdClose(placementId, type);
                showRewarded(window, "rewarded-1");
            }
        });
        interstitial.loadAd();
    }

    private static void showRewarded(final Activity window, String slotId) {
        rewarded = new OWRewardedAd(window, slotId, new Monitor("rewarded " + slotId) {
            public void onAdReady() {
                super.onAdReady();
                if (rewarded.isReady()) {
                    rewarded.show(window);
                }
            }

            public void onAdClose(String placementId, OnewayAdCloseType type) {
                super.onAdClose(placementId, type);
                showRewarded(window, "nofill-1");
            }
        });
        rewarded.loadAd();
    }

    /** Prints a full-screen ad's callbacks. */
    private static class Monitor implements OWInterstitialAdListener, OWRewardedAdListener {

        private final String name;

        Monitor(String name) {
            this.name = name;
        }

        public void onAdReady() {
            System.out.println(name + " onAdReady");
        }

        public void onAdShow(String placementId) {
            System.out.println(name + " onAdShow");
        }

        public void onAdClick(String placementId) {
            System.out.println(name + " onAdClick");
        }

        public void onAdFinish(String placementId, OnewayAdCloseType type, String slotId) {
            System.out.println(name + " onAdFinish " + type);
        }

        public void onAdClose(String placementId, OnewayAdCloseType type) {
            System.out.println(name + " onAdClose " + type);
        }

        public void onSdkError(OnewaySdkError error, String message) {
            System.out.println(name + " onSdkError " + error + " " + message);
        }
    }
}
