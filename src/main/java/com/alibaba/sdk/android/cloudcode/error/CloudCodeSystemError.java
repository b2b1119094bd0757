/*
 * Marks network system errors with the "CloudCode" module name, and passes the shared report flag
 * each time an instance is created.
 */
package com.alibaba.sdk.android.cloudcode.error;

import com.alibaba.sdk.android.error.ErrorCode;
import com.alibaba.sdk.android.error.SystemError;

public class CloudCodeSystemError extends SystemError {

    public CloudCodeSystemError(String code, String msg, String[] solutions) {
        super("CloudCode", code, msg, solutions, false);
    }

    @Override
    public ErrorCode create(String extraDetail) {
        return super.create(extraDetail, CloudCodeErrors.reportEnabled);
    }
}
