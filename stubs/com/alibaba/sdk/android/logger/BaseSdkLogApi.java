/*
 * Stand-in for Alibaba Cloud's logger library (com.alibaba.sdk.android.logger): an SDK's log. While enabled, each
 * line at or above the level goes to Logcat under the SDK's tag and to each ILogger the app set.
 */
package com.alibaba.sdk.android.logger;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseSdkLogApi {

    private static final int[] PRIORITIES = { Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR };

    private final String tag;
    private final List<ILogger> loggers = new CopyOnWriteArrayList<ILogger>();
    private volatile boolean enabled;
    private volatile LogLevel level = LogLevel.DEBUG;

    public BaseSdkLogApi(String tag, boolean debug) {
        this.tag = tag;
        this.enabled = debug;
    }

    public void addILogger(ILogger logger) {
        loggers.add(logger);
    }

    public void removeILogger(ILogger logger) {
        loggers.remove(logger);
    }

    /** Makes logger the only one. */
    public void setILogger(ILogger logger) {
        loggers.clear();
        if (logger != null) {
            loggers.add(logger);
        }
    }

    public void enable(boolean enable) {
        enabled = enable;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public ILog getLogger(Object holder) {
        Class<?> cls = holder instanceof Class ? (Class<?>) holder : holder.getClass();
        final String prefix = "[" + cls.getName().substring(cls.getName().lastIndexOf('.') + 1) + "] ";
        return new ILog() {
            public void d(String msg) {
                print(LogLevel.DEBUG, prefix + msg);
            }

            public void i(String msg) {
                print(LogLevel.INFO, prefix + msg);
            }

            public void w(String msg) {
                print(LogLevel.WARN, prefix + msg);
            }

            public void w(String msg, Throwable e) {
                print(LogLevel.WARN, prefix + msg + '\n' + Log.getStackTraceString(e));
            }

            public void e(String msg) {
                print(LogLevel.ERROR, prefix + msg);
            }

            public void e(String msg, Throwable e) {
                print(LogLevel.ERROR, prefix + msg + '\n' + Log.getStackTraceString(e));
            }
        };
    }

    private void print(LogLevel lineLevel, String msg) {
        if (!enabled || lineLevel.ordinal() < level.ordinal()) {
            return;
        }
        Log.println(PRIORITIES[lineLevel.ordinal()], tag, msg);
        for (ILogger logger : loggers) {
            logger.print(lineLevel, tag, msg);
        }
    }
}
