/*
 * Declares the storage operations for cached ad records and their resources: lookup by slot, URL
 * or time, insertion, and deletion of expired or all records.
 */
package com.alibaba.sdk.android.cloudcode.cache2;

import java.util.List;

public interface AdRecordDao {
    List<AdRecord> queryBySlotId(String adSlotId);

    List<CacheResource> getResourcesByUrls(List<String> urls);

    // 插入广告数据
    void insert(AdRecord advertisement);

    //  删除过期广告数据
    void deleteExpired(long currentTime);


    //  删除所有广告数据
    void deleteAll();

    List<CacheResource> getResourcesBefore(long time);

    void deleteResources(List<CacheResource> resources);

    void saveResources(List<CacheResource> resources);
}
