/*
 * Callbacks reporting a rewarded ad's load, reward, click and close per placement id, or an error.
 */
package com.dorrobex.fnads.Ad.Reward;

public interface OnRewardListener {
    void onError(int code, String message, String extra);
    void onLoaded(String placementId);
    void onReward(String placementId);
    void onClosed(String placementId);
    void onClick(String placementId);
}
