/*
 * Numeric codes for ad interaction kinds. fromCode scans every value in turn and falls back to
 * UNKNOWN for an unmatched code, so it never returns null.
 */
package com.alibaba.sdk.android.cloudcode.interact;

public enum  ActionType {
    UNKNOWN(0),
    OPEN_URL_IN_APP(1);
    public final int code;
    ActionType(int code) {
        this.code = code;
    }

    public static ActionType fromCode(int code) {
        for (int i = 0; i < ActionType.values().length; i++) {
            if (ActionType.values()[i].code == code) {
                return ActionType.values()[i];
            }
        }
        return UNKNOWN;
    }
}
