/*
 * Interaction that opens a URL inside the app. parse reads the required "url" key, and perform
 * starts WebViewActivity with the ad's id, content id and version, the slot, that URL and the
 * listener.
 */
package com.alibaba.sdk.android.cloudcode.interact;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.load.AdData;
import com.alibaba.sdk.android.cloudcode.webview.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenUrlAction implements AdAction {
    private String url;

    @Override
    public ActionType getType() {
        return ActionType.OPEN_URL_IN_APP;
    }

    @Override
    public void perform(Context context, AdSlot slot, AdData data, AdActionListener listener) {
        // parse has to run first; otherwise url is still null when it is passed on.
        WebViewActivity.start(context, data.getAdId(), data.getContentId(), data.getVersion(), slot, url, listener);
    }

    @Override
    public void parse(JSONObject resource) throws JSONException {
        url = resource.getString("url");
    }

    @Override
    public String toJson() {
        // The result holds only the url key, which mirrors what parse reads.
        JSONObject result = new JSONObject();
        try {
            result.put("url", url);
        } catch (JSONException e) {
        }
        return result.toString();
    }
}
