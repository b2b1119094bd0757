/*
 * Writes ad data for a slot into a record store and deletes records whose expiry has passed the
 * given server time. Before writing, it looks for a stored record in the slot with the same ad id
 * and content id; if one exists, its fields are filled, otherwise a new record is used. The cache
 * time comes from the server clock but is kept strictly increasing through a static counter shared
 * by all instances.
 */
package com.alibaba.sdk.android.cloudcode.cache;

import com.alibaba.sdk.android.cloudcode.cache2.AdRecord;
import com.alibaba.sdk.android.cloudcode.cache2.AdRecordDao;
import com.alibaba.sdk.android.cloudcode.config.SpConfig;
import com.alibaba.sdk.android.cloudcode.load.AdData;

import java.util.List;

public class AdCache {
    private SpConfig clock;
    private AdRecordDao store;
    /**
     * Last cache time handed out, shared by all instances, so every stamp is greater than the one
     * before.
     */
    private static long lastStamp = 0;

    public AdCache(AdRecordDao store, SpConfig clock) {
        this.store = store;
        this.clock = clock;
    }

    public void clearExpired(long serverTime) {
        store.deleteExpired(serverTime);
    }

    public void cacheAd(String slotId, AdData adData) {
        List<AdRecord> dbAd = store.queryBySlotId(slotId);
        // Null when no record in the slot matches both ids.
        AdRecord newAd = findEntry(dbAd, adData);
        if (newAd == null) {
            newAd = new AdRecord();
        }
        //缓存字段
        newAd.setAdSlotId(slotId);
        newAd.setAdSlotType(adData.getStyle().getAdSlotType().key);
        newAd.setAdId(adData.getAdId());
        newAd.setContentId(adData.getContentId());
        newAd.setVersion(adData.getVersion());
        newAd.setLoop(adData.isLoop());
        newAd.setCountDown(adData.getCountDown());
        newAd.setStyleResJsonStr(adData.getStyle().toJson());
        newAd.setStyle(adData.getStyle().getStyle());
        newAd.setInteractType(adData.getInteraction().getType().code);
        newAd.setInteractResJsonStr(adData.getInteraction().toJson());
        newAd.setExpired(adData.getExpired());

        long newStamp = 0;
        long serverTime = clock.getServerTime();
        // 保证缓存时间严格递增
        if (serverTime > lastStamp) {
            newStamp = serverTime;
        } else {
            // Server time not ahead: with lastStamp 1000 and serverTime 1000, the stamp becomes
            // 1001.
            newStamp = lastStamp + 1;
        }
        lastStamp = newStamp;

        newAd.setCacheTime(lastStamp);
        store.insert(newAd);
    }

    private AdRecord findEntry(List<AdRecord> dbEntries, AdData newCache) {
        for (AdRecord record : dbEntries) {
            // Ad ids are compared with equals, while content ids go through objectsEqual, so two
            // null content ids match.
            if (record.getAdId().equals(newCache.getAdId()) && objectsEqual(record.getContentId(), newCache.getContentId())) {
                return record;
            }
        }
        return null;
    }

    public static boolean objectsEqual(Object a, Object b) {
        // True when both are null or the same reference; a null a with a non-null b gives false.
        return (a == b) || (a != null && a.equals(b));
    }
}
