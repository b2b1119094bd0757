package com.velnetor.rylib.rp.extend;

import io.rong.imlib.model.Conversation;

/**
 * 最近点开的红包消息：发送人和所在会话
 */
public class SendUser {
    public static String sendUserId;
    public static Conversation.ConversationType conversationType;
    public static String targetId;
}
