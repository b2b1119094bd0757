/*
 * Example for the Wannuo ad SDK (com.pelridex.sdk), whose only caller in the tree is com.fn; a host script runs
 * it with: run WannuoExample. It initializes the SDK and shows a rewarded video for a user; when the video
 * closes it asks for one on a slot with no fill.
 */
import android.app.Activity;

import com.pelridex.sdk.WNAdConfig;
import com.pelridex.sdk.WNAdSdk;
import com.pelridex.sdk.WNAdSlot;
import com.pelridex.sdk.WNRewardVideoAd;

public class WannuoExample {

    public static void main(final Activity window) {
        WNAdSdk.initialize(new WNAdConfig.Builder().setAppId("wn-app-1").setDebug(true).setContext(window).build());
        showRewardVideo(window, "reward-1");
    }

    private static void showRewardVideo(final Activity window, final String slotId) {
        WNAdSlot slot = new WNAdSlot.Builder().setSlotId(slotId).setUserId("user-42").setMediaExtra("coins=10")
                .build();
        WNAdSdk.getAdManager().loadRewardVideoAd(slot, new WNRewardVideoAd.RewardVideoAdListener() {
            public void onError(int code, String message) {
                System.out.println(slotId + " onError " + code + " " + message);
            }

            public void onLoad(WNRewardVideoAd ad) {
                System.out.println(slotId + " onLoad");
                ad.setInteractionListener(new WNRewardVideoAd.InteractionListener() {
                    public void onAdShow() {
                        System.out.println(slotId + " onAdShow");
                    }

                    public void onAdClick() {
                        System.out.println(slotId + " onAdClick");
                    }

                    public void onVideoComplete() {
                        System.out.println(slotId + " onVideoComplete");
                    }

                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        System.out.println(slotId + " onRewardVerify " + rewardVerify + " " + rewardAmount + " "
                                + rewardName);
                    }

                    public void onAdClose() {
                        System.out.println(slotId + " onAdClose");
                        showRewardVideo(window, "nofill-1");
                    }
                });
                ad.showRewardVideoAd(window);
            }
        });
    }
}
