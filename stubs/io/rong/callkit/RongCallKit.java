/*
 * Stand-in for the app's customised RongCloud CallKit's RongCallKit (io.rong.callkit): starts single and
 * multi-user calls through CallLib (the call screens are not rebuilt), with the app's own call UI flag and the
 * group members provider that the member picker asks.
 */
package io.rong.callkit;

import android.content.Context;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;

public class RongCallKit {

    /** Whether the app draws the call screens itself. */
    public static boolean customUI;
    static GroupMembersProvider sGroupMembersProvider;

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        RongCallClient.getInstance().startCall(Conversation.ConversationType.PRIVATE, targetId,
                Collections.singletonList(targetId), null, mediaType.media, null);
    }

    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String targetId,
            CallMediaType mediaType, ArrayList<String> userIds, ArrayList<String> names) {
        RongCallClient.getInstance().startCall(conversationType, targetId, userIds, null, mediaType.media, null);
    }

    public static void startCustomUIMultiCall(Context context, Conversation.ConversationType conversationType,
            String targetId, CallMediaType mediaType, ArrayList<String> userIds, String callName,
            ArrayList<String> names) {
        RongCallClient.getInstance().startCall(conversationType, targetId, userIds, null, mediaType.media, callName);
    }

    public static void setGroupMemberProvider(GroupMembersProvider provider) {
        sGroupMembersProvider = provider;
    }

    public interface GroupMembersProvider {
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> members);
    }

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO(RongCallCommon.CallMediaType.AUDIO), CALL_MEDIA_TYPE_VIDEO(RongCallCommon.CallMediaType.VIDEO);

        final RongCallCommon.CallMediaType media;

        CallMediaType(RongCallCommon.CallMediaType media) {
            this.media = media;
        }
    }
}
