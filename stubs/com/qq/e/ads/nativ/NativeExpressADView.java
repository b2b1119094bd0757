/*
 * Stand-in for GDT's (com.qq.e) native express ad view: one placeholder ad that render() fills (onRenderSuccess);
 * exposure once it is on screen, a click on it is onADClicked, its close onADClosed.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import placeholder.AdPlaceholder;

public class NativeExpressADView extends FrameLayout {

    private final AdPlaceholder placeholder;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, final NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 300));
        placeholder = new AdPlaceholder(context, "GDT", posId, new AdPlaceholder.Callback() {
            public void onShow() {
                listener.onADExposure(NativeExpressADView.this);
            }

            public void onClick() {
                listener.onADClicked(NativeExpressADView.this);
            }

            public void onClose(boolean played) {
                listener.onADClosed(NativeExpressADView.this);
            }
        });
    }

    public void render() {
        addView(placeholder.view());
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
