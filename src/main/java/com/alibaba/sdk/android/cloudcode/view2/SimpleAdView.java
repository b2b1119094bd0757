package com.alibaba.sdk.android.cloudcode.view2;

import android.content.Context;

public class SimpleAdView extends LoopAdView {
    public SimpleAdView(Context context, AdViewDelegate delegate) {
        super(context, delegate);
    }
}
