/*
 * Stand-in for dydroid's (com.dydroid.ads) splash listener.
 */
package com.dydroid.ads.c.splash;

import com.dydroid.ads.c.ADError;

public interface SplashADListener {

    void onADLoaded();

    void onADShow();

    void onADExposure();

    void onADClicked();

    void onADSkip();

    void onADDismissed();

    void onADError(ADError error);
}
