/*
 * Lets an ad view take separate handlers for ad clicks and close actions.
 */
package com.alibaba.sdk.android.cloudcode.style;

import android.view.View;

public interface AdClickable {

    void setAdClickListener(View.OnClickListener listener);

    void setAdCloseListener(View.OnClickListener listener);
}
