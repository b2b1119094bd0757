/*
 * Stand-in for RongCloud IMKit's RongMentionManager (io.rong.imkit.mention): @-mentions in group and discussion
 * conversations. The input bar tells it what is typed; an "@" asks the app's listener, which may pick the member
 * and hand him back (mentionMember): his name follows the "@" and the next message sent mentions him.
 */
package io.rong.imkit.mention;

import android.widget.EditText;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongMentionManager {

    private static final RongMentionManager sInstance = new RongMentionManager();
    private IMentionedInputListener mListener;
    private EditText mInput;
    private final List<String> mMentioned = new ArrayList<String>();

    public static RongMentionManager getInstance() {
        return sInstance;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        mListener = listener;
    }

    public void onTextChanged(Conversation.ConversationType type, String targetId, EditText input, String typed) {
        mInput = input;
        if (typed.endsWith("@") && mListener != null && (type == Conversation.ConversationType.GROUP
                || type == Conversation.ConversationType.DISCUSSION)) {
            mListener.onMentionedInput(type, targetId);
        }
    }

    public void mentionMember(UserInfo userInfo) {
        if (mInput != null) {
            mInput.append(userInfo.getName() + " ");
            mMentioned.add(userInfo.getUserId());
        }
    }

    /** Whom the text being sent mentions, or null; the mentions are used up. */
    public MentionedInfo onSendButtonClick(String text) {
        MentionedInfo info = mMentioned.isEmpty() ? null
                : new MentionedInfo(MentionedInfo.MentionedType.PART, new ArrayList<String>(mMentioned), text);
        mMentioned.clear();
        return info;
    }
}
