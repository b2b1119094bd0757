package com.fn.sdk.library;

/**
 * GET 请求，返回的处理同 {@link HttpPostTask}
 */
public class HttpGetTask extends HttpPostTask {

    public HttpGetTask(String url, HttpClient.HttpCallback callback) {
        super(url, null, callback);
    }

    @Override
    protected String method() {
        return "GET";
    }
}
