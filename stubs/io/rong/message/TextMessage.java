/*
 * Stand-in for RongCloud's TextMessage (io.rong.message, RC:TxtMsg): a text, with an extra and, in a group,
 * whom it mentions.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TextMessage extends MessageContent {
    private String content;
    private String extra;
    private MentionedInfo mentionedInfo;

    private TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        JSONObject json = decode(data);
        content = json.optString("content");
        extra = json.optString("extra", null);
        JSONObject mentioned = json.optJSONObject("mentionedInfo");
        if (mentioned != null) {
            List<String> userIds = new ArrayList<String>();
            JSONArray list = mentioned.optJSONArray("userIdList");
            for (int i = 0; list != null && i < list.length(); i++) {
                userIds.add(list.optString(i));
            }
            mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.valueOf(mentioned.optString("type")),
                    userIds, mentioned.optString("mentionedContent", null));
        }
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    @Override
    public byte[] encode() {
        JSONObject mentioned = null;
        if (mentionedInfo != null) {
            try {
                mentioned = new JSONObject().put("type", mentionedInfo.getType().name())
                        .putOpt("userIdList", mentionedInfo.getMentionedUserIdList() == null ? null
                                : new JSONArray(mentionedInfo.getMentionedUserIdList()))
                        .putOpt("mentionedContent", mentionedInfo.getMentionedContent());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return encode("content", content, "extra", extra, "mentionedInfo", mentioned);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }
}
