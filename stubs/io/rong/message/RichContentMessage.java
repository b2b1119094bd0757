/*
 * Stand-in for RongCloud's RichContentMessage (io.rong.message, RC:ImgTextMsg): a card with a title, text,
 * image and link, and an extra.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RichContentMessage extends MessageContent {
    private String title;
    private String content;
    private String imageUrl;
    private String url;
    private String extra;

    private RichContentMessage(String title, String content, String imageUrl, String url) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public RichContentMessage(byte[] data) {
        JSONObject json = decode(data);
        title = json.optString("title");
        content = json.optString("content");
        imageUrl = json.optString("imageUri", null);
        url = json.optString("url", null);
        extra = json.optString("extra", null);
    }

    public static RichContentMessage obtain(String title, String content, String imageUrl, String url) {
        return new RichContentMessage(title, content, imageUrl, url);
    }

    @Override
    public byte[] encode() {
        return encode("title", title, "content", content, "imageUri", imageUrl, "url", url, "extra", extra);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
