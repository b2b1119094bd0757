/*
 * Converts between Java strings and bytes in ASCII and UTF-8. UTF-8 decoding of a ByteBuffer
 * follows a shared error policy that can be changed at runtime. A decoding failure surfaces as an
 * InvalidPayloadException with code 1007. An unsupported charset name in the other methods is
 * rethrown as an unchecked RuntimeException.
 */
package com.evdavex.text;

import com.evdavex.net.socket.exceptions.InvalidPayloadException;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class StringCodec {
    /**
     * Applied to both malformed and unmappable input in decodeUtf8. REPORT makes bad bytes throw
     * instead of being replaced or skipped, and reassigning it changes every later call.
     */
    public static CodingErrorAction codingErrorPolicy;

    static {
        codingErrorPolicy = CodingErrorAction.REPORT;
    }

    public static String decodeAscii(final byte[] b, final int offset, final int length) {
        try {
            return new String(b, offset, length, "ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String decodeUtf8(final ByteBuffer b) throws InvalidPayloadException {
        // A new decoder is built on each call because a CharsetDecoder holds decoding state and is
        // not meant to be shared between threads.
        CharsetDecoder decoder = Charset.forName("UTF8").newDecoder();
        decoder.onMalformedInput(codingErrorPolicy);
        decoder.onUnmappableCharacter(codingErrorPolicy);
        try {
            ((Buffer) b).mark();
            String result = decoder.decode(b).toString();
            ((Buffer) b).reset();
            return result;
        } catch (CharacterCodingException e) {
            // 1007: payload is not valid UTF-8
            throw new InvalidPayloadException(1007, e);
        }
    }

    public static byte[] encodeAscii(String str) {
        try {
            return str.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] encodeUtf8(String str) {
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
