/*
 * Stand-in for the OneWay SDK's OWSplashAdListener (mobi.oneway.export.AdListener): a splash ad's callbacks.
 */
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewaySdkError;

public interface OWSplashAdListener {

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdFinish();

    void onAdError(OnewaySdkError error, String message);
}
