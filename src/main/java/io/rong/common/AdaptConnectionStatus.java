package io.rong.common;

/**
 * Connection status as handed to JS.
 */
public enum AdaptConnectionStatus {
    CONNECTED(0),
    CONNECTING(1),
    DISCONNECTED(2);

    private final int code;

    AdaptConnectionStatus(int code) {
        this.code = code;
    }

    /**
     * The status of a connection status code.
     *
     * @param code connection status code.
     */
    public static AdaptConnectionStatus setValue(int code) {
        for (AdaptConnectionStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return null;
    }
}
