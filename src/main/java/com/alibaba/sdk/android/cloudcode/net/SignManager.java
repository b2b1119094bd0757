/*
 * Holds the RSA key used to sign request data, starting from the key saved in SpConfig and
 * fetching one through StartRequest when none is present. fetchSignKeyAsync hands the fetch to the
 * supplied executor, and fetchSignKey serializes fetches on lock so a thread skips its fetch when
 * another thread stored a different key while it waited. sign fails while no key is present,
 * reporting the last fetch error if one was recorded. A successful fetch saves the key and may
 * replace the config's start value with a dynamic key, while repeated failures clear the start
 * value.
 */
package com.alibaba.sdk.android.cloudcode.net;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.config.SpConfig;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeErrors;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeException;
import com.alibaba.sdk.android.cloudcode.util.RsaSigner;
import com.alibaba.sdk.android.cloudcode.util.ThrowableFormatter;
import com.alibaba.sdk.android.error.ErrorCode;
import com.alibaba.sdk.android.logger.ILog;

import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class SignManager implements SignService {

    private String rsaKey;

    private SpConfig config;

    private ILog logger = CloudCodeLog.getLogger(this);

    private ExecutorService executor;

    private Object lock = new Object();

    /**
     * Counts consecutive failed fetches and, being static, is shared by all instances; a
     * successful fetch resets it to 0.
     */
    private static int failureCount;

    /**
     * Set by each failed fetch and never cleared, but sign reads it only while no key is present.
     */
    private ErrorCode lastError;

    public SignManager(SpConfig config, ExecutorService executor) {
        rsaKey = config.getSign();
        this.config = config;
        this.executor = executor;
    }

    @Override
    public String sign(String data) throws CloudCodeException {
        // Without a key, the recorded fetch error is thrown if there is one; otherwise the error
        // reports that sign ran before a key was obtained, with a description built from a freshly
        // created exception.
        if (rsaKey == null || rsaKey.isEmpty()) {
            if (lastError != null) {
                throw new CloudCodeException(lastError);
            }
            throw new CloudCodeException(CloudCodeErrors.initOrderError.create(ThrowableFormatter.describeThrowable(new Exception("track"))));
        }
        try {
            return RsaSigner.sign(data, rsaKey);
        } catch (Exception e) {
            logger.w("sign fail", e);
            throw new CloudCodeException(CloudCodeErrors.dataSignFailed.create(ThrowableFormatter.describeThrowable(e)));
        }
    }

    @Override
    public void fetchSignKeyAsync(final Context context) {
        // This check, made without the lock, only avoids scheduling needless work; fetchSignKey
        // makes its own check under the lock.
        if (rsaKey == null || rsaKey.isEmpty()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    fetchSignKey(context);
                }
            });
        }
    }

    @Override
    public void fetchSignKey(Context context) {
        // The key is read before taking the lock. If another thread stored a different key while
        // this one waited, the fetch is skipped; a key still null on both reads, or unchanged,
        // leads to a new fetch.
        final String key = rsaKey;
        synchronized (lock) {
            if (rsaKey != null && !rsaKey.equals(key)) {
                return;
            }
            JSONObject data = null;
            StartRequest startRequest = new StartRequest(context, config.getStartValue());
            try {
                data = startRequest.sendWithRetry();
            } catch (CloudCodeException e) {
                e.printStackTrace();
                logger.w("update sign info fail" + e.getErrorCode());
                lastError = e.getErrorCode();
                failureCount++;
                // The count runs 1, 2, 3 across consecutive failures, so only the third and later
                // ones clear the start value, and the next StartRequest is built with null.
                if (failureCount > 2) {
                    config.setStartValue(null);
                }
                return;
            }
            try {
                // If "rsa" is missing, the previous key is kept and is still saved below.
                rsaKey = data.getString("rsa");
            } catch (JSONException e) {
                logger.w("sign info invalid");
            }
            config.saveSign(rsaKey);
            // dynamicKey replaces the start value only when useDynamicKey is present and true.
            if (data.has("useDynamicKey")) {
                try {
                    if (data.getBoolean("useDynamicKey")) {
                        String newStartValue = data.getString("dynamicKey");
                        config.setStartValue(newStartValue);
                    }
                } catch (JSONException e) {
                    logger.w("start info invalid", e);
                }
            }
            failureCount = 0;
        }
    }

}
