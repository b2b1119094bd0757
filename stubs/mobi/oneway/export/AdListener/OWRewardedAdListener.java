/*
 * Stand-in for the OneWay SDK's OWRewardedAdListener (mobi.oneway.export.AdListener).
 */
package mobi.oneway.export.AdListener;

public interface OWRewardedAdListener extends AdMonitor {
}
