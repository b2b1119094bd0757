/*
 * Three setters through which a splash view takes click listeners for the ad, the jump action and
 * the time-over event.
 */
package com.alibaba.sdk.android.cloudcode.style.splash;

import android.view.View;

public interface SplashAdListeners {
    void setAdClickListener(View.OnClickListener adClickListener);

    void setAdJumpListener(View.OnClickListener jumpListener);

    void setAdTimeOverListener(View.OnClickListener timeOverListener);
}
