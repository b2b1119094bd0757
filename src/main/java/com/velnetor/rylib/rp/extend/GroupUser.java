/*
 * Looks up a member's nickname within a group through the Rong user-info cache. It returns an
 * empty string whenever the lookup cannot run or finds nothing.
 */
package com.velnetor.rylib.rp.extend;

import com.velnetor.rylib.common.util.StringUtil;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;

public class GroupUser {
    public static String getGroupNameById(String groupId, String userId) {
        RongUserInfoManager userInfoManager = RongUserInfoManager.getInstance();
        if (userInfoManager != null && StringUtil.isNotEmpty(groupId) && StringUtil.isNotEmpty(userId)) {
            // The nickname itself may still be null if the cached info lacks one.
            GroupUserInfo info = userInfoManager.getGroupUserInfo(groupId, userId);
            if (info != null) {
                return info.getNickname();
            }
        }
        return "";
    }
}
