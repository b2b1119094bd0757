/*
 * Stand-in for dydroid's (com.dydroid.ads) self-render feed listener; the feed adapter checks for this class
 * to know the SDK is there.
 */
package com.dydroid.ads.c.feedlist;

public interface FeedListNativeADListener {
}
