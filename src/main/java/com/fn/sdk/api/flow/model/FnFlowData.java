/*
 * Holds one feed ad view and forwards render and destroy to it only when it is a
 * NativeExpressADView. For a null view or any other view type, both calls do nothing.
 */
package com.fn.sdk.api.flow.model;

import android.view.View;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * 类名: 信息流广告
 */
public class FnFlowData {
    private View views;

    public View getViews() {
        return views;
    }

    public void onDestroy() {
        if (views != null) {
            if (views instanceof NativeExpressADView) {
                ((NativeExpressADView) views).destroy();
            }
        }
    }

    public void render() {
        if (views != null) {
            if (views instanceof NativeExpressADView) {
                ((NativeExpressADView) views).render();
            }
        }
    }

    public void setViews(View view) {
        this.views = view;
    }
}
