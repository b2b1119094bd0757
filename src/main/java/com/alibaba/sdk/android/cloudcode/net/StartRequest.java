/*
 * Sends one start call to the cloud-code service and returns the decrypted reply. sendWithRetry
 * calls sendOnce, which builds the body with buildSignedBody, posts it through HttpClient to
 * getUrl, and hands the reply text to parseResponse. The key given to the constructor AES-encrypts
 * the outgoing device and app snapshot and also decrypts the reply's data. buildSignedBody assigns
 * a fresh requestId on each send, so later error messages quote the id of the request just posted.
 * Every failure surfaces as a CloudCodeException whose error kind depends on the stage and the
 * cause.
 */
package com.alibaba.sdk.android.cloudcode.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.alibaba.sdk.android.cloudcode.CloudCodeInitializer;
import com.alibaba.sdk.android.cloudcode.CloudCodeManager;
import com.alibaba.sdk.android.cloudcode.config.ApiConfig;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeErrors;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeException;
import com.alibaba.sdk.android.cloudcode.util.AesCipher;
import com.alibaba.sdk.android.cloudcode.util.AppUtil;
import com.alibaba.sdk.android.cloudcode.util.ThrowableFormatter;

import java.net.SocketTimeoutException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class StartRequest extends BaseRequest {

    /**
     * Used both to encrypt the outgoing snapshot and to decrypt the reply's data field.
     */
    private String encryptKey;


    public StartRequest(Context context, String encryptKey) {
        super(context);
        this.encryptKey = encryptKey;
    }

    private String buildSignedBody(Context context) throws CloudCodeException {
        JSONObject snapshot = new JSONObject();
        try {
            // Stored in the inherited field rather than a local, so sendOnce and parseResponse can
            // quote it in their error messages.
            requestId = UUID.randomUUID().toString();
            snapshot.put("requestId", requestId);
            snapshot.put("ts", System.currentTimeMillis());
            snapshot.put("channelId", CloudCodeManager.getChannelId());
            snapshot.put("mediaId", CloudCodeManager.getMediaId());
            // This field is optional: if the permission is missing or the read throws, the key is
            // left out and building carries on.
            try {
                if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    snapshot.put("imei", telephonyMgr.getImei());
                }
            } catch (Throwable e) {
            }
            snapshot.put("utdid", CloudCodeInitializer.getDeviceId(context));
            snapshot.put("oaid", CloudCodeInitializer.getOaid());
            snapshot.put("appVersion", AppUtil.getAppVersion(context));
            snapshot.put("sdkVersion", "1.0.4");
            snapshot.put("app", context.getPackageName());
            snapshot.put("os", 1);
        } catch (Throwable e) {
            if (e instanceof CloudCodeException) {
                throw (CloudCodeException)e;
            }
            throw new CloudCodeException(CloudCodeErrors.uploadDataError.create(ThrowableFormatter.describeThrowable(e)));
        }
        // The whole snapshot, requestId included, is encrypted into one string, and only
        // requestId, channelId and mediaId are copied beside it in clear.
        String data = buildSignText(snapshot);
        JSONObject snapshotWithSign = new JSONObject();
        try {
            // If channelId or mediaId was null, org.json's put dropped the key, so getString
            // throws here and the result is an uploadDataError.
            snapshotWithSign.put("requestId", snapshot.getString("requestId"));
            snapshotWithSign.put("channelId", snapshot.getString("channelId"));
            snapshotWithSign.put("mediaId", snapshot.getString("mediaId"));
            snapshotWithSign.put("data", data);
        } catch (JSONException e) {
            throw new CloudCodeException(CloudCodeErrors.uploadDataError.create(ThrowableFormatter.describeThrowable(e)));
        }
        return snapshotWithSign.toString();
    }

    private String buildSignText(JSONObject data) {
        return AesCipher.encrypt(data.toString(), encryptKey);
    }


    /**
     * The code string decides the outcome. "success" yields the decrypted data object, or an empty
     * object when there is no data key. "VERIFY_FAIL" becomes verifyFailed, and any other code
     * becomes unknownError; both quote code, msg and requestId. A missing code key throws a
     * JSONException, which sendOnce turns into a dataError.
     */
    private JSONObject parseResponse(String response) throws Throwable {
        JSONObject json = new JSONObject(response);
        String code = json.getString("code");
        String msg = json.optString("msg");
        if ("success".equals(code)) {
            if (json.has("data")) {
                String data = json.getString("data");
                data = AesCipher.decrypt(data, encryptKey);
                return new JSONObject(data);
            } else {
                return new JSONObject();
            }
        } else if ("VERIFY_FAIL".equals(code)) {
            String message = "code: " + code + ", msg: " + msg + ", requestId: " + requestId;
            throw new CloudCodeException(CloudCodeErrors.verifyFailed.create(message));
        } else {
            String message = "code: " + code + ", msg: " + msg + ", requestId: " + requestId;
            throw new CloudCodeException(CloudCodeErrors.unknownError.create(message));
        }

    }

    private JSONObject sendOnce() throws CloudCodeException {
        String response = null;
        HttpClient httpClient = new HttpClient(getUrl());
        // This runs outside the try, so a CloudCodeException from body building goes straight to
        // the caller.
        String params = buildSignedBody(context);
        try {
            response = httpClient.post(params);
        } catch (HttpException e) {
            // The error kind comes from the underlying cause. A socket timeout becomes
            // requestTimeout, and a nested HttpException becomes serverConfigError carrying the
            // outer exception's HTTP code and message. Anything else becomes requestError.
            Throwable cause = e.getUnderlyingError();
            if (cause instanceof SocketTimeoutException) {
                throw new CloudCodeException(CloudCodeErrors.requestTimeout.create("url:" + getUrl() + ", requestId: " + requestId));
            } else if (cause instanceof HttpException) {
                String message = "url:" + getUrl() + ", code:" + e.getHttpCode() + ", error:" + e.getResponseMessage() + ", requestId: " + requestId;
                throw new CloudCodeException(CloudCodeErrors.serverConfigError.create(message));
            } else {
                String message = "url:" + getUrl() + ", requestId: " + requestId + ", " + ThrowableFormatter.describeThrowable(cause);
                throw new CloudCodeException(CloudCodeErrors.requestError.create(message));
            }
        }
        try {
            return parseResponse(response);
        } catch (Throwable e) {
            if (e instanceof CloudCodeException) {
                throw (CloudCodeException)e;
            }
            throw new CloudCodeException(CloudCodeErrors.dataError.create("requestId: " + requestId + ", " + ThrowableFormatter.describeThrowable(e)));
        }
    }

    /**
     * Appends a fixed path to the base URL, which is read from ApiConfig on each call.
     */
    @Override
    protected String getUrl() {
        return ApiConfig.getBaseUrl() + "/cloudcode/v1/client/start";
    }


    @Override
    protected JSONObject buildParams() throws JSONException {
        return null;
    }

    /**
     * Makes a single attempt and rethrows any CloudCodeException from sendOnce unchanged.
     */
    @Override
    public JSONObject sendWithRetry() throws CloudCodeException {
        try {
            return sendOnce();
        } catch (CloudCodeException e) {
            throw e;
        }
    }

}
