package io.rong.common.translation;

import io.rong.imlib.model.Conversation;

/**
 * Notification status of a conversation.
 */
public class TranslatedConversationNtfyStatus {
    String notificationStatus;

    public TranslatedConversationNtfyStatus(Conversation.ConversationNotificationStatus status) {
        notificationStatus = status.name();
    }
}
