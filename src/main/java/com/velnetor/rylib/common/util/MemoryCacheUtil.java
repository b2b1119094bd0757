package com.velnetor.rylib.common.util;

import android.graphics.Bitmap;

/**
 * 位图内存缓存，占用最大内存的八分之一
 */
public class MemoryCacheUtil {
    private final BitmapLruCache cache;

    public MemoryCacheUtil() {
        cache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
    }

    public Bitmap get(String url) {
        return cache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
