/*
 * Stand-in for GDT's (com.qq.e) native ad events: shown and clicked.
 */
package com.qq.e.ads.nativ;

public interface NativeADEventListener {

    void onADExposed();

    void onADClicked();
}
