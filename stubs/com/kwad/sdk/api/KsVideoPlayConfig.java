/*
 * Stand-in for Kuaishou's KsVideoPlayConfig (com.kwad.sdk.api): how an ad's video plays, made by its Builder.
 * The placeholder ads have no video to set up.
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    public static class Builder {

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
