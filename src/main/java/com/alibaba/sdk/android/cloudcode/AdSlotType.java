/*
 * Maps ad slot kinds to string keys; of scans every constant and returns UNKNOWN for any unmatched
 * or null key, so "2" gives INTERSTITIAL.
 */
package com.alibaba.sdk.android.cloudcode;

public enum AdSlotType {

    UNKNOWN("0"),

    SPLASH("3"),

    INTERSTITIAL("2"),

    BANNER("1");

    public String key;

    AdSlotType(String key) {
        this.key = key;
    }

    public static AdSlotType of(String key) {
        for (int i = 0; i < values().length; i++) {
            if (values()[i].key.equals(key)) {
                return values()[i];
            }
        }
        return UNKNOWN;
    }
}
