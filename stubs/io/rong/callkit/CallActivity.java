/*
 * Stand-in for the call screens of the app's customised RongCloud CallKit (io.rong.callkit): one plain screen for
 * the device's call: its media (a video call with the video profile) and name, each user with his status, an
 * accept control while the call rings for the user (#rc_call_accept) and a hang-up control (#rc_call_hangup). It
 * closes when the call ends.
 */
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.calllib.CallUserProfile;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

public class CallActivity extends Activity {

    /** The call screen shown, if any. */
    static CallActivity sScreen;
    private LinearLayout mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sScreen = this;
        mView = new LinearLayout(this);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setPadding(32, 32, 32, 32);
        setContentView(mView);
        show(RongCallClient.getInstance().getCallSession());
    }

    /** Shows the call as it stands; an ended call closes the screen. */
    void show(final RongCallSession session) {
        if (session == null || session.getEndTime() > 0) {
            finish();
            return;
        }
        mView.removeAllViews();
        add(new TextView(this), (session.getMediaType() == RongCallCommon.CallMediaType.VIDEO ? "video call ("
                + RongCallClient.getInstance().getVideoProfile() + ") " : "audio call ")
                + (session.getExtra() != null ? session.getExtra() : RongCallKit.name(session.getTargetId())));
        for (CallUserProfile user : session.getParticipantProfileList()) {
            add(new TextView(this), RongCallKit.name(user.getUserId()) + ": " + user.getCallStatus());
            if (user.getUserId().equals(session.getSelfUserId())
                    && user.getCallStatus() == RongCallCommon.CallStatus.INCOMING) {
                button("accept", R.id.rc_call_accept).setOnClickListener(
                        v -> RongCallClient.getInstance().acceptCall(session.getCallId()));
            }
        }
        button("hang up", R.id.rc_call_hangup).setOnClickListener(
                v -> RongCallClient.getInstance().hangUpCall(session.getCallId()));
    }

    private TextView add(TextView view, String text) {
        view.setText(text);
        mView.addView(view);
        return view;
    }

    private TextView button(String text, int id) {
        TextView button = add(new Button(this), text);
        button.setId(id);
        return button;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sScreen == this) {
            sScreen = null;
        }
    }
}
