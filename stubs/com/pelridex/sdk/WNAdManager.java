/*
 * Stand-in for the Wannuo ad SDK's WNAdManager (com.pelridex.sdk). The ad server is not there: a load answers,
 * on the main looper, with the ad in stubs/com/pelridex/sdk/wn_ad.json (read through the SDK's AdInfo.parse);
 * a slot id that begins with "nofill" gets onError.
 */
package com.pelridex.sdk;

import android.os.Handler;
import android.os.Looper;

import com.pelridex.sdk.ad.model.AdInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

public class WNAdManager {

    private static final String AD_FILE = "stubs/com/pelridex/sdk/wn_ad.json";

    public void loadRewardVideoAd(WNAdSlot slot, WNRewardVideoAd.RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.slotId.startsWith("nofill")) {
                listener.onError(-1, "no ad for slot " + slot.slotId);
            } else {
                listener.onLoad(new WNRewardVideoAd(slot, readAd(slot.slotId)));
            }
        });
    }

    private static AdInfo readAd(String slotId) {
        try {
            return AdInfo.parse(new JSONObject(new String(Files.readAllBytes(Paths.get(AD_FILE)),
                    StandardCharsets.UTF_8)), slotId);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(AD_FILE, e);
        }
    }
}
