/*
 * Stand-in for Alibaba Cloud's error library (com.alibaba.sdk.android.error): a sdk error of an SDK. Its code
 * names the SDK and the kind, so the same number of another kind is another error.
 */
package com.alibaba.sdk.android.error;

public class SdkError extends ErrorCode {

    public SdkError(String sdk, String code, String msg, String[] solutions, boolean report) {
        super(sdk + "-sdk-" + code, msg, null, solutions, report);
    }
}
