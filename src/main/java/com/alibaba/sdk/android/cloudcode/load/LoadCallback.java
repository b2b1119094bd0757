/*
 * Result callback for an ad load: onSuccess carries the AdData and onError an ErrorCode.
 */
package com.alibaba.sdk.android.cloudcode.load;

import com.alibaba.sdk.android.error.ErrorCode;

public interface LoadCallback {
    /**
     * 广告加载成功
     */
    void onSuccess(AdData data);

    /**
     * 广告加载失败
     */
    void onError(ErrorCode error);

}
