/*
 * Holds the SDK's process-wide state in static fields: the preference-backed settings, the cache
 * database with the two caches built on it, the signing service, and the channel and media
 * identifiers. init wires these in order: settings and store first, then the caches on top of
 * them, then the identifiers, then the sign service, which starts fetching its key in the
 * background. The SDK is marked ready only when no init error has been recorded. Identifier
 * getters throw when init never ran or a value is empty. The object getters log and return null
 * before init, except the sign getter, which falls back to a do-nothing signer.
 */
package com.alibaba.sdk.android.cloudcode;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.cache.AdCache;
import com.alibaba.sdk.android.cloudcode.cache.ResCache;
import com.alibaba.sdk.android.cloudcode.cache2.AdRecordDao;
import com.alibaba.sdk.android.cloudcode.cache2.CacheDatabase;
import com.alibaba.sdk.android.cloudcode.config.SpConfig;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeErrors;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeException;
import com.alibaba.sdk.android.cloudcode.net.SignManager;
import com.alibaba.sdk.android.cloudcode.net.SignService;
import com.alibaba.sdk.android.cloudcode.util.AppUtil;
import com.alibaba.sdk.android.cloudcode.util.ThreadPools;
import com.alibaba.sdk.android.error.ErrorCode;
import com.alibaba.sdk.android.logger.ILog;

import java.util.ArrayList;
import java.util.Map;

public class CloudCodeManager {

    public interface Listener {
        void onReady();

        void onFailed();

        void onLoadStart();

        void onLoadFinish();
    }

    private static ILog logger = CloudCodeLog.getLogger(CloudCodeManager.class);

    private static SpConfig spConfig;
    private static AdCache adCache;
    private static ResCache resCache;

    private static SignService signProvider;
    private static boolean initialized;
    private static Listener listener;

    private static AdRecordDao cacheStore;

    /**
     * Placeholder text that loadConfig replaces; getChannelId and getMediaId compare against it to
     * tell that identifiers were never loaded in this process.
     */
    private static String channelId = "channel id is not config";
    private static String mediaId = "media id is not config";

    /**
     * Stays false until init finishes with no recorded error; setInitError can turn it back off.
     */
    private static boolean ready = false;
    private static ErrorCode initError = null;

    public static void init(Context ctx, String _channelId, String _mediaId) {
        spConfig = new SpConfig(ctx, ThreadPools.getExecutor());
        cacheStore = new CacheDatabase(ctx);
        adCache = new AdCache(cacheStore, spConfig);
        resCache = new ResCache(cacheStore, spConfig);
        // On a repeat call the preferences are released and every cached record is deleted before
        // the identifiers are reloaded.
        if (initialized) {
            spConfig.release();
            cacheStore.deleteAll();
        }
        // May record initError, which decides ready just below.
        loadConfig(ctx, _channelId, _mediaId);
        signProvider = new SignManager(spConfig, ThreadPools.getExecutor());
        // Runs asynchronously, so init returns before the sign key is available.
        signProvider.fetchSignKeyAsync(ctx);
        if (initError == null) {
            ready = true;
        }
    }

    public static void setInitError(ErrorCode errorCode) {
        ready = false;
        initError = errorCode;
    }

    public static boolean isReady() {
        return ready;
    }

    public static ErrorCode getInitError() {
        return initError;
    }

