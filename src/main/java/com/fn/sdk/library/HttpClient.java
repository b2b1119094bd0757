/*
 * Runs GET and POST requests on a shared cached thread pool: each call stores the callback, then
 * submits a job that gathers device parameters as headers and runs an HttpGetTask or HttpPostTask
 * with that callback. A lazily made static instance is offered, though the public constructor lets
 * each client have its own pool.
 */
package com.fn.sdk.library;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient<T> {

    public static HttpClient instance;
    public ExecutorService executor;
    public HttpCallback callback;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public HttpClient() {
        executor = Executors.newCachedThreadPool();
    }

    public void get(final String url, HttpCallback callback) {
        debug("请求url[get]", url);
        debug("HttpClient", String.format("请求[get] url=>%s", url));
        // Only the latest callback is kept here; the task receives its own, so overlapping
        // requests still report separately.
        this.callback = callback;
        executor.execute(() -> {
            // Headers are gathered on the pool thread, fresh for every request.
            Map<String, String> deviceParam = HttpUtils.getDeviceParam();
            new HttpGetTask(url,callback).setHeader(deviceParam).run();
        });

    }

    public void post(final String url, final Map<String, String> params, HttpCallback callback) {
        debug("HttpClient", String.format("请求[post] url=>%s , param=>%s", url, params.toString()));
        this.callback = callback;
        executor.execute(() -> {
            Map<String, String> deviceParam = HttpUtils.getDeviceParam();
            new HttpPostTask(url,params,callback).setHeader(deviceParam).run();
        });

    }

    //Debug log
    public static void debug(String hint, String message) {

    }

    //Error log
    public static void error(String hint, String message) {

    }


    public interface HttpCallback {

        void onSuccess(HttpResponse response);

        void onError(int errCode, String message);

        /**
         * 网络请求超时或网络请求错误
         *
         * @param errCode 错误码
         * @param errMsg  错误信息
         */
        void onTimeOut(int errCode, String errMsg);

        void onResponseError(int errCode, String message);
    }


}
