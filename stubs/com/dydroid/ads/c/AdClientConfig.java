/*
 * Stand-in for dydroid's (com.dydroid.ads) SDK settings; the stand-in takes none.
 */
package com.dydroid.ads.c;

public class AdClientConfig {

    public static class Builder {

        public AdClientConfig build() {
            return new AdClientConfig();
        }
    }
}
