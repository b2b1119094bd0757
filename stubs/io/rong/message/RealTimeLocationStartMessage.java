/*
 * Stand-in for RongCloud's RealTimeLocationStartMessage (io.rong.message, RC:RLStart): an invitation to share
 * locations live, with its text and an extra.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:RLStart", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RealTimeLocationStartMessage extends MessageContent {
    private String content;
    private String extra;

    public RealTimeLocationStartMessage(byte[] data) {
        JSONObject json = decode(data);
        content = json.optString("content");
        extra = json.optString("extra", null);
    }

    @Override
    public byte[] encode() {
        return encode("content", content, "extra", extra);
    }

    public String getContent() {
        return content;
    }
}
