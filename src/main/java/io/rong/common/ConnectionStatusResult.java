package io.rong.common;

/**
 * Connection status.
 */
public class ConnectionStatusResult {
    AdaptConnectionStatus connectionStatus;

    /**
     * set values.
     *
     * @param code connection status code.
     */
    public ConnectionStatusResult(int code) {
        this.connectionStatus = AdaptConnectionStatus.setValue(code);
    }
}
