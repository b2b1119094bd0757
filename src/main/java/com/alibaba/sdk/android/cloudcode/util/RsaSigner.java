/*
 * Makes a Base64 SHA256withRSA signature over a UTF-8 string. The private key arrives as Base64 of
 * PKCS#8 bytes, and sign parses it again on every call.
 */
package com.alibaba.sdk.android.cloudcode.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
    public static String sign(String plain, String key) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(parsePrivateKey(key));
        signature.update(plain.getBytes("UTF-8"));
        byte[] sign = signature.sign();
        // NO_WRAP keeps the signature on one line without newline characters.
        return Base64.encodeToString(sign, Base64.NO_WRAP);
    }

    private static PrivateKey parsePrivateKey(String key) throws Exception {
        byte[] binaryKeyData = Base64.decode(key, Base64.NO_WRAP);
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(binaryKeyData);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePrivate(spec);
    }
}
