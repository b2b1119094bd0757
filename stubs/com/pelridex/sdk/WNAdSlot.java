/*
 * Stand-in for the Wannuo ad SDK's WNAdSlot (com.pelridex.sdk): the slot to load and the user the reward is for.
 */
package com.pelridex.sdk;

public class WNAdSlot {

    String slotId;
    String userId;
    String mediaExtra;

    public static class Builder {

        private final WNAdSlot slot = new WNAdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setUserId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public WNAdSlot build() {
            return slot;
        }
    }
}
