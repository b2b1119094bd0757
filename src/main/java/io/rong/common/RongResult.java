package io.rong.common;

/**
 * Result model: the status of the call and its result.
 */
public class RongResult<T> {
    Status status;
    T result;

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public enum Status {
        prepare, success, error, progress
    }
}
