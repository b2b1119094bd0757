package com.fn.sdk.library;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表单 POST 请求。返回 {"code":0,"msg":"","data":{...},"sign":""}，code 不为 0 时为接口错误；
 * 网络不通或超时回调 onTimeOut
 */
public class HttpPostTask implements Runnable {
    public static final int TIMEOUT = 10000;

    protected final String url;
    protected final Map<String, String> params;
    protected final HttpClient.HttpCallback callback;
    protected Map<String, String> header = new HashMap<>();

    public HttpPostTask(String url, Map<String, String> params, HttpClient.HttpCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public HttpPostTask setHeader(Map<String, String> header) {
        this.header = header;
        return this;
    }

    protected String method() {
        return "POST";
    }

    @Override
    public void run() {
        String text;
        int status;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method());
            for (Map.Entry<String, String> entry : header.entrySet()) {
                // 请求头只能是 ASCII
                connection.setRequestProperty(entry.getKey(), entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            if (params != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            text = in == null ? "" : read(in);
            connection.disconnect();
        } catch (IOException e) {
            if (callback != null) {
                callback.onTimeOut(104, "network error: " + e);
            }
            return;
        }
        if (callback == null) {
            return;
        }
        if (status != HttpURLConnection.HTTP_OK) {
            callback.onError(status, text);
            return;
        }
        try {
            JSONObject body = new JSONObject(text);
            int code = body.optInt("code", -1);
            if (code != 0) {
                callback.onResponseError(code, body.optString("msg"));
            } else {
                callback.onSuccess(new HttpResponse(body.optString("data", "{}"), body.optString("sign")));
            }
        } catch (JSONException e) {
            callback.onError(-1, "bad response: " + text);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
