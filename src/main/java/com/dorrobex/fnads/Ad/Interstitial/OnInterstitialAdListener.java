/*
 * Callbacks that report an interstitial ad's lifecycle events, each tagged with its placement id.
 */
package com.dorrobex.fnads.Ad.Interstitial;

public interface OnInterstitialAdListener {

    void onLoaded(String placementId);
    void onError(int code, String message, String placementId);
    void onClick(String placementId);
    void onClosed(String placementId);
}
