/* Stand-in for Alibaba Cloud's logger library (com.alibaba.sdk.android.logger): the log levels, lowest first. */
package com.alibaba.sdk.android.logger;

public enum LogLevel {
    DEBUG, INFO, WARN, ERROR
}
