/*
 * Stand-in for RongCloud's image loader DisplayImageOptions (io.rong.imageloader.core): how ImageLoader shows
 * an image: the images for an empty uri, a failure and while loading, and the displayer. Images are read from
 * local files each time, so the cache settings have nothing to act on.
 */
package io.rong.imageloader.core;

import io.rong.imageloader.core.display.BitmapDisplayer;

public class DisplayImageOptions {
    final int imageForEmptyUri;
    final int imageOnFail;
    final int imageOnLoading;
    final BitmapDisplayer displayer;

    private DisplayImageOptions(Builder builder) {
        imageForEmptyUri = builder.imageForEmptyUri;
        imageOnFail = builder.imageOnFail;
        imageOnLoading = builder.imageOnLoading;
        displayer = builder.displayer;
    }

    public static class Builder {
        private int imageForEmptyUri;
        private int imageOnFail;
        private int imageOnLoading;
        private BitmapDisplayer displayer;

        public Builder showImageForEmptyUri(int imageRes) {
            imageForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            imageOnFail = imageRes;
            return this;
        }

        public Builder showImageOnLoading(int imageRes) {
            imageOnLoading = imageRes;
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
