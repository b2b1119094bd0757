/*
 * Stand-in for RongCloud's ImageMessage (io.rong.message, RC:ImgMsg): an image file (its thumbnail and the
 * image), sent in full or compressed, with an extra.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MessageContent {
    private Uri thumbUri;
    private Uri localUri;
    private boolean isFull;
    private String extra;

    private ImageMessage(Uri thumbUri, Uri localUri, boolean isFull) {
        this.thumbUri = thumbUri;
        this.localUri = localUri;
        this.isFull = isFull;
    }

    public ImageMessage(byte[] data) {
        JSONObject json = decode(data);
        thumbUri = Uri.parse(json.optString("thumbUri"));
        localUri = Uri.parse(json.optString("localUri"));
        isFull = json.optBoolean("isFull");
        extra = json.optString("extra", null);
    }

    public static ImageMessage obtain(Uri thumbUri, Uri localUri, boolean isFull) {
        return new ImageMessage(thumbUri, localUri, isFull);
    }

    @Override
    public byte[] encode() {
        return encode("thumbUri", String.valueOf(thumbUri), "localUri", String.valueOf(localUri), "isFull", isFull,
                "extra", extra);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
