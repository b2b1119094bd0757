/*
 * Downloads one URL into a "CloudCode" folder under the app's cache directory through HttpClient.
 * Any HttpException is mapped to a CloudCodeException carrying one of the three system error
 * codes, with the URL in the detail text.
 */
package com.alibaba.sdk.android.cloudcode.net;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.error.CloudCodeErrors;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeException;
import com.alibaba.sdk.android.cloudcode.util.ThrowableFormatter;

import java.io.File;
import java.net.SocketTimeoutException;

public class CacheFileRequest {

    private Context context;
    private String url;

    public CacheFileRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public File downloadToCache() throws CloudCodeException {
        HttpClient httpClient = new HttpClient(url);
        try {
            // Resolved against the Context's cache directory on each call, so files go to
            // app-private storage.
            File cacheDir = new File(context.getCacheDir(), "CloudCode");
            return httpClient.download(cacheDir);
        } catch (HttpException e) {
            Throwable underlyingError = e.getUnderlyingError();
            // getUnderlyingError returns the exception itself when the server sent a status code,
            // and the wrapped cause otherwise. For example, a 404 reply goes to the HttpException
            // branch and gives the detail "url:…, code:404, error:…". A socket timeout becomes
            // requestTimeout, and any other cause becomes requestError.
            if (underlyingError instanceof SocketTimeoutException) {
                throw new CloudCodeException(CloudCodeErrors.requestTimeout.create("url:" + url));
            } else if (underlyingError instanceof HttpException) {
                throw new CloudCodeException(CloudCodeErrors.serverConfigError.create(
                        "url:" + url + ", code:" + e.getHttpCode() + ", error:" + e.getResponseMessage()));
            } else {
                throw new CloudCodeException(CloudCodeErrors.requestError.create(
                        "url:" + url + ", " + ThrowableFormatter.describeThrowable(underlyingError)));
            }
        }
    }
}
