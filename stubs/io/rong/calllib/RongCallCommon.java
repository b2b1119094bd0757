/*
 * Stand-in for RongCloud CallLib's RongCallCommon (io.rong.calllib): the kinds of a call's media, users and
 * statuses (each with its number), and the video profiles.
 */
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {
        AUDIO(0), VIDEO(1);

        private final int value;

        CallMediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CallUserType {
        NORMAL(1), OBSERVER(2);

        private final int value;

        CallUserType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CallStatus {
        OUTGOING(1), INCOMING(2), RINGING(3), CONNECTED(4), IDLE(5);

        private final int value;

        CallStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CallVideoProfile {
        VIDEO_PROFILE_240P, VIDEO_PROFILE_360P, VIDEO_PROFILE_480P, VIDEO_PROFILE_720P
    }
}
