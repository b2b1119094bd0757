/*
 * Reports a log entry to the putLog endpoint under the configured base URL; the six constructor
 * values become same-named fields of the JSON body that buildParams supplies to BaseRequest.
 */
package com.alibaba.sdk.android.cloudcode.net;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.config.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PutLogRequest extends BaseRequest {

    private String code;
    private String msg;
    private String method;
    private String preMethod;
    private String params;
    private String response;

    public PutLogRequest(Context context, String code, String msg, String method, String preMethod, String params, String response) {
        super(context);
        this.code = code;
        this.msg = msg;
        this.method = method;
        this.preMethod = preMethod;
        this.params = params;
        this.response = response;
    }

    @Override
    protected String getUrl() {
        return ApiConfig.getBaseUrl() + "/cloudcode/v1/putLog";
    }

    /**
     * org.json removes a key whose value is put as null, so any null argument is absent from the
     * body.
     */
    @Override
    protected JSONObject buildParams() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        jsonObject.put("msg", msg);
        jsonObject.put("method", method);
        jsonObject.put("preMethod", preMethod);
        jsonObject.put("params", params);
        jsonObject.put("response", response);
        return jsonObject;
    }
}
