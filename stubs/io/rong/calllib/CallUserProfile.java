/*
 * Stand-in for RongCloud CallLib's CallUserProfile (io.rong.calllib): one user of a call: his media stream,
 * kind of user, status (it changes as the call goes on) and media type.
 */
package io.rong.calllib;

public class CallUserProfile {
    private final String userId;
    private final RongCallCommon.CallUserType userType;
    RongCallCommon.CallStatus callStatus;
    private final RongCallCommon.CallMediaType mediaType;

    CallUserProfile(String userId, RongCallCommon.CallUserType userType, RongCallCommon.CallStatus callStatus,
            RongCallCommon.CallMediaType mediaType) {
        this.userId = userId;
        this.userType = userType;
        this.callStatus = callStatus;
        this.mediaType = mediaType;
    }

    public String getMediaId() {
        return userId;
    }

    public String getUserId() {
        return userId;
    }

    public RongCallCommon.CallUserType getUserType() {
        return userType;
    }

    public RongCallCommon.CallStatus getCallStatus() {
        return callStatus;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }
}
