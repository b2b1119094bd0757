/*
 * Holds one ad parsed from a promotion response: parse reads its JSON keys, hands the style and
 * interaction sub-objects to their factories for the given slot type, and stores the results in
 * final fields that AdLoader and other callers read through getters.
 */
package com.alibaba.sdk.android.cloudcode.load;

import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeErrors;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeException;
import com.alibaba.sdk.android.cloudcode.interact.ActionFactory;
import com.alibaba.sdk.android.cloudcode.interact.AdAction;
import com.alibaba.sdk.android.cloudcode.style.AdStyle;
import com.alibaba.sdk.android.cloudcode.style.AdStyleFactory;
import com.alibaba.sdk.android.cloudcode.util.ThrowableFormatter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdData {

    private final String adId;
    private final String contentId;
    private final String version;
    private final AdStyle style;
    private final AdAction interaction;
    private final long expired;
    private HashMap<String,Object> extras = new HashMap<String,Object>();
    private final boolean loop;
    private final int countDown;


    /**
     * Stores the values unchanged with no null or range checks, so parse is where required fields
     * are enforced.
     */
    public AdData(String adId, String contentId, String version, boolean loop , int countDown,  AdStyle style, AdAction interaction, long expired) {
        this.adId = adId;
        this.contentId = contentId;
        this.version = version;
        this.loop = loop;
        this.countDown = countDown;
        this.style = style;
        this.interaction = interaction;
        this.expired = expired;
    }

    /**
     * The keys adId, style, styleRes, interactType, interactRes and expired are required, because
     * their getters throw JSONException when a key is missing or has the wrong type. contentId and
     * version fall back to an empty string, loop to false and countDown to 0.
     */
    public static AdData parse(AdSlotType type, JSONObject data) throws CloudCodeException  {
        try {
            String adId = data.getString("adId");
            String contentId = data.optString("contentId");
            String version = data.optString("version");
            // style
            AdStyle style = AdStyleFactory.create(type, data.getString("style"), data.getJSONObject("styleRes"));
            // action

            AdAction action = ActionFactory.create(data.getInt("interactType"), data.getJSONObject("interactRes"));

            long expired = data.getLong("expired");

            boolean loop = data.optBoolean("loop");

            int countDown = data.optInt("countDown");

            return new AdData(adId, contentId, version, loop, countDown, style, action, expired);

        } catch (JSONException e) {
            // Any JSONException becomes a dataError CloudCodeException whose message carries the
            // whole raw object plus the formatted cause, so callers see one error type for
            // malformed data.
            throw new CloudCodeException(CloudCodeErrors.dataError.create("ad data: " + data.toString() + ", " + ThrowableFormatter.describeThrowable(e)));
        }

    }

    public boolean isLoop() {
        return loop;
    }

    public int getCountDown() {
        return countDown;
    }

    public String getAdId() {
        return adId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getVersion() {
        return version;
    }

    public AdStyle getStyle() {
        return style;
    }

    public AdAction getInteraction() {
        return interaction;
    }

    public long getExpired() {
        return expired;
    }
}
