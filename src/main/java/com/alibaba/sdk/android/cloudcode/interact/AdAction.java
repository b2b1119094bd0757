/*
 * Contract for an ad interaction: parse fills it from a JSON resource, perform runs it for a slot
 * and its ad data, and toJson returns it as JSON text.
 */
package com.alibaba.sdk.android.cloudcode.interact;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.load.AdData;

import org.json.JSONException;
import org.json.JSONObject;

public interface AdAction {
    ActionType getType();

    void perform(Context context, AdSlot slot, AdData data, AdActionListener listener);

    void parse(JSONObject resource) throws JSONException;

    String toJson();
}
