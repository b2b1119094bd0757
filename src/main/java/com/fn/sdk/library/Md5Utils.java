package com.fn.sdk.library;

import java.security.MessageDigest;

public class Md5Utils {
    /**
     * MD5，32位十六进制小写
     */
    public static String md5(String text, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
