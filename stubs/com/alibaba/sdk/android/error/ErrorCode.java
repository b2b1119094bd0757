/*
 * Stand-in for Alibaba Cloud's error library (com.alibaba.sdk.android.error): an SDK's error, a code and message
 * with the detail of one occurrence and the solutions to try.
 */
package com.alibaba.sdk.android.error;

import java.io.Serializable;
import java.util.Arrays;

public class ErrorCode implements Serializable {

    private final String code;
    private final String msg;
    private final String detail;
    private final String[] solutions;
    private final boolean report;

    public ErrorCode(String code, String msg, String detail, String[] solutions, boolean report) {
        this.code = code;
        this.msg = msg;
        this.detail = detail;
        this.solutions = solutions;
        this.report = report;
    }

    /** The same error with the detail of one occurrence. */
    public ErrorCode create(String detail) {
        return create(detail, report);
    }

    protected ErrorCode create(String detail, boolean report) {
        return new ErrorCode(code, msg, detail, solutions, report);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "{code: " + code + ", msg: " + msg + ", detail: " + detail + ", solutions: " + Arrays.toString(solutions)
                + "}";
    }
}
