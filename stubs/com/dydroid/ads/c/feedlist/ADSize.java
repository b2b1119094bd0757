/*
 * Stand-in for dydroid's (com.dydroid.ads) feed ad size in dp; 0 or less leaves that side to the app.
 */
package com.dydroid.ads.c.feedlist;

public class ADSize {

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
