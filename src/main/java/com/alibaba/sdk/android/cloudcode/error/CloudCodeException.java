/*
 * Wraps an ErrorCode in a checked exception whose message is that code's toString(); a null code
 * throws NullPointerException.
 */
package com.alibaba.sdk.android.cloudcode.error;

import com.alibaba.sdk.android.error.ErrorCode;

public class CloudCodeException extends Exception {
    private ErrorCode errorCode;

    public CloudCodeException(ErrorCode errorCode) {
        super(errorCode.toString());
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
