/*
 * Stand-in for the OneWay SDK's AdType (mobi.oneway.export.enums): the kinds of ad a source serves.
 */
package mobi.oneway.export.enums;

public enum AdType {
    splash, rewarded, interstitial, interstitialimage, interactive, feed
}
