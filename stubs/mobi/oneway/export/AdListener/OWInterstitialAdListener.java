/*
 * Stand-in for the OneWay SDK's OWInterstitialAdListener (mobi.oneway.export.AdListener).
 */
package mobi.oneway.export.AdListener;

public interface OWInterstitialAdListener extends AdMonitor {
}
