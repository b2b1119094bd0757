/*
 * Stand-in for RongCloud IMKit's RongUserInfoManager (io.rong.imkit.userInfoCache): the kit's cache of users,
 * group nicknames and public service profiles. A user or group member not in the cache is asked of the app's
 * provider; what it answers is cached under the answer's own ids when the app asked for caching, and the kit
 * goes on with what the cache holds.
 */
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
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
    private RongIM.UserInfoProvider mUserInfoProvider;
    private boolean mCacheUserInfo;
    private RongIM.GroupUserInfoProvider mGroupUserInfoProvider;
    private boolean mCacheGroupUserInfo;

    public static RongUserInfoManager getInstance() {
        return sInstance;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        mUserInfoProvider = provider;
        mCacheUserInfo = cache;
    }

    public void setGroupUserInfoProvider(RongIM.GroupUserInfoProvider provider, boolean cache) {
        mGroupUserInfoProvider = provider;
        mCacheGroupUserInfo = cache;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUsers.put(userInfo.getUserId(), userInfo);
    }

    public UserInfo getUserInfo(String userId) {
        if (!mUsers.containsKey(userId) && mUserInfoProvider != null) {
            UserInfo userInfo = mUserInfoProvider.getUserInfo(userId);
            if (userInfo != null && mCacheUserInfo) {
                setUserInfo(userInfo);
            }
        }
        return mUsers.get(userId);
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        if (!mGroupUsers.containsKey(groupId + "/" + userId) && mGroupUserInfoProvider != null) {
            GroupUserInfo info = mGroupUserInfoProvider.getGroupUserInfo(groupId, userId);
            if (info != null && mCacheGroupUserInfo) {
                mGroupUsers.put(info.getGroupId() + "/" + info.getUserId(), info);
            }
        }
        return mGroupUsers.get(groupId + "/" + userId);
    }

    public PublicServiceProfile getPublicServiceProfile(Conversation.PublicServiceType type, String targetId) {
        return mPublicServices.get(type + "/" + targetId);
    }
}
