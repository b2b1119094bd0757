package com.velnetor.rylib.common.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.velnetor.rylib.common.util.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 红包和钱包服务的请求：POST表单，应答为JSON
 */
public class HttpWork {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private static final Gson gson = new Gson();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 在后台线程执行
     */
    public static void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * 在后台线程请求，在主线程回调
     */
    public static void postAsync(final String url, final Map<String, String> params, final ModelHttpCallBack callBack) {
        execute(new Runnable() {
            @Override
            public void run() {
                postCallBack(url, params, callBack);
            }
        });
    }

    /**
     * 在当前线程请求，在主线程回调
     */
    public static void postCallBack(String url, Map<String, String> params, final ModelHttpCallBack callBack) {
        Object model = null;
        String error = null;
        try {
            model = gson.fromJson(request(url, params), callBack.getModelClass());
        } catch (Exception e) {
            LogUtil.e(url, e);
            error = String.valueOf(e.getMessage());
        }
        final Object result = model;
        final String failure = error;
        handler.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (failure == null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(failure);
                }
            }
        });
    }

    /**
     * 在当前线程请求，失败时为null
     */
    public static <T> T post(String url, Map<String, String> params, Class<T> modelClass) {
        try {
            return gson.fromJson(request(url, params), modelClass);
        } catch (Exception e) {
            LogUtil.e(url, e);
            return null;
        }
    }

    /**
     * 上报，不关心应答
     */
    public static void postInit(String url, Map<String, String> params) {
        try {
            request(url, params);
        } catch (IOException e) {
            LogUtil.e(url, e);
        }
    }

    private static String request(String url, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
