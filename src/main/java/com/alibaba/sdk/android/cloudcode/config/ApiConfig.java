/*
 * Supplies fixed network settings: a 30-second timeout in milliseconds, and a base API URL that a
 * JVM system property can override.
 */
package com.alibaba.sdk.android.cloudcode.config;

/**
 * 运行时 api相关配置，不提供外部api修改
 *
 */
public class ApiConfig {


    // 网络超时配置
    private static int timeout = 30000;

    public static int getTimeout() {
        return timeout;
    }

    // 接口服务器地址
    public static String getBaseUrl() {
        return System.getProperty("cloudcode.api.base", "https://imarketing.aliyuncs.com");
    }


}
