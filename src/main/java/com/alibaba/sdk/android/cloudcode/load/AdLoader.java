/*
 * Loads one ad for a slot: loadAd runs the request on the calling thread, validating the slot,
 * fetching and parsing the promotion response, caching the parsed ad and downloading missing
 * non-video media, then reports onSuccess or onError to the listener. After a successful fetch, a
 * task on the executor downloads every missing media item, videos included, when on Wi-Fi, and
 * then runs periodic cache cleanup. Both media passes share mediaStore, which maps source URLs to
 * local file paths. Instances are created through AdLoaderBuilder.
 */
package com.alibaba.sdk.android.cloudcode.load;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.cache.AdCache;
import com.alibaba.sdk.android.cloudcode.cache.ResCache;
import com.alibaba.sdk.android.cloudcode.config.SpConfig;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeErrors;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeException;
import com.alibaba.sdk.android.cloudcode.net.CacheFileRequest;
import com.alibaba.sdk.android.cloudcode.net.PromotionRequest;
import com.alibaba.sdk.android.cloudcode.media.MediaItem;
import com.alibaba.sdk.android.cloudcode.media.MediaType;
import com.alibaba.sdk.android.cloudcode.util.AppUtil;
import com.alibaba.sdk.android.cloudcode.util.LoadRecord;
import com.alibaba.sdk.android.logger.ILog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class AdLoader {
    private ILog logger = CloudCodeLog.getLogger(this);

    private Context context;
    private AdSlot slot;
    private AdCache adCache;
    private ResCache mediaStore;
    private SpConfig cleaner;
    private LoadRecord loadRecord;
    private LoadCallback listener;
    private ExecutorService executor;

    private AdLoader(AdLoaderBuilder builder) {
        this.context = builder.context;
        this.slot = builder.slot;
        this.adCache = builder.adCache;
        this.listener = builder.listener;
        this.mediaStore = builder.mediaStore;
        this.executor = builder.executor;
        this.cleaner = builder.cleaner;
        this.loadRecord = builder.loadRecord;
    }

    /**
     * Sends the promotion request with retries, parses the reply for the slot's type, and stores
     * the ad in adCache under the slot id before returning it. A parse failure throws before
     * cacheAd, so nothing is cached for malformed data.
     */
    private AdData fetchAd(Context context, AdSlot slot) throws CloudCodeException {

        PromotionRequest promotionRequest = new PromotionRequest(context, slot.slotId, slot.slotType.key, loadRecord);
        JSONObject result = promotionRequest.sendWithRetry();
        AdData adData = AdData.parse(slot.slotType, result);
        adCache.cacheAd(slot.slotId, adData);

        return adData;
    }


    /**
     * Points each media item at a local file before success is reported. Items already in
     * mediaStore whose file is still usable reuse that path, missing non-video items are
     * downloaded synchronously, and only the new downloads are written back to mediaStore at the
     * end.
     */
    private void prepareMedia(AdData adData) throws CloudCodeException {
        // 判断物料文件是否存在
        List<MediaItem> medias = adData.getStyle().getMaterials();
        if (medias == null || medias.size() == 0) {
            return;
        }
        ArrayList<String> sources = new ArrayList<>();
        for (MediaItem item : medias) {
            sources.add(item.getSource());
        }

        HashMap<String, String> localMedia = mediaStore.getResources(sources);
        HashMap<String, String> downloadRecord = new HashMap<>();
        for (MediaItem item : medias) {
            String localPath = localMedia.get(item.getSource());
            boolean localMediaFileValid;
            // A recorded path is reused only if the file still exists and is readable, so a
            // deleted or unreadable file is downloaded again as if it had never been cached.
            if (localPath != null) {
                File file = new File(localPath);
                localMediaFileValid = file.exists() && file.canRead();
            } else {
                localMediaFileValid = false;
            }
            if (!localMediaFileValid) { // not found media file or not valid
                if (item.getType() != MediaType.VIDEO) { // videos are not downloaded here
                    CacheFileRequest cacheFileRequest = new CacheFileRequest(context, item.getSource());
                    // The download time in milliseconds is recorded per source URL in loadRecord
                    // when one was supplied.
                    long startTime = System.currentTimeMillis();
                    File cacheFile = cacheFileRequest.downloadToCache();
                    long costTime = System.currentTimeMillis() - startTime;
                    if (loadRecord != null) {
                        loadRecord.putMark(item.getSource(), costTime);
                    }
                    downloadRecord.put(item.getSource(), cacheFile.getAbsolutePath());
                    localPath = cacheFile.getAbsolutePath();
                    logger.d("download local " + localPath + " for " + item.getSource());
                } // end if cache
            } else {
                logger.d("use local " + localPath + " for " + item.getSource());
            }
            // For a video with no usable copy, localPath stays as the store returned it, possibly
            // null; cacheAd downloads it later on Wi-Fi.
            item.setFile(localPath);
        }

        // update key sources
        mediaStore.saveResources(downloadRecord); // put saved resource
    }

    /**
     * Any CloudCodeException from validation, fetch, parse or media preparation goes to onError
     * with its code. Exceptions thrown by onSuccess itself are only logged, so they cannot turn a
     * success into an error callback.
     */
    private void requestAd() {
        AdData adData = null;
        try {

            /**
             * 流程：
             * 1. 检查广告位有效性
             * 2. 拉取广告数据并进行解析
             * 3. 缓存必要数据
             * 4. 通知广告位成功结果
             * 5. 异步缓存广告资讯及媒体素材
             * 6. 缓存清理
             */
            // check slot
            validateSlot();
            // api:promotion
            adData = fetchAd(context, slot);
            // cache essential resource
            prepareMedia(adData);

            // callback
            try {
                if (listener != null) {
                    listener.onSuccess(adData);
                }
            } catch (Throwable e) {
                logger.w("success callback catch exception", e);
            }

        } catch (CloudCodeException e) {
            if (listener != null) {
                listener.onError(e.getErrorCode());
            }
        }

        // adData is assigned as soon as fetchAd returns, so the background task still runs when
        // prepareMedia failed and onError was already sent. It does not run when validation, fetch
        // or parse failed.
        if (adData != null) {
            final AdData data = adData;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // cache media and ads
                    try {
                        // cache ad details
                        cacheAd(data);
                    } catch (CloudCodeException e) {
                        logger.w("cache ad error", e);
                    }
                    // clean
                    if (cleaner.shouldClean()) {
                        cleaner.markCleaned();
                        adCache.clearExpired(cleaner.getServerTime());
                        // clear expired media cache
                        mediaStore.clearExpired(cleaner.getServerTime() - 30 * 86400);
                    }

                }
            });
        }
    }

    /**
     * The Wi-Fi-only counterpart of prepareMedia downloads every missing item, videos included,
     * and records it in mediaStore. It never calls setFile, so the AdData already delivered to the
     * listener is not updated.
     */
    private void cacheAd(AdData adData) throws CloudCodeException {
        // only cache on wifi
        if (!AppUtil.isWifi(context)) {
            logger.d("not wifi, not cache");
            return;
        }
        // 判断物料文件是否存在
        List<MediaItem> medias = adData.getStyle().getMaterials();
        if (medias == null || medias.size() == 0) {
            return;
        }
        ArrayList<String> sources = new ArrayList<>();
        for (MediaItem item : medias) {
            sources.add(item.getSource());
        }

        HashMap<String, String> localMedia = mediaStore.getResources(sources);
        HashMap<String, String> downloadRecord = new HashMap<>();
        for (MediaItem item : medias) {
            String localPath = localMedia.get(item.getSource());
            boolean localMediaFileValid;
            if (localPath != null) {
                File file = new File(localPath);
                localMediaFileValid = file.exists() && file.canRead();
            } else {
                localMediaFileValid = false;
            }
            if (!localMediaFileValid) { // not found media file or not valid
                CacheFileRequest cacheFileRequest = new CacheFileRequest(context, item.getSource());
                File cacheFile = cacheFileRequest.downloadToCache();
                downloadRecord.put(item.getSource(), cacheFile.getAbsolutePath());
            }
        }

        // update key sources
        mediaStore.saveResources(downloadRecord); // put saved resource
    }

    /**
     * Rejects a null slot, a null or empty id, and a null or UNKNOWN type with an adSlotError
     * before any network request is made.
     */
    private void validateSlot() throws CloudCodeException {
        if (slot == null) {
            throw new CloudCodeException(CloudCodeErrors.adSlotError.create("slot is null"));
        }
        if (slot.slotId == null || slot.slotId.isEmpty()) {
            throw new CloudCodeException(CloudCodeErrors.adSlotError.create("slot id is empty"));
        }
        if (slot.slotType == null || slot.slotType == AdSlotType.UNKNOWN) {
            throw new CloudCodeException(CloudCodeErrors.adSlotError.create("slot type is unknown"));
        }
    }


    /**
     * Blocks the caller until the request, parsing and non-video downloads finish and the listener
     * has been called. Only the cache-and-clean task runs on the executor.
     */
    public void loadAd() {
        requestAd();
    }


    /**
     * build() checks nothing: adCache, mediaStore, cleaner and executor are dereferenced without
     * null checks, while listener and loadRecord may be left unset.
     */
    public static class AdLoaderBuilder {
        private Context context;
        private AdSlot slot;
        private AdCache adCache;
        private ResCache mediaStore;
        private SpConfig cleaner;
        private LoadRecord loadRecord;
        private LoadCallback listener;
        private ExecutorService executor;

        public AdLoaderBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public AdLoaderBuilder setSlot(AdSlot slot) {
            this.slot = slot;
            return this;
        }

        public AdLoaderBuilder setAdCache(AdCache adCache) {
            this.adCache = adCache;
            return this;
        }

        public AdLoaderBuilder setMediaStore(ResCache mediaStore) {
            this.mediaStore = mediaStore;
            return this;
        }

        public AdLoaderBuilder setCleaner(SpConfig cleaner) {
            this.cleaner = cleaner;
            return this;
        }

        public AdLoaderBuilder setListener(LoadCallback listener) {
            this.listener = listener;
            return this;
        }

        public AdLoaderBuilder setRecord(LoadRecord loadRecord) {
            this.loadRecord = loadRecord;
            return this;
        }

        public AdLoaderBuilder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
