/*
 * Stand-in for the app's customised RongCloud CallKit's UserInfoRes (io.rong.callkit): the group members' user
 * info that the call screens show.
 */
package io.rong.callkit;

import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserInfoRes {
    public static Map<String, UserInfo> groupUsers = new HashMap<String, UserInfo>();
}
