/*
 * Stand-in for RongCloud CallLib's RongCallSession (io.rong.calllib): a call: its id, conversation, caller and
 * the connected user, media type, participants and observers, its times (set as it is answered and ends) and its
 * extra (the name the app gave the call).
 */
package io.rong.calllib;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RongCallSession {
    private final String callId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String callerUserId;
    private final String selfUserId;
    private final RongCallCommon.CallMediaType mediaType;
    final List<CallUserProfile> participants = new ArrayList<CallUserProfile>();
    final List<String> observers = new ArrayList<String>();
    private final String extra;
    private final long startTime = System.currentTimeMillis();
    long activeTime;
    long endTime;

    RongCallSession(String callId, Conversation.ConversationType conversationType, String targetId,
            String callerUserId, String selfUserId, RongCallCommon.CallMediaType mediaType, String extra) {
        this.callId = callId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.callerUserId = callerUserId;
        this.selfUserId = selfUserId;
        this.mediaType = mediaType;
        this.extra = extra;
    }

    public String getCallId() {
        return callId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    public String getInviterUserId() {
        return callerUserId;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public RongCallCommon.CallUserType getUserType() {
        return RongCallCommon.CallUserType.NORMAL;
    }

    public List<CallUserProfile> getParticipantProfileList() {
        return participants;
    }

    public List<String> getObserverUserList() {
        return observers;
    }

    public long getStartTime() {
        return startTime;
    }

    /** When the call was answered; 0 while it rings. */
    public long getActiveTime() {
        return activeTime;
    }

    /** When the call ended; 0 while it lasts. */
    public long getEndTime() {
        return endTime;
    }

    public String getExtra() {
        return extra;
    }
}
