/*
 * Stand-in for the AdView core's tracker (ads.core.AdTracker in ad_adview.jar): it makes the adapter that
 * serves a mediation source, gives the source to try after a failed one, and reports tracking urls (logged
 * here: the AdView tracking server is not there).
 */
package ads.core;

import android.content.Context;
import android.os.Bundle;

import ads.core.adapter.BaseAdAdapter;

import app.ad.data.AdItemBean;
import app.ad.data.AdRequestBean;
import app.ad.listener.AdLoadListener;

import com.jalnotra.utils.AdUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdTracker {

    /** The core's adapter for each aggsrc of loader/adview-sources.txt. */
    private static final Map<String, String> ADAPTERS = new HashMap<>();

    static {
        ADAPTERS.put("tt", "ads.adapter.ttnative.TTNativeExpressAdAdapter");
        ADAPTERS.put("gdt", "ads.adapter.ttnative.GdtNativeAdapter");
        ADAPTERS.put("jd", "ads.adapter.ttnative.JdNativeAdapter");
        ADAPTERS.put("kd", "ads.adapter.ttnative.KdNativeAdapter");
        ADAPTERS.put("jdsplash", "app.ads.splash.JdSplashAdapter");
        ADAPTERS.put("kdsplash", "app.ads.splash.DyAdSplashAdapter");
        ADAPTERS.put("adview", "ads.core.adapter.AdViewVideoAdapter");
    }

    public static BaseAdAdapter handlerAd(Context context, boolean isCache, int position, AdItemBean agData,
            AdLoadListener listener, Bundle bundle) {
        BaseAdAdapter adapter;
        try {
            adapter = (BaseAdAdapter) Class.forName(ADAPTERS.get(agData.getAggsrc())).getDeclaredConstructor()
                    .newInstance();
        } catch (Exception e) {
            listener.onAdFailed(agData, "no adapter for " + agData.getAggsrc(), true);
            return null;
        }
        bundle.putString("appId", agData.getAppId());
        bundle.putString("posId", agData.getPosId());
        adapter.load(context, agData, listener, bundle);
        return adapter;
    }

    /** The position of the source to try after agData, or -1 when it was the last. */
    public static int getAgDataBeanPosition(AdRequestBean adsBean, AdItemBean agData) {
        List<AdItemBean> sources = adsBean.getAgDataBeanList();
        int next = sources.indexOf(agData) + 1;
        return next > 0 && next < sources.size() ? next : -1;
    }

    public static void reportOtherUrls(String urls) {
        AdUtils.logInfo("report " + urls);
    }

    public static void reportOtherUrls(String urls, String errCode) {
        AdUtils.logInfo("report " + urls + " error " + errCode);
    }

    /** The stand-in downloads no video, so it needs no download folder. */
    public static void initDownloadPath(Context context) {
    }

    /** The battery state goes into the AdView server's request, which the stand-in does not send. */
    public static void registerBatteryReceiver(Context context) {
    }
}
