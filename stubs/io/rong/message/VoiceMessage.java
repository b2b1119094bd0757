/*
 * Stand-in for RongCloud's VoiceMessage (io.rong.message, RC:VcMsg): a recorded voice file and its duration
 * in seconds, with an extra.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String extra;

    private VoiceMessage(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public VoiceMessage(byte[] data) {
        JSONObject json = decode(data);
        uri = Uri.parse(json.optString("uri"));
        duration = json.optInt("duration");
        extra = json.optString("extra", null);
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        return new VoiceMessage(uri, duration);
    }

    @Override
    public byte[] encode() {
        return encode("uri", String.valueOf(uri), "duration", duration, "extra", extra);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
