/*
 * Example for com.evdavex.text.StringCodec; a host script runs it with: run StringCodecExample
 */
import com.evdavex.net.socket.exceptions.InvalidPayloadException;
import com.evdavex.text.StringCodec;

import java.nio.ByteBuffer;

public class StringCodecExample {

    public static void main(String[] args) {
        byte[] utf8 = StringCodec.encodeUtf8("héllo 世界");
        System.out.println("utf-8 bytes " + utf8.length);
        byte[] malformed = { 'o', 'k', (byte) 0xC3, (byte) 0x28 };
        for (byte[] payload : new byte[][] { utf8, malformed }) {
            try {
                System.out.println("decoded \"" + StringCodec.decodeUtf8(ByteBuffer.wrap(payload)) + "\"");
            } catch (InvalidPayloadException e) {
                System.out.println("refused: " + e.getMessage() + " (" + e.getCause() + ")");
            }
        }
        byte[] ascii = StringCodec.encodeAscii("GET /chat");
        System.out.println("ascii \"" + StringCodec.decodeAscii(ascii, 4, ascii.length - 4) + "\"");
    }
}
