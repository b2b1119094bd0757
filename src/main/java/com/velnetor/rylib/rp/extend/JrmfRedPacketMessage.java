package com.velnetor.rylib.rp.extend;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * 红包消息：摘要，红包ID，发送人，祝福语
 */
@MessageTag(value = "JRMF:RedPacketMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class JrmfRedPacketMessage extends MessageContent {
    private String content;
    private String Bribery_ID;
    private String Bribery_Name;
    private String Bribery_Message;

    public JrmfRedPacketMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content");
            Bribery_ID = json.optString("Bribery_ID");
            Bribery_Name = json.optString("Bribery_Name");
            Bribery_Message = json.optString("Bribery_Message");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    JrmfRedPacketMessage(Parcel in) {
        content = in.readString();
        Bribery_ID = in.readString();
        Bribery_Name = in.readString();
        Bribery_Message = in.readString();
    }

    public static final Creator<JrmfRedPacketMessage> CREATOR = new Creator<JrmfRedPacketMessage>() {
        @Override
        public JrmfRedPacketMessage createFromParcel(Parcel in) {
            return new JrmfRedPacketMessage(in);
        }

        @Override
        public JrmfRedPacketMessage[] newArray(int size) {
            return new JrmfRedPacketMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            json.put("content", content);
            json.put("Bribery_ID", Bribery_ID);
            json.put("Bribery_Name", Bribery_Name);
            json.put("Bribery_Message", Bribery_Message);
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(Bribery_ID);
        dest.writeString(Bribery_Name);
        dest.writeString(Bribery_Message);
    }

    public String getContent() {
        return content;
    }

    public String getBribery_ID() {
        return Bribery_ID;
    }

    public String getBribery_Name() {
        return Bribery_Name;
    }

    public String getBribery_Message() {
        return Bribery_Message;
    }
}
