package com.evdavex.net.socket.exceptions;

/**
 * A socket payload that can't be read; closeCode is the close code to answer with (1007: not valid UTF-8).
 */
public class InvalidPayloadException extends Exception {

    private final int closeCode;

    public InvalidPayloadException(int closeCode, Throwable cause) {
        super("invalid payload, close code " + closeCode, cause);
        this.closeCode = closeCode;
    }

    public int getCloseCode() {
        return closeCode;
    }
}
