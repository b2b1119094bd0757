/*
 * Plain mutable holder pairing a URL with a file string, a cache time and an id; accessors store
 * and return values unchanged, with no validation.
 */
package com.alibaba.sdk.android.cloudcode.cache2;

public class CacheResource {
    private String url;
    private String file;

    private long cacheTime;

    /**
     * Holds -1 until setId assigns another value.
     */
    private long id = -1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public long getCacheTime() {
        return cacheTime;
    }
}
