/*
 * Stand-in for RongCloud CallLib's RongCallClient (io.rong.calllib): the device's call client. The media service
 * and the device's camera and microphone are not rebuilt: a call that the connected user starts is kept as a
 * session, with its participants ringing (outgoing), and users can be added to it.
 */
package io.rong.calllib;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class RongCallClient {

    private static final RongCallClient sInstance = new RongCallClient();
    private RongCallSession mSession;
    private RongCallCommon.CallVideoProfile mVideoProfile = RongCallCommon.CallVideoProfile.VIDEO_PROFILE_480P;

    public static RongCallClient getInstance() {
        return sInstance;
    }

    /** Starts a call from the connected user to the users; returns its id. */
    public String startCall(Conversation.ConversationType type, String targetId, List<String> userIds,
            List<String> observerUserIds, RongCallCommon.CallMediaType mediaType, String extra) {
        String self = RongIMClient.getInstance().getCurrentUserId();
        mSession = new RongCallSession(UUID.randomUUID().toString(), type, targetId, self, self, mediaType);
        mSession.participants.add(new CallUserProfile(self, RongCallCommon.CallUserType.NORMAL,
                RongCallCommon.CallStatus.OUTGOING, mediaType));
        addParticipants(mSession.getCallId(), userIds, observerUserIds);
        return mSession.getCallId();
    }

    /** The call going on, or null. */
    public RongCallSession getCallSession() {
        return mSession;
    }

    public void addParticipants(String callId, List<String> userIds, List<String> observerUserIds) {
        if (mSession == null || !mSession.getCallId().equals(callId)) {
            return;
        }
        for (String userId : userIds) {
            mSession.participants.add(new CallUserProfile(userId, RongCallCommon.CallUserType.NORMAL,
                    RongCallCommon.CallStatus.RINGING, mSession.getMediaType()));
        }
        mSession.observers.addAll(observerUserIds == null ? Collections.<String>emptyList() : observerUserIds);
    }

    public void setVideoProfile(RongCallCommon.CallVideoProfile profile) {
        mVideoProfile = profile;
    }
}
