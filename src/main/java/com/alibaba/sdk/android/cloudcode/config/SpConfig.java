/*
 * Keeps SDK settings in a private SharedPreferences file: the server-minus-device clock offset,
 * the last cleanup time, a sign string and a start value. Values read at construction are cached
 * in fields. Setters update the field at once and persist it through the executor, so this process
 * sees the new value immediately while the disk write lands later. getSign instead reads
 * preferences on every call, so a value just passed to saveSign appears only after its queued
 * write runs.
 */
package com.alibaba.sdk.android.cloudcode.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;

public class SpConfig {
    private String prefName = "CloudCodeSDK";
    private String timeOffsetKey = "server_time_offset";
    private String cleanTimeKey = "last_clean_time";
    private String signKey = "sign";
    private String startKey = "start";

    private Context context;
    private long timeOffset;
    private long lastCleanTime = 0;
    private ExecutorService executor;

    private String startValue;

    public SpConfig(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        timeOffset = sp.getLong(timeOffsetKey, 0);
        lastCleanTime = sp.getLong(cleanTimeKey, 0);
        //默认值
        startValue = sp.getString(startKey, "RVJ2aXVIVWhCQVhpeWtXdA==");
    }

    /**
     * Device seconds plus the stored offset. If the server reported 1000 when the device read 990,
     * the offset is 10, and a later device reading of 1500 gives 1510.
     */
    public long getServerTime() {
        long localTs = System.currentTimeMillis() / 1000;
        return localTs + timeOffset;
    }

    public void setServerTime(long ts) {
        long localTs = System.currentTimeMillis() / 1000;
        // Negative when the device clock runs ahead of the server.
        timeOffset = ts - localTs;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                sp.edit().putLong(timeOffsetKey, timeOffset).commit();
            }
        });
    }

    public void saveSign(final String sign) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                sp.edit().putString(signKey, sign).commit();
            }
        });
    }

    public String getSign() {
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sp.getString(signKey, null);
    }

    /**
     * Null or empty falls back to the same constant as the constructor default, so this setter
     * never stores an empty value.
     */
    public void setStartValue(String startValue) {
        if (startValue == null || startValue.isEmpty()) {
            startValue = "RVJ2aXVIVWhCQVhpeWtXdA==";
        }
        this.startValue = startValue;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                // Qualified field access is required: the reassigned parameter is not effectively
                // final, so the anonymous class cannot capture it.
                sp.edit().putString(startKey, SpConfig.this.startValue).commit();
            }
        });
    }

    public String getStartValue() {
        return startValue;
    }

    /**
     * True once more than 604800 seconds (7 × 24 × 3600) of server time have passed since
     * lastCleanTime. With the initial value of 0, the first check returns true.
     */
    public boolean shouldClean() {
        long serverTime = getServerTime();
        return (serverTime - lastCleanTime) > 7 * 24 * 3600;
    }

    public void markCleaned() {
        lastCleanTime = getServerTime();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                sp.edit().putLong(cleanTimeKey, lastCleanTime).commit();
            }
        });
    }

    /**
     * Called by CloudCodeManager.init on a repeat init.
     */
    public void release() {
        // do nothing at present
    }
}
