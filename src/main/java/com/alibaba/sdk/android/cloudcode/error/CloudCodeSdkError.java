/*
 * Marks local SDK errors with the "CloudCode" module name, and passes the shared report flag each
 * time an instance is created.
 */
package com.alibaba.sdk.android.cloudcode.error;

import com.alibaba.sdk.android.error.ErrorCode;
import com.alibaba.sdk.android.error.SdkError;

public class CloudCodeSdkError extends SdkError {

    public CloudCodeSdkError(String code, String msg, String[] solutions) {
        super("CloudCode", code, msg, solutions, false);
    }

    @Override
    public ErrorCode create(String extraDetail) {
        return super.create(extraDetail, CloudCodeErrors.reportEnabled);
    }
}
