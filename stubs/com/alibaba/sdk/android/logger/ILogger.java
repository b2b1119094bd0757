/* Stand-in for Alibaba Cloud's logger library (com.alibaba.sdk.android.logger): an app's own log output. */
package com.alibaba.sdk.android.logger;

public interface ILogger {
    void print(LogLevel level, String tag, String msg);
}
