/*
 * Carries the fields of a feed request response on top of BaseResponse. These are a dynamic key, a
 * strategy identifier and string, a parallel number, and a list of strategy entries. Each field
 * has a plain getter and setter with no checks, so null strings and lists pass straight through.
 * The nested entry type follows the same pattern, and both types build their toString from every
 * field.
 */
package com.fn.sdk.httpapi.databean.feed;

import com.fn.sdk.library.BaseResponse;

import java.util.List;

public class FeedRequestResponse extends BaseResponse {
    private String dynamicKey;
    private int strategyIdentifier;
    private String strategyStr;
    private int parallelNumber;
    /**
     * Stays null until setStrategyArr is called, and toString then prints it as null.
     */
    private List<StrategyArrDTO> strategyArr;

    public String getDynamicKey() {
        return dynamicKey;
    }

    public void setDynamicKey(String dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public int getStrategyIdentifier() {
        return strategyIdentifier;
    }

    public void setStrategyIdentifier(int strategyIdentifier) {
        this.strategyIdentifier = strategyIdentifier;
    }

    public String getStrategyStr() {
        return strategyStr;
    }

    public void setStrategyStr(String strategyStr) {
        this.strategyStr = strategyStr;
    }

    public int getParallelNumber() {
        return parallelNumber;
    }

    public void setParallelNumber(int parallelNumber) {
        this.parallelNumber = parallelNumber;
    }

    /**
     * Returns the stored list itself rather than a copy, so any change the caller makes to it is
     * seen by this response.
     */
    public List<StrategyArrDTO> getStrategyArr() {
        return strategyArr;
    }

    public void setStrategyArr(List<StrategyArrDTO> strategyArr) {
        this.strategyArr = strategyArr;
    }

    /**
     * orderId is not declared in this class, so it comes from BaseResponse. The list is printed
     * through each element's StrategyArrDTO toString.
     */
    @Override
    public String toString() {
        return "BannerRequestResponse{" +
                "dynamicKey='" + dynamicKey + '\'' +
                ", strategyIdentifier=" + strategyIdentifier +
                ", strategyStr='" + strategyStr + '\'' +
                ", parallelNumber=" + parallelNumber +
                ", strategyArr=" + strategyArr +
                ", orderId=" + orderId +
                '}';
    }

    /**
     * One entry of the strategy list, holding string ids, a secret key and two int flags, each
     * with a plain getter and setter.
     */
    public static class StrategyArrDTO {
        private String appId;
        private String channelIdentifier;
        private String adsId;
        private String thirdAdsId;
        private String thirdAppId;
        /**
         * Separate from the response-level orderId that the outer toString prints.
         */
        private String orderId;
        /**
         * Kept as an int rather than a boolean, so any value, not just 0 or 1, can be stored; the
         * same holds for isLogo.
         */
        private int isTest;
        private String secretKey;
        private int isLogo;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getChannelIdentifier() {
            return channelIdentifier;
        }

        public void setChannelIdentifier(String channelIdentifier) {
            this.channelIdentifier = channelIdentifier;
        }

        public String getAdsId() {
            return adsId;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public String getThirdAdsId() {
            return thirdAdsId;
        }

        public void setThirdAdsId(String thirdAdsId) {
            this.thirdAdsId = thirdAdsId;
        }

        public String getThirdAppId() {
            return thirdAppId;
        }

        public void setThirdAppId(String thirdAppId) {
            this.thirdAppId = thirdAppId;
        }


        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getIsTest() {
            return isTest;
        }

        public void setIsTest(int isTest) {
            this.isTest = isTest;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public int getIsLogo() {
            return isLogo;
        }

        public void setIsLogo(int isLogo) {
            this.isLogo = isLogo;
        }

        /**
         * Writes every field, including secretKey, in declaration order, and the outer toString
         * calls this for each list element.
         */
        @Override
        public String toString() {
            return "StrategyArrDTO{" +
                    "appId='" + appId + '\'' +
                    ", channelIdentifier='" + channelIdentifier + '\'' +
                    ", adsId='" + adsId + '\'' +
                    ", thirdAdsId='" + thirdAdsId + '\'' +
                    ", thirdAppId='" + thirdAppId + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", isTest=" + isTest +
                    ", secretKey='" + secretKey + '\'' +
                    ", isLogo=" + isLogo +
                    '}';
        }
    }
}
