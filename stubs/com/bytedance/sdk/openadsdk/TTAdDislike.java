/*
 * Stand-in for TT's (com.bytedance.sdk.openadsdk) dislike dialog: here the close control of an express ad.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {

        void onShow();

        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
