package com.alibaba.sdk.android.cloudcode.view;

public interface Playable {
    void start2();

    void pause();

    void stop2();
}
