/*
 * Stand-in for JD's (com.jd.ad.sdk) ad listener.
 */
package com.jd.ad.sdk.imp;

import android.view.View;

public interface JadListener {

    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String msg);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(int code, String msg);

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();
}
