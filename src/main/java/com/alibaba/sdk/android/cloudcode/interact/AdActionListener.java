/*
 * Callback handed to AdAction.perform so an interaction can report back.
 */
package com.alibaba.sdk.android.cloudcode.interact;

public interface AdActionListener {
    // action callback
    void onAction(int size, int position);
}
