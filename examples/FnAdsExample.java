/*
 * Example for the fn SDK's Java API that nothing in the tree calls (FnBannerAd, FnFLowAd); a host script runs it
 * with: run FnAdsExample. It puts a banner at the top of the app window and, once the banner is in, two flow ads
 * under it (one load at a time: the SDK's strategy dispatcher is one instance that each load sets up).
 */
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fn.sdk.api.banner.FnBannerAd;
import com.fn.sdk.api.banner.FnBannerAdListener;
import com.fn.sdk.api.flow.FnFLowAd;
import com.fn.sdk.api.flow.FnFlowAdListener;
import com.fn.sdk.api.flow.model.FnFlowData;

import java.util.List;

public class FnAdsExample {

    public static void main(final Activity window) {
        ViewGroup root = (ViewGroup) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        final LinearLayout column = new LinearLayout(window);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new ViewGroup.LayoutParams(-1, -2));
        FrameLayout bannerContainer = new FrameLayout(window);
        column.addView(bannerContainer, new LinearLayout.LayoutParams(-1, -2));

        new FnBannerAd().loadAd(window, bannerContainer, "banner-1", new FnBannerAdListener() {
            public void onReceive() {
                System.out.println("banner onReceive");
                loadFlow(window, column);
            }

            public void onExposure() {
                System.out.println("banner onExposure");
            }

            public void onClose() {
                System.out.println("banner onClose");
            }

            public void onClick() {
                System.out.println("banner onClick");
            }

            public void onError(int code, String message) {
                System.out.println("banner onError " + code + " " + message);
                loadFlow(window, column);
            }
        });
    }

    private static void loadFlow(Activity window, final LinearLayout column) {
        FnFLowAd flowAd = new FnFLowAd();
        flowAd.setAdCount(2);
        flowAd.loadAd(window, "flow-1", new FnFlowAdListener() {
            public void onLoaded(List<FnFlowData> list) {
                System.out.println("flow onLoaded " + list.size());
                for (FnFlowData data : list) {
                    column.addView(data.getViews(), new LinearLayout.LayoutParams(-1, 120));
                    data.render();
                }
            }

            public void onExposure() {
                System.out.println("flow onExposure");
            }

            public void onClose(FnFlowData data) {
                System.out.println("flow onClose");
                column.removeView(data.getViews());
            }

            public void onClick() {
                System.out.println("flow onClick");
            }

            public void onError(int code, String message) {
                System.out.println("flow onError " + code + " " + message);
            }
        });
    }
}
