/*
 * Adds an AdActionListener to StyledAdView, stored in a protected field so subclasses can pass it
 * on when an ad's interaction runs.
 */
package com.alibaba.sdk.android.cloudcode.view2;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.interact.AdActionListener;

public class InteractiveAdView extends StyledAdView {
    public InteractiveAdView(Context context, AdViewDelegate delegate) {
        super(context, delegate);
    }

    /**
     * Null until setActionListener is called.
     */
    protected AdActionListener actionListener;

    public void setActionListener(AdActionListener listener) {
        actionListener = listener;
    }
}
