/*
 * Stand-in for TT's (com.bytedance.sdk.openadsdk) ad request: code id, ad count and express size in dp.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String codeId;
    int adCount;
    float width;
    float height;

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** Placeholder ads open no deep link. */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
