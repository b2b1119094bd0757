/*
 * Replacement for the RongCloud IM service (its navigation, connection and message servers): one in-process
 * service that the host starts. The users and their tokens come from im.json. Each user's account keeps his
 * conversations, the messages as his device keeps them and the history the service keeps, his blacklist, quiet
 * hours and offline-message duration; groups, discussions and chat rooms are kept here too. What is sent to a
 * user waits in his inbox: a connected device takes it at once, a user who connects later gets it on connect
 * (unless it is older than his offline-message duration), and a user away from a device that keeps his pushes
 * gets a push there. Each start drops the device's connection and forgets everything but the users.
 */
package server;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImServer {

    private static final Map<String, String> sTokens = new HashMap<String, String>();
    private static final Map<String, Account> sAccounts = new HashMap<String, Account>();
    private static final Map<String, Set<String>> sGroups = new HashMap<String, Set<String>>();
    private static final Map<String, Discussion> sDiscussions = new HashMap<String, Discussion>();
    private static final Map<String, Set<String>> sChatRooms = new HashMap<String, Set<String>>();
    private static final Map<String, List<Message>> sChatRoomHistory = new HashMap<String, List<Message>>();
    /** The receivers' copies of each sent message (with their receivers), by the sender's message id. */
    private static final Map<Integer, Map<Message, Account>> sCopies = new HashMap<Integer, Map<Message, Account>>();
    private static int sNextId;

    public static synchronized void start() throws IOException {
        JSONObject users;
        try (InputStream in = Files.newInputStream(Paths.get("stubs/server/im.json"))) {
            users = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("users");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        RongIMClient.getInstance().disconnect();
        sTokens.clear();
        sAccounts.clear();
        sGroups.clear();
        sDiscussions.clear();
        sChatRooms.clear();
        sChatRoomHistory.clear();
        sCopies.clear();
        sNextId = 0;
        for (Iterator<String> it = users.keys(); it.hasNext(); ) {
            String userId = it.next();
            sTokens.put(users.optString(userId), userId);
            sAccounts.put(userId, new Account(userId));
        }
    }

    /** Connects a device for the user of a token; inbox runs whenever something waits for him. Null: no such token. */
    public static synchronized Account connect(String token, Runnable inbox) {
        Account account = sAccounts.get(sTokens.get(token));
        if (account != null) {
            account.device = inbox;
        }
        return account;
    }

    /** The user's device goes offline; he leaves the chat rooms he was in. */
    public static synchronized void disconnect(Account account) {
        account.device = null;
        for (Set<String> members : sChatRooms.values()) {
            members.remove(account.userId);
        }
    }

    public static synchronized Account account(String userId) {
        return sAccounts.get(userId);
    }

    /** A message of a user, as his device keeps it until it is sent. */
    public static synchronized Message compose(Account from, Conversation.ConversationType type, String targetId,
            MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageId(++sNextId);
        message.setSenderUserId(from.userId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        message.setObjectName(content.getClass().getAnnotation(MessageTag.class).value());
        return message;
    }

    /**
     * Sends a composed message: the sender keeps it (SENT, or FAILED with the error returned), each receiver gets
     * a copy decoded from its JSON; pushContent and pushData go with a push.
     */
    public static synchronized RongIMClient.ErrorCode send(Account from, Message message, String pushContent,
            String pushData) {
        Conversation.ConversationType type = message.getConversationType();
        List<String> receivers = new ArrayList<String>();
        RongIMClient.ErrorCode error = receivers(from, type, message.getTargetId(), receivers);
        Account target = sAccounts.get(message.getTargetId());
        if (error == null && type == Conversation.ConversationType.PRIVATE && target != null
                && target.blacklist.contains(from.userId)) {
            error = RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST;
        }
        message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        int flag = message.getContent().getClass().getAnnotation(MessageTag.class).flag();
        from.store(message, flag);
        if (error != null) {
            return error;
        }
        if (type == Conversation.ConversationType.CHATROOM) {
            sChatRoomHistory.get(message.getTargetId()).add(message);
        }
        Map<Message, Account> copies = new LinkedHashMap<Message, Account>();
        sCopies.put(message.getMessageId(), copies);
        for (String userId : receivers) {
            Account to = sAccounts.get(userId);
            if (to == null || to == from) {
                continue;
            }
            Message copy = copy(message, type == Conversation.ConversationType.PRIVATE ? from.userId
                    : message.getTargetId());
            copies.put(copy, to);
            to.store(copy, flag);
            if (!post(to, copy) && to.pushDevice != null && (flag & MessageTag.ISCOUNTED) != 0) {
                push(to.pushDevice, copy, pushContent, pushData);
            }
        }
        return null;
    }

    /** Who gets what a user sends to a conversation, or why he may not send there. */
    private static RongIMClient.ErrorCode receivers(Account from, Conversation.ConversationType type,
            String targetId, List<String> receivers) {
        Set<String> members;
        RongIMClient.ErrorCode error;
        switch (type) {
        case GROUP:
            members = sGroups.get(targetId);
            error = RongIMClient.ErrorCode.NOT_IN_GROUP;
            break;
        case DISCUSSION:
            members = sDiscussions.containsKey(targetId)
                    ? new LinkedHashSet<String>(sDiscussions.get(targetId).getMemberIdList()) : null;
            error = RongIMClient.ErrorCode.NOT_IN_DISCUSSION;
            break;
        case CHATROOM:
            members = sChatRooms.get(targetId);
            error = RongIMClient.ErrorCode.NOT_IN_CHATROOM;
            break;
        default:
            receivers.add(targetId);
            return null;
        }
        if (members == null || !members.contains(from.userId)) {
            return error;
        }
        receivers.addAll(members);
        return null;
    }

    /** A receiver's copy of a message, decoded from the sender's JSON, in the receiver's conversation. */
    private static Message copy(Message message, String targetId) {
        MessageContent content;
        try {
            content = message.getContent().getClass().getConstructor(byte[].class)
                    .newInstance((Object) message.getContent().encode());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Message copy = Message.obtain(targetId, message.getConversationType(), content);
        copy.setMessageId(++sNextId);
        copy.setSenderUserId(message.getSenderUserId());
        copy.setMessageDirection(Message.MessageDirection.RECEIVE);
        copy.setObjectName(message.getObjectName());
        copy.setSentTime(message.getSentTime());
        copy.setReceivedTime(System.currentTimeMillis());
        return copy;
    }

    /** Puts a message in the user's inbox; true when a device of his took it. */
    private static boolean post(Account to, Message message) {
        to.inbox.add(message);
        if (to.device != null) {
            to.device.run();
        }
        return to.device != null;
    }

    /** The push the push service hands to the device that keeps the user's pushes. */
    private static void push(Context device, Message message, String pushContent, String pushData) {
        device.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_ARRIVED").setPackage(device.getPackageName())
                .putExtra("conversationType", message.getConversationType().name())
                .putExtra("targetId", message.getTargetId())
                .putExtra("senderId", message.getSenderUserId())
                .putExtra("objectName", message.getObjectName())
                .putExtra("pushContent", pushContent)
                .putExtra("pushData", pushData));
    }

    /**
     * A status that is not kept: a user typing (objectName RC:TypSts, the typed content type as its extra) or a
     * read receipt (RC:ReadNtf) for the others of the conversation.
     */
    public static synchronized void status(Account from, Conversation.ConversationType type, String targetId,
            String objectName, String extra) {
        List<String> receivers = new ArrayList<String>();
        if (receivers(from, type, targetId, receivers) != null) {
            return;
        }
        for (String userId : receivers) {
            Account to = sAccounts.get(userId);
            if (to != null && to != from) {
                Message status = Message.obtain(type == Conversation.ConversationType.PRIVATE ? from.userId : targetId,
                        type, null);
                status.setSenderUserId(from.userId);
                status.setMessageDirection(Message.MessageDirection.RECEIVE);
                status.setObjectName(objectName);
                status.setExtra(extra);
                status.setSentTime(System.currentTimeMillis());
                post(to, status);
            }
        }
    }

    /** Replaces a sent message and its receivers' copies with a recall notice; the receivers get the notice. */
    public static synchronized void recall(Account from, Message message, MessageContent notice) {
        from.recalled(message, notice);
        Map<Message, Account> copies = sCopies.get(message.getMessageId());
        for (Map.Entry<Message, Account> copy : copies == null ? new HashMap<Message, Account>().entrySet()
                : copies.entrySet()) {
            copy.getValue().recalled(copy.getKey(), notice);
            if (!copy.getValue().inbox.contains(copy.getKey())) {
                post(copy.getValue(), copy.getKey());
            }
        }
    }

    /** The user's groups become these. */
    public static synchronized void syncGroups(Account account, List<Group> groups) {
        for (Set<String> members : sGroups.values()) {
            members.remove(account.userId);
        }
        for (Group group : groups) {
            joinGroup(account, group.getId());
        }
    }

    public static synchronized void joinGroup(Account account, String groupId) {
        if (!sGroups.containsKey(groupId)) {
            sGroups.put(groupId, new LinkedHashSet<String>());
        }
        sGroups.get(groupId).add(account.userId);
    }

    /** False when the user was not in the group. */
    public static synchronized boolean quitGroup(Account account, String groupId) {
        return sGroups.containsKey(groupId) && sGroups.get(groupId).remove(account.userId);
    }

    /** A discussion of the user and the users he names, open to invitations by its members. */
    public static synchronized Discussion createDiscussion(Account creator, String name, List<String> userIds) {
        List<String> members = new ArrayList<String>();
        members.add(creator.userId);
        for (String userId : userIds) {
            if (!members.contains(userId)) {
                members.add(userId);
            }
        }
        Discussion discussion = new Discussion("d" + (sDiscussions.size() + 1), name, creator.userId, true, members);
        sDiscussions.put(discussion.getId(), discussion);
        return discussion;
    }

    /** The discussion, or null when the user is not one of its members. */
    public static synchronized Discussion discussion(Account account, String discussionId) {
        Discussion discussion = sDiscussions.get(discussionId);
        return discussion != null && discussion.getMemberIdList().contains(account.userId) ? discussion : null;
    }

    /** The user enters a chat room (made if it is new) and gets its latest count messages. */
    public static synchronized void joinChatRoom(Account account, String roomId, int count) {
        if (!sChatRooms.containsKey(roomId)) {
            sChatRooms.put(roomId, new LinkedHashSet<String>());
            sChatRoomHistory.put(roomId, new ArrayList<Message>());
        }
        sChatRooms.get(roomId).add(account.userId);
        List<Message> history = sChatRoomHistory.get(roomId);
        for (Message message : history.subList(Math.max(0, history.size() - Math.max(0, count)), history.size())) {
            Message copy = copy(message, roomId);
            account.store(copy, MessageTag.ISPERSISTED);
            post(account, copy);
        }
    }

    /** False when the user was not in the chat room. */
    public static synchronized boolean quitChatRoom(Account account, String roomId) {
        return sChatRooms.containsKey(roomId) && sChatRooms.get(roomId).remove(account.userId);
    }

    /** A user's account: his device's store and what the service keeps for him. */
    public static class Account {
        public final String userId;
        Runnable device;
        /** The device that gets his pushes while he is away: kept by a disconnect, dropped by a logout. */
        public Context pushDevice;
        public final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
        /** The messages his device keeps, by conversation. */
        public final Map<String, List<Message>> messages = new HashMap<String, List<Message>>();
        /** The history the service keeps for him, by conversation. */
        public final Map<String, List<Message>> history = new HashMap<String, List<Message>>();
        final List<Message> inbox = new ArrayList<Message>();
        public final Set<String> blacklist = new LinkedHashSet<String>();
        public String quietStart = "";
        public int quietSpan;
        public int offlineDays = 7;

        Account(String userId) {
            this.userId = userId;
        }

        public static String key(Conversation.ConversationType type, String targetId) {
            return type + "/" + targetId;
        }

        /** The conversation, made when it is not in his list yet. */
        public Conversation conversation(Conversation.ConversationType type, String targetId) {
            String key = key(type, targetId);
            if (!conversations.containsKey(key)) {
                conversations.put(key, Conversation.obtain(type, targetId, null));
            }
            return conversations.get(key);
        }

        public List<Message> messages(Conversation.ConversationType type, String targetId) {
            return list(messages, key(type, targetId));
        }

        public List<Message> history(Conversation.ConversationType type, String targetId) {
            return list(history, key(type, targetId));
        }

        private static List<Message> list(Map<String, List<Message>> lists, String key) {
            if (!lists.containsKey(key)) {
                lists.put(key, new ArrayList<Message>());
            }
            return lists.get(key);
        }

        /** A message his device keeps, or null. */
        public Message find(int messageId) {
            for (List<Message> list : messages.values()) {
                for (Message message : list) {
                    if (message.getMessageId() == messageId) {
                        return message;
                    }
                }
            }
            return null;
        }

        /** What waits for him, but what is older than his offline-message duration. */
        public synchronized List<Message> takeInbox() {
            long oldest = System.currentTimeMillis() - offlineDays * 24L * 3600 * 1000;
            List<Message> taken = new ArrayList<Message>();
            for (Message message : inbox) {
                if (message.getSentTime() >= oldest) {
                    taken.add(message);
                }
            }
            inbox.clear();
            return taken;
        }

        /** Keeps a persisted message: the conversation moves to it, a counted one he receives is unread. */
        private void store(Message message, int flag) {
            if ((flag & MessageTag.ISPERSISTED) == 0) {
                return;
            }
            messages(message.getConversationType(), message.getTargetId()).add(message);
            history(message.getConversationType(), message.getTargetId()).add(message);
            Conversation conversation = conversation(message.getConversationType(), message.getTargetId());
            conversation.setLatestMessageId(message.getMessageId());
            conversation.setObjectName(message.getObjectName());
            conversation.setSenderUserId(message.getSenderUserId());
            conversation.setSentTime(message.getSentTime());
            conversation.setLatestMessage(message.getContent());
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && (flag & MessageTag.ISCOUNTED) != 0) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
                if (mentions(message.getContent(), userId)) {
                    conversation.setMentionedCount(conversation.getMentionedCount() + 1);
                }
            }
        }

        /** A message of his now stands as a recall notice. */
        private void recalled(Message message, MessageContent notice) {
            message.setContent(notice);
            message.setObjectName(notice.getClass().getAnnotation(MessageTag.class).value());
            Conversation conversation = conversations.get(key(message.getConversationType(), message.getTargetId()));
            if (conversation != null && conversation.getLatestMessageId() == message.getMessageId()) {
                conversation.setObjectName(message.getObjectName());
                conversation.setLatestMessage(notice);
            }
        }

        private static boolean mentions(MessageContent content, String userId) {
            MentionedInfo info = content instanceof TextMessage ? ((TextMessage) content).getMentionedInfo() : null;
            return info != null && (info.getType() == MentionedInfo.MentionedType.ALL
                    || info.getMentionedUserIdList() != null && info.getMentionedUserIdList().contains(userId));
        }
    }
}
