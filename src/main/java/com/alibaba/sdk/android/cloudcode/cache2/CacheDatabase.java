/*
 * Keeps cached ad records and their downloaded resource entries in a local SQLite database with
 * two tables, ads and ad_res. Each public operation takes the shared lock, opens the database
 * through the SQLiteOpenHelper, runs one query or batch, and closes the database in a finally
 * block, so no connection is kept between calls. Errors are logged and swallowed: reads return
 * whatever list was built so far, and batched writes skip setTransactionSuccessful so they roll
 * back. An id of -1 marks an object not yet stored; saving inserts it and writes the new row id
 * back into it, while any other id updates that row.
 */
package com.alibaba.sdk.android.cloudcode.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.logger.ILog;

import java.util.ArrayList;
import java.util.List;

public class CacheDatabase extends SQLiteOpenHelper implements AdRecordDao {

    private ILog logger = CloudCodeLog.getLogger(this);

    /**
     * Every public database method synchronizes on this object, so one caller's open, query and
     * close cycle cannot interleave with another's close().
     */
    private Object lock = new Object();

    public CacheDatabase(Context context) {
        // Schema version 1; raising it makes the helper call onUpgrade, which throws away all
        // cached rows.
        super(context, "alicloud_cloudcode.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The loop flag is stored as an INTEGER 0 or 1, and expired and cache_time are INTEGER
            // so the range deletes and queries below compare them numerically.
            db.execSQL("CREATE TABLE ads (id INTEGER PRIMARY KEY,slot_id TEXT,slot_type TEXT,ad_id TEXT,ad_content_id TEXT,ad_version TEXT,loop INTEGER,style TEXT,style_res TEXT,interact_type INTEGER,interact_res TEXT,cache_time INTEGER,count_down INTEGER,expired INTEGER);");
            db.execSQL("CREATE TABLE ad_res (id INTEGER PRIMARY KEY,url TEXT,file TEXT,status INTEGER,current INTEGER,cache_time INTEGER,total INTEGER);");
        } catch (Exception e) {
            // A failed create is only logged, so later reads fail inside their own catch blocks
            // and return empty lists.
            logger.w("create db fail", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is migrated: any version change drops both tables and recreates them empty.
        if (oldVersion != newVersion) {
            clearAll(db);
        }
    }

    private void clearAll(SQLiteDatabase db) {
        try {
            // Drop and recreate run as one transaction. Because onCreate catches its own
            // exceptions, only a failed DROP reaches the catch here and leaves the transaction
            // unmarked.
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS ads;");
            db.execSQL("DROP TABLE IF EXISTS ad_res;");
            onCreate(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.w("cleanAll db fail", e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<AdRecord> queryBySlotId(String slotId) {
        // Maps every ads row whose slot_id equals slotId into an AdRecord, column by column. The
        // result is empty when nothing matches or the read fails.
        synchronized (lock) {
            List<AdRecord> list = new ArrayList<AdRecord>();
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = getReadableDatabase();
                cursor = db.query("ads", null, "slot_id = ? ", new String[]{slotId}, null,
                        null, null);
                // The getCount check is needed because the do-while reads a row before it tests
                // moveToNext, and that would fail on an empty cursor.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        AdRecord record = new AdRecord();
                        record.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        record.setAdSlotId(cursor.getString(cursor.getColumnIndex("slot_id")));
                        record.setAdSlotType(cursor.getString(cursor.getColumnIndex("slot_type")));
                        record.setAdId(cursor.getString(cursor.getColumnIndex("ad_id")));
                        record.setContentId(cursor.getString(cursor.getColumnIndex("ad_content_id")));
                        record.setVersion(cursor.getString(cursor.getColumnIndex("ad_version")));
                        // Any nonzero stored value reads as true, matching the 1 or 0 that saveAds
                        // writes.
                        record.setLoop(cursor.getInt(cursor.getColumnIndex("loop")) != 0);
                        record.setStyle(cursor.getString(cursor.getColumnIndex("style")));
                        record.setStyleResJsonStr(cursor.getString(cursor.getColumnIndex("style_res")));
                        record.setInteractType(cursor.getInt(cursor.getColumnIndex("interact_type")));
                        record.setInteractResJsonStr(cursor.getString(cursor.getColumnIndex("interact_res")));
                        record.setCacheTime(cursor.getLong(cursor.getColumnIndex("cache_time")));
                        record.setCountDown(cursor.getInt(cursor.getColumnIndex("count_down")));
                        record.setExpired(cursor.getLong(cursor.getColumnIndex("expired")));
                        list.add(record);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                logger.w("read ad from db fail ", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            // Logging runs after the finally, so the count shows only the rows read before any
            // failure.
            logger.d("get ad for " + slotId + ", count : " + list.size());
            for (AdRecord record : list) {
                logger.d(record.toString());
            }
            return list;
        }
    }


    @Override
    public void insert(AdRecord record) {
        // Wrapping the single record in a list reuses saveAds, including its insert-or-update
        // choice and the id write-back into the caller's object.
        List<AdRecord> records = new ArrayList<AdRecord>();
        records.add(record);
        logger.d("insert " + record.toString());
        saveAds(records);
    }

    public void saveAds(List<AdRecord> records) {
        synchronized (lock) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                // All records are written in one transaction, so an exception on any record
                // discards the whole batch.
                db.beginTransaction();
                for (AdRecord record : records) {
                    ContentValues values = new ContentValues();
                    values.put("ad_id", record.getAdId());
                    values.put("ad_content_id", record.getContentId());
                    values.put("ad_version", record.getVersion());
                    values.put("loop", record.isLoop() ? 1 : 0);
                    values.put("slot_id", record.getAdSlotId());
                    values.put("slot_type", record.getAdSlotType());
                    values.put("style", record.getStyle());
                    values.put("style_res", record.getStyleResJsonStr());
                    values.put("interact_type", record.getInteractType());
                    values.put("interact_res", record.getInteractResJsonStr());
                    values.put("cache_time", record.getCacheTime());
                    values.put("count_down", record.getCountDown());
                    values.put("expired", record.getExpired());
                    // For example, a new record with id -1 is inserted and gets row id 7, so the
                    // next save of the same object updates row 7. If db.insert fails it returns
                    // -1, and the record stays marked as unsaved.
                    if (record.getId() != -1) {
                        db.update("ads", values, "id = ?", new String[]{String.valueOf(record.getId())});
                    } else {
                        long rowId = db.insert("ads", null, values);
                        record.setId(rowId);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                logger.w("insert ad record fail ", e);
            } finally {
                if (db != null) {
                    // endTransaction without a prior setTransactionSuccessful rolls back. The null
                    // check covers the case where getWritableDatabase threw before any transaction
                    // began.
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    @Override
    public void deleteExpired(long currentTime) {
        synchronized (lock) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                // The comparison is strict. With currentTime 1000, a row with expired 999 is
                // deleted and one with 1000 is kept. The time is bound as text, but the column's
                // INTEGER affinity makes SQLite compare the two as numbers.
                int deleted = db.delete("ads", "expired < ?", new String[]{Long.toString(currentTime)});
                logger.d("delete expired record " + deleted + " currentTIme " + currentTime);
            } catch (Exception e) {
                logger.w("delete ad record fail ", e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    @Override
    public void deleteAll() {
        synchronized (lock) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                // Both tables are emptied and the schema is kept. The two deletes do not share a
                // transaction, so if the second fails, the first stays applied.
                db.delete("ads", null, null);
                db.delete("ad_res", null, null);
            } catch (Exception e) {
                logger.w("delete all fail ", e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    @Override
    public List<CacheResource> getResourcesBefore(long cacheTime) {
        synchronized (lock) {
            List<CacheResource> list = new ArrayList<CacheResource>();
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = getReadableDatabase();
                cursor = db.query("ad_res", null, "cache_time < ?", new String[]{Long.toString(cacheTime)},
                        null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        CacheResource resource = new CacheResource();
                        resource.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        resource.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                        resource.setFile(cursor.getString(cursor.getColumnIndex("file")));
                        resource.setCacheTime(cursor.getLong(cursor.getColumnIndex("cache_time")));
                        list.add(resource);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                logger.w("read res from db fail ", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return list;
        }
    }

    @Override
    public List<CacheResource> getResourcesByUrls(List<String> urls) {
        Cursor cursor = null;
        // A null or empty list returns at once, without taking the lock or opening the database,
        // and so never builds the invalid clause "url in ()".
        if (urls == null || urls.size() == 0) {
            return new ArrayList<CacheResource>();
        }
        synchronized (lock) {
            List<CacheResource> list = new ArrayList<CacheResource>();
            SQLiteDatabase db = null;
            try {
                db = getReadableDatabase();
                // one bound placeholder per url
                StringBuilder sb = new StringBuilder("url in (");
                // Builds one placeholder per url. For three urls the clause becomes "url in (?, ?,
                // ?)".
                for (int i = 0; i < urls.size(); i++) {
                    sb.append("?");
                    if (i != urls.size() - 1) {
                        sb.append(", ");
                    }
                }
                sb.append(")");
                String where = sb.toString();
                // The urls are bound in list order. A repeated url only repeats a value inside IN,
                // so each matching row is still returned once. A list longer than SQLite's
                // bound-parameter limit throws, which is caught here and yields an empty list.
                cursor = db.query("ad_res", null, where, urls.toArray(new String[0]),
                        null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        CacheResource resource = new CacheResource();
                        resource.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        resource.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                        resource.setFile(cursor.getString(cursor.getColumnIndex("file")));
                        resource.setCacheTime(cursor.getLong(cursor.getColumnIndex("cache_time")));
                        list.add(resource);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                logger.w("read res from db fail ", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return list;
        }
    }

    @Override
    public void saveResources(List<CacheResource> resources) {
        synchronized (lock) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                db.beginTransaction();
                // Same insert-or-update rule as saveAds, keyed on id -1, inside one transaction,
                // so one failure discards the whole batch.
                for (CacheResource resource : resources) {
                    ContentValues values = new ContentValues();
                    values.put("url", resource.getUrl());
                    values.put("file", resource.getFile());
                    values.put("cache_time", resource.getCacheTime());
                    if (resource.getId() != -1) {
                        db.update("ad_res", values, "id = ?", new String[]{String.valueOf(resource.getId())});
                    } else {
                        long rowId = db.insert("ad_res", null, values);
                        resource.setId(rowId);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                logger.w("insert res record fail ", e);
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    @Override
    public void deleteResources(List<CacheResource> resources) {
        synchronized (lock) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                db.beginTransaction();
                for (CacheResource resource : resources) {
                    // Rows are matched by id alone. A resource whose id is still -1 matches no
                    // row, and its url and file are ignored.
                    db.delete("ad_res", "id = ? ", new String[]{String.valueOf(resource.getId())});
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                logger.w("delete res record fail ", e);
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }
}
