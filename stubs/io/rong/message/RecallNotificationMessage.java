/*
 * Stand-in for RongCloud's RecallNotificationMessage (io.rong.message, RC:RcNtf): what stands in a conversation
 * for a recalled message: who recalled it, when, and what kind of message it was.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:RcNtf", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends MessageContent {
    private String operatorId;
    private long recallTime;
    private String originalObjectName;

    public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName) {
        this.operatorId = operatorId;
        this.recallTime = recallTime;
        this.originalObjectName = originalObjectName;
    }

    public RecallNotificationMessage(byte[] data) {
        JSONObject json = decode(data);
        operatorId = json.optString("operatorId");
        recallTime = json.optLong("recallTime");
        originalObjectName = json.optString("originalObjectName");
    }

    @Override
    public byte[] encode() {
        return encode("operatorId", operatorId, "recallTime", recallTime, "originalObjectName", originalObjectName);
    }

    public String getOperatorId() {
        return operatorId;
    }

    public long getRecallTime() {
        return recallTime;
    }
}