    /**
     * Explicit arguments are used only when both are non-empty; otherwise both identifiers come
     * from app config values under fixed keys. A key whose value is absent or not a String leaves
     * the field unchanged, which is the placeholder on a first run.
     */
    private static void loadConfig(Context ctx, String _channelId, String _mediaId) {
        if (_channelId == null || _channelId.isEmpty() || _mediaId == null || _mediaId.isEmpty()) {
            ArrayList<String> fields = new ArrayList<String>();
            fields.add("com.alibaba.sdk.android.cloudcode.channelId");
            fields.add("com.alibaba.sdk.android.cloudcode.mediaId");
            Map<String, Object> fieldMap = AppUtil.getConfigValues(ctx, fields);
            if (fieldMap.get("com.alibaba.sdk.android.cloudcode.channelId") != null
                    && (fieldMap.get("com.alibaba.sdk.android.cloudcode.channelId") instanceof String)) {

                channelId = (String) fieldMap.get("com.alibaba.sdk.android.cloudcode.channelId");
                // A leading "id=" is stripped once, so "id=123" becomes "123" and "id=" alone
                // becomes empty.
                if (channelId.startsWith("id=")) {
                    channelId = channelId.replaceFirst("id=", "");
                }
            }
            if (fieldMap.get("com.alibaba.sdk.android.cloudcode.mediaId") != null
                    && (fieldMap.get("com.alibaba.sdk.android.cloudcode.mediaId") instanceof String)) {

                mediaId = (String) fieldMap.get("com.alibaba.sdk.android.cloudcode.mediaId");
                if (mediaId.startsWith("id=")) {
                    mediaId = mediaId.replaceFirst("id=", "");
                }
            }
        } else {
            channelId = _channelId;
            if (channelId.startsWith("id=")) {
                channelId = channelId.replaceFirst("id=", "");
            }
            mediaId = _mediaId;
            if (mediaId.startsWith("id=")) {
                mediaId = mediaId.replaceFirst("id=", "");
            }
        }
        // Runs after either branch, so an empty value from config or arguments is caught. A
        // missing config key leaves the placeholder, which passes here but makes getChannelId
        // throw later. If both identifiers fail, the mediaId error below overwrites this one.
        if (channelId == null || channelId.isEmpty()) {
            initError = CloudCodeErrors.channelIdMissing.create("channelId配置错误");
            logger.e("forget config channel Id? ");
        }

        if (mediaId == null || mediaId.isEmpty()) {
            initError = CloudCodeErrors.mediaIdMissing.create("mediaId配置错误");
            logger.e("forget config media Id?");
        }
    }


    /**
     * A placeholder value means loadConfig never ran in this process and is reported as an init
     * failure; an empty value is reported as a missing channelId.
     */
    public static String getChannelId() throws CloudCodeException {
        if ("channel id is not config".equals(channelId)) {
            throw new CloudCodeException(CloudCodeErrors.multiProcessInitFailed.create("请初始化"));
        }
        if (channelId == null || channelId.isEmpty()) {
            throw new CloudCodeException(CloudCodeErrors.channelIdMissing.create("channelId配置错误"));
        }
        return channelId;
    }

    public static String getMediaId() throws CloudCodeException {
        if ("media id is not config".equals(mediaId)) {
            throw new CloudCodeException(CloudCodeErrors.multiProcessInitFailed.create("请初始化"));
        }
        if (mediaId == null || mediaId.isEmpty()) {
            throw new CloudCodeException(CloudCodeErrors.mediaIdMissing.create("mediaId配置错误"));
        }
        return mediaId;
    }

    /**
     * Before init this only logs and returns null, so callers must handle null.
     */
    public static AdCache getAdCache() {
        if (adCache == null) {
            logger.e("getAdCache, Please init CloudCode SDK first");
        }
        return adCache;
    }

    public static ResCache getResCache() {
        if (resCache == null) {
            logger.e("getResCache, Please init CloudCode SDK first");
        }
        return resCache;
    }

    public static SpConfig getSpConfig() {
        if (spConfig == null) {
            logger.e("getSpConfig, Please init CloudCode SDK first");
        }
        return spConfig;
    }

    /**
     * Before init, each call returns a fresh stub whose fetch methods do nothing and whose sign
     * returns an empty string, so callers never get null.
     */
    public static SignService getSignProvider() {
        if (signProvider == null) {
            logger.e("getSign, Please init CloudCode SDK first");
            return new SignService() {
                @Override
                public void fetchSignKeyAsync(Context context) {

                }

                @Override
                public void fetchSignKey(Context context) {

                }

                @Override
                public String sign(String text) throws CloudCodeException {
                    return "";
                }
            };
        }
        return signProvider;
    }

    public static Listener getListener() {
        return listener;
    }


}
