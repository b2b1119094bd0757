/*
 * Callbacks for a countdown's start, remaining milliseconds and end.
 */
package com.fn.sdk.library;

public interface CountdownListener {

    void onStart();

    void onPending(long millisUntilFinished);

    void onOver();
}
