package io.rong.common.translation;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * Message model: where it belongs, who sent it, its status and times, its object name and its content.
 */
public class TranslatedMessage implements ITranslatedMessage {
    String conversationType;
    String targetId;
    int messageId;
    String messageDirection;
    String senderUserId;
    String receivedStatus;
    String sentStatus;
    Long receivedTime;
    Long sentTime;
    String objectName;
    JsonElement content;
    String extra;

    public TranslatedMessage() {
    }

    public TranslatedMessage(Message message) {
        conversationType = message.getConversationType().name();
        targetId = message.getTargetId();
        messageId = message.getMessageId();
        messageDirection = message.getMessageDirection().name();
        senderUserId = message.getSenderUserId();
        receivedStatus = translateReceivedStatus(message.getReceivedStatus().getFlag());
        sentStatus = message.getSentStatus() == null ? null : message.getSentStatus().name();
        receivedTime = message.getReceivedTime();
        sentTime = message.getSentTime();
        objectName = message.getObjectName();
        content = translateContent(message.getContent());
        extra = message.getExtra();
    }

    static JsonElement translateContent(MessageContent content) {
        return content == null ? null : JsonParser.parseString(new String(content.encode(), StandardCharsets.UTF_8));
    }

    private static String translateReceivedStatus(int flag) {
        if ((flag & 4) != 0) {
            return "DOWNLOADED";
        }
        if ((flag & 2) != 0) {
            return "LISTENED";
        }
        return (flag & 1) != 0 ? "READ" : "UNREAD";
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
