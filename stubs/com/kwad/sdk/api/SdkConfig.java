/*
 * Stand-in for Kuaishou's SdkConfig (com.kwad.sdk.api): the settings KsAdSDK.init starts with, made by its
 * Builder. The stand-in SDK has no use for them.
 */
package com.kwad.sdk.api;

public class SdkConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
