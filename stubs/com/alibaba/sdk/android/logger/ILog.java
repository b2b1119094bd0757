/* Stand-in for Alibaba Cloud's logger library (com.alibaba.sdk.android.logger): the log of one class. */
package com.alibaba.sdk.android.logger;

public interface ILog {
    void d(String msg);

    void i(String msg);

    void w(String msg);

    void w(String msg, Throwable e);

    void e(String msg);

    void e(String msg, Throwable e);
}
