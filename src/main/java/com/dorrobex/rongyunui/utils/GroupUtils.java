/*
 * Lazily creates one shared instance that holds a single list of user info for setGroupList and
 * getGroupList callers.
 */
package com.dorrobex.rongyunui.utils;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class GroupUtils {

    private static GroupUtils mInstance;
    private ArrayList<UserInfo> list;

    private GroupUtils() {
    }

    public static GroupUtils getInstance() {
        if (mInstance == null) {
            mInstance = new GroupUtils();
        }
        return mInstance;
    }

    public void setGroupList(ArrayList<UserInfo> list) {
        // Keeps the caller's list object itself, not a copy, and getGroupList returns null until
        // this runs.
        this.list = list;
    }

    public ArrayList<UserInfo> getGroupList() {
        return list;
    }
}
