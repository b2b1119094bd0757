/*
 * Static facade over one BaseSdkLogApi tagged CloudCode: every method forwards to the shared
 * instance, so level, enable state and registered ILoggers apply to all loggers it hands out.
 */
package com.alibaba.sdk.android.cloudcode;

import com.alibaba.sdk.android.logger.BaseSdkLogApi;
import com.alibaba.sdk.android.logger.ILog;
import com.alibaba.sdk.android.logger.ILogger;
import com.alibaba.sdk.android.logger.LogLevel;

public class CloudCodeLog {


    /**
     * Holder class defers creating logApi until first use, with the JVM's class initialization
     * making that creation happen once.
     */
    private static class LogHolder {
        private static final BaseSdkLogApi logApi = new BaseSdkLogApi("CloudCode", false);
    }

    private CloudCodeLog() {
    }

    public static void addILogger(ILogger logger) {
        LogHolder.logApi.addILogger(logger);
    }

    public static void enable(boolean enable) {
        LogHolder.logApi.enable(enable);
    }

    public static ILog getLogger(Object holder) {
        return LogHolder.logApi.getLogger(holder);
    }

    public static void removeILogger(ILogger logger) {
        LogHolder.logApi.removeILogger(logger);
    }

    public static void setILogger(ILogger logger) {
        LogHolder.logApi.setILogger(logger);
    }

    public static void setLevel(LogLevel level) {
        LogHolder.logApi.setLevel(level);
    }

}
