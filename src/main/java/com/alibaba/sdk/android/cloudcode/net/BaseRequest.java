/*
 * Sends one signed JSON POST to a subclass-supplied URL and returns the "data" object of a
 * successful reply. sendWithRetry calls sendOnce, which builds an envelope of device and app
 * fields plus the subclass's buildParams output, signs a sorted key=value rendering of it, posts
 * it and parses the reply. The requestId field is assigned while the body is built and is then
 * read by stage recording and error messages, so it must be set before the post. Transport, parse
 * and signing failures all surface as CloudCodeException with a specific error code.
 */
package com.alibaba.sdk.android.cloudcode.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.alibaba.sdk.android.cloudcode.CloudCodeInitializer;
import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.CloudCodeManager;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeErrors;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeException;
import com.alibaba.sdk.android.cloudcode.util.AppUtil;
import com.alibaba.sdk.android.cloudcode.util.LoadRecord;
import com.alibaba.sdk.android.cloudcode.util.ThrowableFormatter;
import com.alibaba.sdk.android.logger.ILog;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {

    private ILog logger = CloudCodeLog.getLogger(this);
    protected Context context;
    protected LoadRecord loadRecord;

    /**
     * Regenerated on every body build, so a retried send carries a new id.
     */
    protected String requestId;

    public BaseRequest(Context context) {
        this.context = context;
    }

    public BaseRequest(Context context, LoadRecord loadRecord) {
        this.context = context;
        this.loadRecord = loadRecord;
    }

    protected abstract String getUrl();

    /**
     * The returned object is serialized to a string under "data"; returning null leaves that key
     * out of both body and signature.
     */
    protected abstract JSONObject buildParams() throws JSONException;

    /**
     * Retries once, only when the error code is verifyFailed (a signing failure, a null signature
     * or a VERIFY_FAIL reply), refetching the sign key first so the second attempt signs with it.
     * Errors from the second attempt, and all other codes, propagate unchanged.
     */
    public JSONObject sendWithRetry() throws CloudCodeException {
        try {
            return sendOnce();
        } catch (CloudCodeException e) {
            if(e.getErrorCode().getCode().equals(CloudCodeErrors.verifyFailed.getCode())) {
                CloudCodeManager.getSignProvider().fetchSignKey(context);
                return sendOnce();
            }
            throw e;
        }
    }

    private JSONObject sendOnce() throws CloudCodeException {
        HttpClient httpClient = new HttpClient(getUrl());

        // Built before the post because this assigns requestId, which the stage marks below use.
        String signedBody = buildSignedBody(context);
        String responseText = null;
        try {
            if (loadRecord != null) {
                loadRecord.markStage(requestId);
            }
            responseText = httpClient.post(signedBody);
            if (loadRecord != null) {
                loadRecord.recordStage(requestId, "success");
            }
        } catch (HttpException e) {
            Throwable underlyingError = e.getUnderlyingError();
            if (underlyingError instanceof SocketTimeoutException) {
                if (loadRecord != null) {
                    loadRecord.recordStage(requestId, ThrowableFormatter.describeThrowable(underlyingError));
                }
                throw new CloudCodeException(CloudCodeErrors.requestTimeout.create("url:" + getUrl() + ", requestId: " + requestId));
            } else if (underlyingError instanceof HttpException) {
                if (loadRecord != null) {
                    loadRecord.recordStage(requestId, "-" + e.getHttpCode());
                }
                throw new CloudCodeException(CloudCodeErrors.serverConfigError.create(
                        "url:" + getUrl() + ", code:" + e.getHttpCode() + ", error:" + e.getResponseMessage() + ", requestId: " + requestId));
            } else {
                if (loadRecord != null) {
                    loadRecord.recordStage(requestId, ThrowableFormatter.describeThrowable(underlyingError));
                }
                throw new CloudCodeException(CloudCodeErrors.requestError.create(
                        "url:" + getUrl() + ", requestId: " + requestId + ", " + ThrowableFormatter.describeThrowable(underlyingError)));
            }
        }
        // Errors the parser raises on purpose keep their code; anything else, such as a reply that
        // is not JSON or lacks "code", becomes dataError.
        try {
            return parseResponse(responseText);
        } catch (Throwable e) {
            if (e instanceof CloudCodeException) {
                throw (CloudCodeException) e;
            } else {
                throw new CloudCodeException(CloudCodeErrors.dataError.create(
                    "requestId: " + requestId + ", " + ThrowableFormatter.describeThrowable(e)));
            }
        }
    }

    private String buildSignedBody(Context context) throws CloudCodeException {
        JSONObject json = new JSONObject();
        try {
            requestId = UUID.randomUUID().toString();
            json.put("requestId", requestId);

            json.put("ts", System.currentTimeMillis());
            json.put("channelId", CloudCodeManager.getChannelId());
            json.put("mediaId", CloudCodeManager.getMediaId());
            try {
                // IMEI is added only when READ_PHONE_STATE is granted; any failure reading it is
                // ignored and the field is left out.
                if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    json.put("imei", tm.getImei());
                }
            } catch (Throwable e) {
                // the IMEI is optional
            }
            json.put("utdid", CloudCodeInitializer.getDeviceId(context));
            json.put("oaid", CloudCodeInitializer.getOaid());
            json.put("appVersion", AppUtil.getAppVersion(context));
            json.put("sdkVersion", "1.0.4");
            json.put("app", context.getPackageName());
            json.put("os", 1);

            JSONObject params = buildParams();
            if (params != null) {
                // Params are nested as a JSON string, so the signature covers the same text the
                // server receives.
                json.put("data", params.toString());
            }
        } catch (Throwable e) {
            // Any other failure while assembling fields becomes uploadDataError.
            if (e instanceof CloudCodeException) {
                throw (CloudCodeException) e;
            } else {
                throw new CloudCodeException(CloudCodeErrors.uploadDataError.create(
                    ThrowableFormatter.describeThrowable(e)));
            }
        }
        // Computed before "sign" is added, so the signature never covers itself.
        String text = buildSignText(json);
        logger.d("sign text is : " + text);

        String sign = null;
        try {
            sign = CloudCodeManager.getSignProvider().sign(text);
        } catch (CloudCodeException e) {
            // Reported as verifyFailed so sendWithRetry refetches the key and tries again.
            throw new CloudCodeException(CloudCodeErrors.verifyFailed.create(e.getErrorCode().toString()));
        }
        if (sign == null) {
            throw new CloudCodeException(CloudCodeErrors.verifyFailed.create("empty sign field"));
        }
        try {
            json.put("sign", sign);
        } catch (JSONException e) {
            logger.w("json error", e);
        }

        return json.toString();

    }

    /**
     * Joins every top-level field as key=value with "&", keys in String natural order, e.g. {ts:5,
     * app:"x"} gives "app=x&ts=5". Nested objects or arrays are written as their JSON text, other
     * values via String.valueOf.
     */
    private String buildSignText(JSONObject json) {
        List<String> fieldNames = new ArrayList<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            fieldNames.add(keys.next());
        }
        Collections.sort(fieldNames);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fieldNames.size(); i++) {
            Object value = null;
            try {
                value = json.get(fieldNames.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (value instanceof JSONObject) {
                value = ((JSONObject) value).toString();
            } else if (value instanceof JSONArray) {
                value = ((JSONArray) value).toString();
            }
            sb.append(fieldNames.get(i));
            sb.append("=");
            sb.append(value);
            if (i < fieldNames.size() - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    /**
     * 解析服务端返回，成功时返回其中的data对象
     */
    private JSONObject parseResponse(String text) throws Throwable {

        // Only code "success" yields a result: the "data" object if present, otherwise an empty
        // object; optJSONObject gives null when "data" is not an object. VERIFY_FAIL maps to
        // verifyFailed, which drives the retry; every other code becomes unknownError.
        JSONObject root = new JSONObject(text);
        String code = root.getString("code");
        String msg = root.optString("msg");

        if ("success".equals(code)) {
            if (root.has("data")) {
                return root.optJSONObject("data");
            } else {
                return new JSONObject();
            }
        } else if ("VERIFY_FAIL".equals(code)) {
            throw new CloudCodeException(CloudCodeErrors.verifyFailed.create(
                "code: " + code +  ", msg: " + msg + ", requestId: " + requestId));
        } else {
            throw new CloudCodeException(CloudCodeErrors.unknownError.create(
                "code: " + code +  ", msg: " + msg + ", requestId: " + requestId));
        }
    }

}
