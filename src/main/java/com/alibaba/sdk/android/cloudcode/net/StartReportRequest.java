/*
 * Sends a startup report to the startReport endpoint under the configured base URL, with the app's
 * package name, the sha1 value from AppUtil, and the device brand, model, manufacturer and Android
 * SDK level as the JSON body.
 */
package com.alibaba.sdk.android.cloudcode.net;

import android.content.Context;
import android.os.Build;

import com.alibaba.sdk.android.cloudcode.config.ApiConfig;
import com.alibaba.sdk.android.cloudcode.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StartReportRequest extends BaseRequest {


    public StartReportRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return ApiConfig.getBaseUrl() + "/cloudcode/v1/startReport";
    }

    @Override
    protected JSONObject buildParams() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("package", context.getPackageName());
        jsonObject.put("sha1", AppUtil.getSha1(context));
        jsonObject.put("brand", Build.BRAND);
        jsonObject.put("model", Build.MODEL);
        jsonObject.put("manufacturer", Build.MANUFACTURER);
        // osVersion is the numeric API level from Build.VERSION.SDK_INT, not a release name.
        jsonObject.put("osVersion", Build.VERSION.SDK_INT);
        return jsonObject;
    }
}
