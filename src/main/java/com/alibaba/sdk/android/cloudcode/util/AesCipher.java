/*
 * Encrypts and decrypts UTF-8 strings with AES in ECB mode and PKCS5 padding, taking the key as
 * Base64 text and carrying ciphertext as Base64 without line breaks, so decrypt reverses encrypt
 * given the same key.
 */
package com.alibaba.sdk.android.cloudcode.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static byte[] key;

    public static String encrypt(String plain, String base64Key) {
        try {
            // The decoded key must be 16, 24 or 32 bytes for AES; any other length fails in init
            // and falls through to the empty result.
            byte[] k = Base64.decode(base64Key, Base64.NO_WRAP);
            SecretKeySpec spec = new SecretKeySpec(k, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, spec);
            byte[] result = cipher.doFinal(plain.getBytes("UTF-8"));
            return Base64.encodeToString(result, Base64.NO_WRAP);

        } catch (Exception ignored) {
            // ignore
        }

        return "";
    }

    public static String decrypt(String data, String base64Key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] raw = Base64.decode(base64Key, Base64.NO_WRAP);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(plain, "UTF-8");
        } catch (Exception e) {
            // ignore
        }
        return "";
    }
}
