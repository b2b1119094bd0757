/*
 * Tracks downloaded resource files by URL in the shared AdRecordDao and stamps each record with
 * server time in seconds from SpConfig. getResources maps URLs to local file paths and refreshes
 * the stamps of the records it uses. saveResources records new downloads, reusing a record for the
 * same URL that is more than a day old and deleting the file it displaced. clearExpired removes
 * the files and records the store reports as stamped before a given time.
 */
package com.alibaba.sdk.android.cloudcode.cache;

import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.cache2.AdRecordDao;
import com.alibaba.sdk.android.cloudcode.cache2.CacheResource;
import com.alibaba.sdk.android.cloudcode.config.SpConfig;
import com.alibaba.sdk.android.logger.ILog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResCache {
    private AdRecordDao store;
    private SpConfig spConfig;
    private ILog logger = CloudCodeLog.getLogger(this);

    public ResCache(AdRecordDao store, SpConfig spConfig) {
        this.store = store;
        this.spConfig = spConfig;
    }

    /**
     * Returns the first record for url whose stamp is more than 86400 seconds behind serverTime.
     * For example, serverTime 200000 and cacheTime 100000 differ by 100000, so that record is
     * returned. A fresher record with the same URL yields null.
     */
    private CacheResource findExpired(List<CacheResource> dbCache, String url, long serverTime) {
        if (dbCache != null && dbCache.size() != 0) {
            for (int i = 0; i < dbCache.size(); i++) {
                //缓存超时，不可用
                if (dbCache.get(i).getUrl().equals(url) && ((serverTime - dbCache.get(i).getCacheTime()) > 86400L) ) {
                    return dbCache.get(i);
                }
            }
        }
        return null;
    }

    /**
     * A failure on one path is logged and the loop continues with the rest.
     */
    private void deleteFiles(List<String> files) {
        if (files != null && files.size() != 0) {
            for (String file : files) {
                try {
                    File f = new File(file);
                    f.delete();
                } catch (Throwable e) {
                    logger.w("delete res file fail", e);
                }
            }
        }
    }

    /**
     * 获取缓存的资源文件
     * @param urls 列表
     * @return 存在 {@link CacheResource} 返回 HashMap
     */
    public HashMap<String, String> getResources(List<String> urls) {
        // When the store returns several records for one URL, only the first goes into the map and
        // gets its stamp refreshed. The skipped ones are still passed back to the store unchanged.
        // A refreshed stamp keeps a used resource out of findExpired and clearExpired.
        List<CacheResource> resources = store.getResourcesByUrls(urls);
        long serverTime = spConfig.getServerTime();
        HashMap<String, String> resMap = new HashMap<>();
        for (CacheResource res : resources) {
            if (resMap.keySet().contains(res.getUrl())) {
                continue;
            }
            resMap.put(res.getUrl(), res.getFile());
            res.setCacheTime(serverTime);
        }
        //更新资源缓存时间
        store.saveResources(resources);
        return resMap;
    }

    /**
     * 删除过期的缓存文件
     * @param serverTime 服务器时间
     */
    public void clearExpired(long serverTime) {
        // serverTime is a cutoff in the same seconds as the cache stamps.
        List<CacheResource> resources = store.getResourcesBefore(serverTime);
        List<String> deleteFiles = new ArrayList<>();
        if (resources == null || resources.size() == 0) {
            return;
        }
        for (int i = 0; i < resources.size(); i++) {
            deleteFiles.add(resources.get(i).getFile());
        }
        // deleteFiles swallows errors, so the records are removed even when a file could not be
        // deleted.
        deleteFiles(deleteFiles);
        store.deleteResources(resources);
    }

    /**
     * cachedUrl maps each URL to the local path of its downloaded file.
     */
    public void saveResources(HashMap<String, String> cachedUrl) {
        List<CacheResource> dbCache = store.getResourcesByUrls( new ArrayList<>(cachedUrl.keySet()));
        List<CacheResource> cacheResources = new ArrayList<>();
        List<String> deletePaths = new ArrayList<>();
        long serverTime = spConfig.getServerTime();
        for (Map.Entry<String, String> cache : cachedUrl.entrySet()) {
            CacheResource replaceEntry = findExpired(dbCache, cache.getKey(), serverTime);
            if (replaceEntry != null) {
                // 可以被替换的资源，替换文件地址，记录要删除的旧文件，存入新的资源信息
                if (!replaceEntry.getFile().equals(cache.getValue())) {
                    deletePaths.add(replaceEntry.getFile());
                    replaceEntry.setFile(cache.getValue());
                }
            } else {
                // 无可替换资源，创建新的资源记录
                replaceEntry = new CacheResource();
                replaceEntry.setUrl(cache.getKey());
                replaceEntry.setFile(cache.getValue());
            }
            // Reused and new records alike are stamped with the current server time.
            replaceEntry.setCacheTime(serverTime);
            cacheResources.add(replaceEntry);
        }
        // 存入资源记录
        store.saveResources(cacheResources);
        // 删除旧资源
        deleteFiles(deletePaths);
    }
}
