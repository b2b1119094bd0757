/*
 * Stand-in for RongCloud IMLib's Message (io.rong.imlib.model): one message of a conversation as the IM
 * service keeps it.
 */
package io.rong.imlib.model;

public class Message {
    int messageId;
    String senderUserId;
    String targetId;
    Conversation.ConversationType conversationType;
    MessageDirection messageDirection;
    MessageContent content;

    public int getMessageId() {
        return messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public MessageContent getContent() {
        return content;
    }

    public enum MessageDirection {
        SEND, RECEIVE
    }
}
