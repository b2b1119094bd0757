/*
 * Stand-in for RongCloud IMKit's RongUserInfoManager (io.rong.imkit.userInfoCache): the kit's cache of users,
 * group nicknames and public service profiles.
 */
package io.rong.imkit.userInfoCache;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongUserInfoManager {

    private static final RongUserInfoManager sInstance = new RongUserInfoManager();
    final Map<String, UserInfo> mUsers = new HashMap<String, UserInfo>();
    final Map<String, GroupUserInfo> mGroupUsers = new HashMap<String, GroupUserInfo>();
    final Map<String, PublicServiceProfile> mPublicServices = new HashMap<String, PublicServiceProfile>();

    public static RongUserInfoManager getInstance() {
        return sInstance;
    }

    public UserInfo getUserInfo(String userId) {
        return mUsers.get(userId);
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return mGroupUsers.get(groupId + "/" + userId);
    }

    public PublicServiceProfile getPublicServiceProfile(Conversation.PublicServiceType type, String targetId) {
        return mPublicServices.get(type + "/" + targetId);
    }
}
