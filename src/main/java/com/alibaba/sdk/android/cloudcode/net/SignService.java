/*
 * Contract for signing request data and for obtaining the signing key either on a background
 * executor or on the calling thread.
 */
package com.alibaba.sdk.android.cloudcode.net;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.error.CloudCodeException;

public interface SignService {

    String sign(String data) throws CloudCodeException;

    void fetchSignKeyAsync(Context context);

    void fetchSignKey(Context context);

}
