package com.fn.sdk.library;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已注册的广告源组件
 */
public class SdkContainer {
    private final Map<String, Class<?>> sdks = new ConcurrentHashMap<>();

    public void addSdk(String key, Class<?> sdkClass) {
        sdks.put(key, sdkClass);
    }

    public Class<?> getSdk(String key) {
        return key == null ? null : sdks.get(key);
    }
}
