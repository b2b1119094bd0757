/*
 * Static helpers that resolve a display name and an avatar URI string, for the signed-in user or
 * for a given user id, from the Rong IM user-info cache. The current-user methods take their id
 * from the IM client. Names fall back to a "user<id>" placeholder, and icons fall back to an empty
 * string.
 */
package com.velnetor.rylib.rp.extend;

import com.velnetor.rylib.common.util.StringUtil;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class CurrentUser {

    public static String getUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public static String getName() {

        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(getUserId());
        if (userInfo == null || userInfo.getName() == null || StringUtil.isEmpty(userInfo.getName())) {
            // If the cache has no name for id "42", this returns "user<42>" rather than null or
            // blank.
            return String.format("user<%1$s>", getUserId());
        } else {
            return userInfo.getName();
        }
    }

    public static String getUserIcon() {

        String icon = "";
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(getUserId());
        if (userInfo != null && userInfo.getPortraitUri() != null) {
            icon = userInfo.getPortraitUri().toString();
        }
        return icon;
    }


    public static String getNameById(String userId) {
        // An empty id returns a blank name, not a placeholder, and skips the cache lookup.
        if (StringUtil.isEmpty(userId)) {
            return "";
        }
        // Without a user-info manager, this gives the placeholder instead of calling getUserInfo.
        if (RongUserInfoManager.getInstance() == null) {
            return String.format("user<%1$s>", userId);
        }

        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        if (userInfo == null || userInfo.getName() == null || StringUtil.isEmpty(userInfo.getName())) {
            return String.format("user<%1$s>", userId);
        } else {
            return userInfo.getName();
        }
    }


    public static String getUserIconById(String userId) {

        if (StringUtil.isEmpty(userId)) {
            return "";
        }

        if (RongUserInfoManager.getInstance() == null) {
            return "";
        }

        // Stays empty unless cached info with a portrait URI is found, so callers never receive
        // null.
        String icon = "";
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        if (userInfo != null && userInfo.getPortraitUri() != null) {
            icon = userInfo.getPortraitUri().toString();
        }
        return icon;
    }
}
