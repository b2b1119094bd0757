/*
 * Asks the queryPromotion endpoint for a promotion for one ad slot and ad type, leaving signing,
 * sending and parsing to BaseRequest and passing its load record through for stage tracking.
 */
package com.alibaba.sdk.android.cloudcode.net;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.config.ApiConfig;
import com.alibaba.sdk.android.cloudcode.util.LoadRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionRequest extends BaseRequest {

    private String adSlotId;
    private String adTypeId;

    public PromotionRequest(Context context, String adSlotId, String adTypeId, LoadRecord loadRecord) {
        super(context, loadRecord);
        this.adSlotId = adSlotId;
        this.adTypeId = adTypeId;
    }

    @Override
    protected String getUrl() {
        return ApiConfig.getBaseUrl() + "/cloudcode/v1/queryPromotion";
    }

    @Override
    protected JSONObject buildParams() throws JSONException {
        JSONObject obj = new JSONObject();
        // Both ids become the "data" payload, which the base class nests as a string and signs.
        obj.put("adSlotId", adSlotId);
        obj.put("adTypeId", adTypeId);
        return obj;
    }
}
