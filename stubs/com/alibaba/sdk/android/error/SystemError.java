/*
 * Stand-in for Alibaba Cloud's error library (com.alibaba.sdk.android.error): a system error of an SDK. Its code
 * names the SDK and the kind, so the same number of another kind is another error.
 */
package com.alibaba.sdk.android.error;

public class SystemError extends ErrorCode {

    public SystemError(String sdk, String code, String msg, String[] solutions, boolean report) {
        super(sdk + "-system-" + code, msg, null, solutions, report);
    }
}
