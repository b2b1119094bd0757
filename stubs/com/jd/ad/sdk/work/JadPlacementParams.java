/*
 * Stand-in for JD's (com.jd.ad.sdk) ad request: slot id, size in dp and whether the close control is hidden.
 */
package com.jd.ad.sdk.work;

public class JadPlacementParams {

    public String placementId;
    public float width;
    public float height;
    public boolean closeHide;

    public static class Builder {

        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setCloseHide(boolean closeHide) {
            params.closeHide = closeHide;
            return this;
        }

        /** Placeholder ads open no deep link. */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        /** Placeholder ads answer at once, within any time. */
        public Builder setTolerateTime(float seconds) {
            return this;
        }

        /** The splash is closed with its skip control; it has no count down. */
        public Builder setSkipTime(int seconds) {
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
