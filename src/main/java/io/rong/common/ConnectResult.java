package io.rong.common;

/**
 * Connect result: the id of the user that is connected.
 */
public class ConnectResult {
    String userId;

    public ConnectResult(String userId) {
        this.userId = userId;
    }
}
