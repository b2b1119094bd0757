/*
 * Describes an ad slot through a Builder: slotId and slotType are fixed once built, and
 * loopInterval defaults to 30000 but only takes values not below ApiConfig.getTimeout().
 * newBuilder feeds a slot's values back into a fresh Builder to derive a variant.
 */
package com.alibaba.sdk.android.cloudcode;

import com.alibaba.sdk.android.cloudcode.config.ApiConfig;

public class AdSlot {

    public final String slotId;
    public final AdSlotType slotType;
    public int loopInterval;

    private AdSlot(Builder builder) {
        this.slotId = builder.slotId;
        this.slotType = builder.slotType;
        this.loopInterval = builder.loopInterval;
    }

    public Builder newBuilder() {
        return new Builder().slotId(slotId).slotType(slotType).loopInterval(loopInterval);
    }

    public static class Builder {

        private String slotId;
        private AdSlotType slotType;
        private int loopInterval = 30000;

        public Builder() {
        }

        public AdSlot build() {
            return new AdSlot(this);
        }

        /**
         * A value under the timeout is dropped and the earlier one kept; were the timeout 40000,
         * loopInterval(35000) would leave 30000.
         */
        public Builder loopInterval(int loopInterval) {
            // don't less than timeout
            if (loopInterval >= ApiConfig.getTimeout()) {
                this.loopInterval = loopInterval;
            }
            return this;
        }

        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder slotType(AdSlotType slotType) {
            this.slotType = slotType;
            return this;
        }
    }
}
