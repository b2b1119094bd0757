/*
 * Stand-in for RongCloud IMKit's IMentionedInputListener (io.rong.imkit.mention): told when the user types "@"
 * in a group conversation's input; true when the app picks the member itself.
 */
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
