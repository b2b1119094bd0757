/*
 * Stand-in for Sigmob's WindAdOptions (com.sigmob.windad): the app id and key WindAds starts with. The stand-in
 * SDK has no use for them.
 */
package com.sigmob.windad;

public class WindAdOptions {

    public WindAdOptions(String appId, String appKey) {
    }
}
