package com.evdavex.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evdavex.net.socket.exceptions.InvalidPayloadException;

import java.nio.ByteBuffer;
import java.nio.charset.MalformedInputException;

import org.junit.Test;

public class StringCodecTest {

    @Test
    public void utf8AndAsciiRoundTrip() throws Exception {
        ByteBuffer payload = ByteBuffer.wrap(StringCodec.encodeUtf8("héllo 世界"));
        assertEquals("héllo 世界", StringCodec.decodeUtf8(payload));
        assertEquals(0, payload.position());
        byte[] ascii = StringCodec.encodeAscii("GET /chat");
        assertEquals("/chat", StringCodec.decodeAscii(ascii, 4, 5));
    }

    @Test
    public void malformedUtf8RaisesInvalidPayload() {
        try {
            StringCodec.decodeUtf8(ByteBuffer.wrap(new byte[] { 'o', 'k', (byte) 0xC3, (byte) 0x28 }));
            fail();
        } catch (InvalidPayloadException e) {
            assertTrue(e.getMessage().contains("1007"));
            assertEquals(1007, e.getCloseCode());
            assertTrue(e.getCause() instanceof MalformedInputException);
        }
    }
}
