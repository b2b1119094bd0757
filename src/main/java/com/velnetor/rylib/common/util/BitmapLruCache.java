/*
 * Keeps bitmaps by string key in an LRU cache whose capacity is counted in bytes.
 */
package com.velnetor.rylib.common.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 位图内存缓存，按位图字节数计算大小
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

    final MemoryCacheUtil outer;
    BitmapLruCache(MemoryCacheUtil cacheUtil,int maxSize) {
        super(maxSize);
        this.outer=cacheUtil;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Example: 100x50 ARGB_8888 gives 400 × 50 = 20000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
