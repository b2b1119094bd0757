/*
 * Holds the data of one ad record: slot id and type, ad and content ids, version, a loop flag, a
 * style and an interaction type with their resources as JSON strings, cache time, expiry and a
 * countdown. It has no logic beyond getters and setters, so it never checks, parses or converts
 * values. Each field is set on its own, so a caller may leave any of them at its default.
 */
package com.alibaba.sdk.android.cloudcode.cache2;

public class AdRecord {
    /**
     * Starts at -1, not Java's default 0, and stays -1 until setId is called.
     */
    private long id = -1;
    private String adSlotId;
    private String adSlotType;
    private String adId;
    private String contentId;
    private String version;
    /**
     * Explicitly false, so a record is non-looping unless setLoop(true) is called.
     */
    private boolean loop = false;
    private String style;
    /**
     * Kept as a raw string; nothing here parses or validates the JSON, so malformed text is stored
     * as is.
     */
    private String styleResJsonStr;
    private int interactType;
    /**
     * Like styleResJsonStr, stored unparsed, paired with the int interactType.
     */
    private String interactResJsonStr;
    /**
     * Nothing here compares cacheTime with expired or fixes their unit, so an expired value
     * earlier than cacheTime is accepted.
     */
    private long cacheTime;
    private long expired;
    private int countDown;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public void setAdSlotType(String adSlotType) {
        this.adSlotType = adSlotType;
    }

    public String getAdSlotType() {
        return adSlotType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getStyle() {
        return style;
    }

    public void setStyleResJsonStr(String styleResJsonStr) {
        this.styleResJsonStr = styleResJsonStr;
    }

    public String getStyleResJsonStr() {
        return styleResJsonStr;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public int getInteractType() {
        return interactType;
    }

    public void setInteractResJsonStr(String interactResJsonStr) {
        this.interactResJsonStr = interactResJsonStr;
    }

    public String getInteractResJsonStr() {
        return interactResJsonStr;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public long getExpired() {
        return expired;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getCountDown() {
        return countDown;
    }

    @Override
    public String toString() {
        // Null string fields still get quotes and print as 'null', so they look the same as the
        // literal text "null"; numbers and the loop flag print unquoted.
        return "AdRecord{" +
                "id=" + id +
                ", adSlotId='" + adSlotId + '\'' +
                ", adSlotType='" + adSlotType + '\'' +
                ", adId='" + adId + '\'' +
                ", contentId='" + contentId + '\'' +
                ", version='" + version + '\'' +
                ", loop=" + loop +
                ", style='" + style + '\'' +
                ", styleResJsonStr='" + styleResJsonStr + '\'' +
                ", interactType=" + interactType +
                ", interactResJsonStr='" + interactResJsonStr + '\'' +
                ", cacheTime=" + cacheTime +
                ", expired=" + expired +
                ", countDown=" + countDown +
                '}';
    }
}
