/*
 * Callbacks for native ads; every event except onError and onTimeOut carries the AdInfo of the
 * channel involved.
 */
package com.fn.sdk.library;

public interface NativeAdListener extends BaseAdListener {

    void onRequest(AdInfo info);

    void onExposure(AdInfo info);

    void onClick(AdInfo info);

    void onClose(AdInfo info);

    void onLoaded(AdInfo info);

    void onError(int errCode, String msg);

    void onTimeOut(int errCode, String msg);
}
