/*
 * Maps an ad slot type and a style key to a concrete AdStyle, then fills it from the material
 * JSON. An unmatched pair and a parse failure both surface as CloudCodeException, with different
 * error codes, so callers handle one checked type.
 */
package com.alibaba.sdk.android.cloudcode.style;

import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeErrors;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeException;
import com.alibaba.sdk.android.cloudcode.style.interstitial.InterstitialH16x9Style;
import com.alibaba.sdk.android.cloudcode.style.interstitial.InterstitialV1x1Style;
import com.alibaba.sdk.android.cloudcode.style.interstitial.InterstitialV2x3Style;
import com.alibaba.sdk.android.cloudcode.style.interstitial.InterstitialV3x2Style;
import com.alibaba.sdk.android.cloudcode.style.banner.BannerStyle;
import com.alibaba.sdk.android.cloudcode.style.splash.Splash2x3Style;
import com.alibaba.sdk.android.cloudcode.style.splash.SplashVFullStyle;
import com.alibaba.sdk.android.cloudcode.util.ThrowableFormatter;

import org.json.JSONObject;

/**
 * 广告位的不同布局适配工厂
 */

public class AdStyleFactory {

    /**
     * Example: (SPLASH, "v_full") yields a SplashVFullStyle, while (BANNER, "2_3") matches no
     * inner case, leaves adStyle null and throws unknownAdStyle.
     */
    public static AdStyle create(AdSlotType slotType, String style, JSONObject materialObject) throws CloudCodeException {
        AdStyle adStyle = null;
        // The outer switch picks the slot and the inner one matches the exact style string; any
        // slot or style without a case falls through with adStyle still null.
        switch (slotType) {
            case BANNER:
                switch (style) {
                    case "3_2":
                        adStyle = new BannerStyle();
                        break;
                }
                break;
            case SPLASH:
                switch (style) {
                    case "2_3":
                        adStyle = new Splash2x3Style();
                        break;
                    case "v_full":
                        adStyle = new SplashVFullStyle();
                        break;
                }
                break;
            case INTERSTITIAL:
                switch (style) {
                    case "v_2_3":
                        adStyle = new InterstitialV2x3Style();
                        break;
                    case "v_1_1":
                        adStyle = new InterstitialV1x1Style();
                        break;
                    case "v_3_2":
                        adStyle = new InterstitialV3x2Style();
                        break;
                    case "h_16_9":
                        adStyle = new InterstitialH16x9Style();
                        break;
                }
                break;
        }
        // The message carries both the slot key and the style, so the unmatched pair is visible in
        // the error.
        if (adStyle == null) {
            throw new CloudCodeException(CloudCodeErrors.unknownAdStyle.create("slotType: " + slotType.key + ", style: " + style));
        }
        try {
            adStyle.parseJson(materialObject);
            return adStyle;
        } catch (Throwable e) {
            throw new CloudCodeException(CloudCodeErrors.unknownAdMaterial.create(materialObject.toString() + ", " + ThrowableFormatter.describeThrowable(e)));
        }
    }
}
