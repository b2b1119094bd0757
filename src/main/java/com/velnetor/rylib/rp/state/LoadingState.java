/*
 * Mutable flag holder that records whether loading is in progress.
 */
package com.velnetor.rylib.rp.state;

public class LoadingState {
    public boolean loading;
}
