/*
 * Media kinds; each MediaItem subclass passes its own constant.
 */
package com.alibaba.sdk.android.cloudcode.media;

public enum MediaType {
    IMAGE, GIF, VIDEO
}
