/*
 * Stand-in for Kuaishou's KsScene (com.kwad.sdk.api): an ad request for a position id, made by its Builder.
 */
package com.kwad.sdk.api;

public class KsScene {

    final long posId;

    KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {

        private final long mPosId;

        public Builder(long posId) {
            mPosId = posId;
        }

        public KsScene build() {
            return new KsScene(mPosId);
        }
    }
}
