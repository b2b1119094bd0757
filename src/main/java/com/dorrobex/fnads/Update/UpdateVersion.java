/*
 * Asks a remote service about the installed app version and hands the raw response text to an
 * UpdateListener. check validates the credentials and stores the version name and device model in
 * fields. It then calls getVersion, which posts the version as a form and sends the credentials as
 * headers. The result arrives later on an OkHttp callback thread, and the HTTP status picks
 * success or error. The listener must be set before check, because both the validation errors
 * inside check and the later result read it at that time.
 */
package com.dorrobex.fnads.Update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dorrobex.fnads.Util.PackageUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateVersion implements UpdateApi {
    private static final String TAG = UpdateVersion.class.getCanonicalName();
    private static UpdateVersion instance = null;
    /**
     * Default until check reads the installed version; sent as appVersion.
     */
    private String versionName = "1.0.0";
    private String androidBuildModel = "";
    private UpdateListener updateListener;

    public static UpdateVersion getInstance() {
        if (instance == null) {
            instance = new UpdateVersion();
        }
        return instance;
    }

    @Override
    public void check(Context context, String appId, String appKey, String uuid) {
        // All three values must be non-empty; otherwise onError(-1, -1, ...) fires and no request
        // is made.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(uuid)) {
            try {
                versionName = PackageUtil.getAppVersionName(context);
                androidBuildModel = Build.MODEL;
                getVersion(appId, appKey, uuid);
            } catch (PackageManager.NameNotFoundException e) {
                if (updateListener != null) {
                    updateListener.onError(-1, -1, e.getMessage());
                }
            }
        } else {
            if (updateListener != null) {
                updateListener.onError(-1, -1, "appId or appKey or uuid error");
            }
        }
    }

    @Override
    public UpdateVersion setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    private void getVersion(String appId, String appKey, String uuid) {
        Log.e(TAG, "开始检测, 当前版本号：" + versionName + ",appId=" + appId);
        int SDK_INT = Build.VERSION.SDK_INT;

        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("systemType", "android")
                .add("appVersion", versionName)
                .build();
        // The endpoint can be overridden through the fnads.update.url system property; otherwise
        // the built-in address is used.
        Request request = new Request.Builder()
                .url(System.getProperty("fnads.update.url", "https://a.dorrobex.com/AM_Service_API/CheckUpdate"))
                .addHeader("Content-type", "application/x-www-form-urlencoded")
                .addHeader("X-APICloud-Platform", "0")
                .addHeader("X-APICloud-UUID", uuid)
                .addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10; PCT-AL10 Build/HUAWEIPCT-AL10; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/83.0.4103.106 Mobile Safari/537.36")
                .addHeader("X-APICloud-AppKey", appKey)
                .addHeader("X-APICloud-AppId", appId)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and the callbacks run on a background thread, so listeners that
        // touch UI must switch threads themselves.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage());
                if (updateListener != null) {
                    updateListener.onError(-1, -1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as text once, before the status check, so the success and error
                // paths both receive the same content.
                String content = response.body().string();
                Log.e(TAG, "response content:" + content);
                // Any 2xx status counts as success; a 404 instead becomes onError(-1, 404,
                // content).
                if (response.code() >= 200 && response.code() < 300) {
                    Log.e(TAG, content);
                    if (updateListener != null) {
                        updateListener.onSuccess(content);
                    }
                } else {
                    Log.e(TAG, "error:-content:" + content);
                    if (updateListener != null) {
                        updateListener.onError(-1, response.code(), content);
                    }
                }
            }
        });
    }

    private String signKey(String appId, String appKey) {
        // Produces the SHA-256 hex of appId, "UZ", appKey, "UZ" and the millisecond time, then a
        // dot and the time. For example, appId "a", appKey "k" and time 1000 hash "aUZkUZ1000" and
        // append ".1000".
        long time = System.currentTimeMillis();
        return getSHA256(appId + "UZ" + appKey + "UZ" + time) + "." + time;
    }

    public String getSHA256(String source) {
        // Stays "" when SHA-256 or UTF-8 is unavailable; the exception is only printed.
        String sign = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(source.getBytes("UTF-8"));
            sign = byte2Hex(md.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return sign;
    }

    private static String byte2Hex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        String temp = null;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a signed byte into the range 0–255. For example, -1 becomes
            // "ff", where toHexString(-1) alone would give "ffffffff".
            temp = Integer.toHexString(bytes[i] & 0xFF);
            // One-digit values get a leading zero, so 10 becomes "0a" and a SHA-256 digest always
            // gives 64 characters.
            if (temp.length() == 1) {
                stringBuilder.append("0");
            }
            stringBuilder.append(temp);
        }
        return stringBuilder.toString();
    }
}
