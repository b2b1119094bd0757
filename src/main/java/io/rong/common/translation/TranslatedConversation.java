package io.rong.common.translation;

import com.google.gson.JsonElement;

import io.rong.imlib.model.Conversation;

/**
 * Conversation model: its type and target, unread and mentioned counts, top and notification status, draft and
 * its latest message.
 */
public class TranslatedConversation {
    String conversationType;
    String targetId;
    int unreadMessageCount;
    int mentionedCount;
    boolean isTop;
    String notificationStatus;
    String draft;
    int latestMessageId;
    String objectName;
    String senderUserId;
    long sentTime;
    JsonElement latestMessage;

    public TranslatedConversation(Conversation conversation) {
        conversationType = conversation.getConversationType().name();
        targetId = conversation.getTargetId();
        unreadMessageCount = conversation.getUnreadMessageCount();
        mentionedCount = conversation.getMentionedCount();
        isTop = conversation.isTop();
        notificationStatus = conversation.getNotificationStatus().name();
        draft = conversation.getDraft();
        latestMessageId = conversation.getLatestMessageId();
        objectName = conversation.getObjectName();
        senderUserId = conversation.getSenderUserId();
        sentTime = conversation.getSentTime();
        latestMessage = TranslatedMessage.translateContent(conversation.getLatestMessage());
    }
}
