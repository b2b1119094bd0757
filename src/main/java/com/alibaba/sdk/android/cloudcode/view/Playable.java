/*
 * Common start, pause and stop controls that the GIF and video views in this package implement.
 */
package com.alibaba.sdk.android.cloudcode.view;

public interface Playable {
    void start();

    void pause();

    void stop();
}
