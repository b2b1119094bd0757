package com.fn.sdk.library;

/**
 * 广告接口地址，服务器地址由设置 fn.api.base 给出
 */
public class ApiEndpoints {
    public static String getApiUrl(String path) {
        return System.getProperty("fn.api.base", "") + path;
    }
}
