/*
 * Describes an ad event for the reportAction endpoint. All four constructors lead to the full one
 * and fill unused options with -1 or null. buildParams always sends the identifiers and eventType,
 * and adds each optional field only when it holds a value other than its unset marker.
 */
package com.alibaba.sdk.android.cloudcode.net;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.config.ApiConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportActionRequest extends BaseRequest {

    private String adId;
    private String contentId;
    private String version;
    private String adSlotId;
    private String adTypeId;
    private int eventType;
    /**
     * -1 marks interactType and eventSubType as unset and buildParams omits them then, so -1
     * cannot be reported as a real value.
     */
    private int interactType = -1;
    private int eventSubType = -1;
    private int[] sizes = null;
    /**
     * dpi is sent only when positive, so both the -1 default and 0 leave it out.
     */
    private float dpi = -1;
    private String url;

    public ReportActionRequest(Context context, String adId, String contentId, String version, AdSlot adSlot, int eventType, int eventSubType) {
        this(context, adId, contentId, version, adSlot, eventType, -1, eventSubType, null, -1, null);
    }

    public ReportActionRequest(Context context, String adId, String contentId, String version, AdSlot adSlot, int eventType, int interactType, int eventSubType, String url) {
        this(context, adId, contentId, version, adSlot, eventType, interactType, eventSubType, null, -1, url);
    }

    public ReportActionRequest(Context context, String adId, String contentId, String version, AdSlot adSlot, int eventType, int eventSubType, int[] sizes, float dpi) {
        this(context, adId, contentId, version, adSlot, eventType, -1, eventSubType, sizes, dpi, null);
    }

    /**
     * adSlot must be non-null because it is dereferenced here; only its slot id and the key of its
     * slot type are kept.
     */
    public ReportActionRequest(Context context, String adId, String contentId, String version, AdSlot adSlot, int eventType, int interactType, int eventSubType, int[] sizes, float dpi, String url) {
        super(context);
        this.adId = adId;
        this.contentId = contentId;
        this.version = version;
        this.adSlotId = adSlot.slotId;
        this.adTypeId = adSlot.slotType.key;
        this.eventType = eventType;
        this.interactType = interactType;
        this.eventSubType = eventSubType;
        this.sizes = sizes;
        this.dpi = dpi;
        this.url = url;
    }

    @Override
    protected String getUrl() {
        return ApiConfig.getBaseUrl() + "/cloudcode/v1/reportAction";
    }

    @Override
    protected JSONObject buildParams() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null identifier is dropped from the body by org.json rather than sent as null.
        jsonObject.put("adId", adId);
        jsonObject.put("contentId", contentId);
        jsonObject.put("version", version);
        jsonObject.put("adSlotId", adSlotId);
        jsonObject.put("adTypeId", adTypeId);
        jsonObject.put("eventType", eventType);
        if (interactType != -1) {
            jsonObject.put("interactType", interactType);
        }
        if (eventSubType != -1) {
            jsonObject.put("eventSubType", eventSubType);
        }
        // Sizes go out in array order under the key "size", e.g. {320, 50} becomes
        // "size":[320,50]; an empty array still sends [].
        if (sizes != null) {
            JSONArray sizeJson = new JSONArray();
            for (int i = 0; i < sizes.length; i++) {
                sizeJson.put(sizes[i]);
            }
            jsonObject.put("size", sizeJson);
        }
        if (dpi > 0) {
            jsonObject.put("dpi", dpi);
        }
        if (url != null) {
            jsonObject.put("url", url);
        }
        return jsonObject;
    }
}
