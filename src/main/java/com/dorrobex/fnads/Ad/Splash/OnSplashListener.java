/*
 * Callbacks for a splash ad's load, exposure, click, close and error events.
 */
package com.dorrobex.fnads.Ad.Splash;

public interface OnSplashListener {
    void onExposure();

    void onAdClicked();

    void onAdClosed();

    void onAdLoaded();

    void onError(int code, String message);
}
