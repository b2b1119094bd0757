/*
 * Stand-in for the AdView core's splash view (com.jalnotra.utils.SpreadView in ad_adview.jar): the view that
 * the splash controller puts in the app's container and the splash adapters fill.
 */
package com.jalnotra.utils;

import android.content.Context;
import android.widget.RelativeLayout;

public class SpreadView extends RelativeLayout {

    public SpreadView(Context context) {
        super(context);
    }
}
