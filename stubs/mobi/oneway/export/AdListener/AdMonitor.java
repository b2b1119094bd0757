/*
 * Stand-in for the OneWay SDK's AdMonitor (mobi.oneway.export.AdListener): a full-screen ad's callbacks.
 */
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public interface AdMonitor {

    void onAdReady();

    void onAdShow(String placementId);

    void onAdClick(String placementId);

    void onAdFinish(String placementId, OnewayAdCloseType type, String slotId);

    void onAdClose(String placementId, OnewayAdCloseType type);

    void onSdkError(OnewaySdkError error, String message);
}
