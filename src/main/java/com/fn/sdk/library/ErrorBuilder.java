package com.fn.sdk.library;

/**
 * 广告源错误的描述，多个广告源的错误依次拼接
 */
public class ErrorBuilder {
    public static String error(String channelName, String channelNumber, int code, String message) {
        return String.format("[%s:%s] %d %s; ", channelName, channelNumber, code, message);
    }
}
