/*
 * Stand-in for dydroid's (com.dydroid.ads) feed ad listener.
 */
package com.dydroid.ads.c.feedlist;

import com.dydroid.ads.c.ADError;

import java.util.List;

public interface FeedListADListener {

    void onAdLoaded(List<ADView> ads);

    void onADError(ADError error);

    void onADExposed(ADView ad);

    void onAdClicked(ADView ad);

    void onAdDismissed(ADView ad);
}
