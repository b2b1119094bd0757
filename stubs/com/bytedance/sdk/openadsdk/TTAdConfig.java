/*
 * Stand-in for TT's (com.bytedance.sdk.openadsdk) SDK settings; the placeholder ads need none of them.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
