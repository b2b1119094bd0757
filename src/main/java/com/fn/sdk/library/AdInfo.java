package com.fn.sdk.library;

import java.util.HashMap;
import java.util.Map;

/**
 * 策略中的一个广告源：渠道与其三方应用、广告位
 */
public class AdInfo {
    public String channelName;
    public String channelNumber;
    public String adsId;
    public String secretKey;
    public String thirdAppId;
    public String thirdAdsId;
    public String orderId;
    public long timeOut;
    public String userId;
    public String extraInfo;

    public AdInfo(String channelName, String channelNumber, String adsId, String secretKey, String thirdAppId,
                  String thirdAdsId, String orderId, long timeOut) {
        this.channelName = channelName;
        this.channelNumber = channelNumber;
        this.adsId = adsId;
        this.secretKey = secretKey;
        this.thirdAppId = thirdAppId;
        this.thirdAdsId = thirdAdsId;
        this.orderId = orderId;
        this.timeOut = timeOut;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public String getThirdAdsId() {
        return thirdAdsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * 上报用的广告源参数
     */
    public Map<String, String> getMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("channel_number", channelNumber);
        map.put("third_app_id", thirdAppId);
        map.put("third_ads_id", thirdAdsId);
        return map;
    }

    @Override
    public String toString() {
        return "AdInfo{channel=" + channelNumber + ", thirdAppId=" + thirdAppId + ", thirdAdsId=" + thirdAdsId
                + ", orderId=" + orderId + "}";
    }
}
