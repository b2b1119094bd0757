package com.fn.sdk.library;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一次广告请求中各广告源的状态：失败、超时或完成
 * 广告源以 渠道号、广告动作、三方应用ID、三方广告位ID 区分
 */
public class AdRequestParam {
    private static final int ERROR = 1;
    private static final int TIMEOUT = 2;
    private static final int COMPLETE = 3;

    private final Map<String, Integer> states = new ConcurrentHashMap<>();

    private static String key(String channel, String adAction, String appId, String adsId) {
        return channel + "|" + adAction + "|" + appId + "|" + adsId;
    }

    public void setError(String channel, String adAction, String appId, String adsId) {
        states.put(key(channel, adAction, appId, adsId), ERROR);
    }

    /**
     * 超时不覆盖已有的失败或完成
     */
    public void setTimeOut(String channel, String adAction, String appId, String adsId) {
        states.putIfAbsent(key(channel, adAction, appId, adsId), TIMEOUT);
    }

    public void setComplete(String channel, String adAction, String appId, String adsId) {
        states.put(key(channel, adAction, appId, adsId), COMPLETE);
    }

    public boolean isError(String channel, String adAction, String appId, String adsId) {
        return Integer.valueOf(ERROR).equals(states.get(key(channel, adAction, appId, adsId)));
    }

    public boolean isTimeOut(String channel, String adAction, String appId, String adsId) {
        return Integer.valueOf(TIMEOUT).equals(states.get(key(channel, adAction, appId, adsId)));
    }

    public boolean getComplete(String channel, String adAction, String appId, String adsId) {
        return Integer.valueOf(COMPLETE).equals(states.get(key(channel, adAction, appId, adsId)));
    }

    public boolean hasComplete() {
        return states.containsValue(COMPLETE);
    }

    public int getErrorLen() {
        return count(ERROR);
    }

    public int getTimeOutLen() {
        return count(TIMEOUT);
    }

    private int count(int state) {
        int n = 0;
        for (Integer value : states.values()) {
            if (value == state) {
                n++;
            }
        }
        return n;
    }
}
