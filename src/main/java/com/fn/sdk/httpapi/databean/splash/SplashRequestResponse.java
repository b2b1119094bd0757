/*
 * Holds the server's reply to a splash ad request, adding a dynamic key, a strategy identifier and
 * string, a parallel number and a list of strategy entries on top of BaseResponse. Values are only
 * stored through the setters and read back through the getters, with no validation or derivation.
 * Until set, the int fields read as 0 and the string and list fields read as null. The nested
 * StrategyArrDTO describes one entry of that list.
 */
package com.fn.sdk.httpapi.databean.splash;

import com.fn.sdk.library.BaseResponse;

import java.util.List;

public class SplashRequestResponse extends BaseResponse {
    private String dynamicKey;
    private int strategyIdentifier;
    private String strategyStr;
    /**
     * Stored as given; nothing here ties this count to the size of strategyArr.
     */
    private int parallelNumber;
    /**
     * The getter hands back this same list reference, so a caller that adds or removes entries
     * changes this response's state.
     */
    private List<StrategyArrDTO> strategyArr;


    public String getDynamicKey() {
        return dynamicKey;
    }

    public int getParallelNumber() {
        return parallelNumber;
    }

    public List<StrategyArrDTO> getStrategyArr() {
        return strategyArr;
    }

    public int getStrategyIdentifier() {
        return strategyIdentifier;
    }

    public String getStrategyStr() {
        return strategyStr;
    }

    public void setDynamicKey(String dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public void setParallelNumber(int parallelNumber) {
        this.parallelNumber = parallelNumber;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getStrategyArr.
     */
    public void setStrategyArr(List<StrategyArrDTO> strategyArr) {
        this.strategyArr = strategyArr;
    }

    public void setStrategyIdentifier(int strategyIdentifier) {
        this.strategyIdentifier = strategyIdentifier;
    }

    public void setStrategyStr(String strategyStr) {
        this.strategyStr = strategyStr;
    }

    /**
     * One strategy entry, pairing app and ads ids with third-party ids, an order id, a secret key
     * and two int flags; every field is a plain value with no checks.
     */
    public static class StrategyArrDTO {
        private String appId;
        private String channelIdentifier;
        private String adsId;
        private String thirdAdsId;
        private String thirdAppId;
        private String orderId;
        /**
         * Any int is accepted here and in isLogo; no range is enforced by this class.
         */
        private int isTest;
        private String secretKey;
        private int isLogo;

        public String getAdsId() {
            return adsId;
        }

        public String getAppId() {
            return appId;
        }

        public String getChannelIdentifier() {
            return channelIdentifier;
        }

        public int getIsLogo() {
            return isLogo;
        }

        public int getIsTest() {
            return isTest;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public String getThirdAdsId() {
            return thirdAdsId;
        }

        public String getThirdAppId() {
            return thirdAppId;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setChannelIdentifier(String channelIdentifier) {
            this.channelIdentifier = channelIdentifier;
        }

        public void setIsLogo(int isLogo) {
            this.isLogo = isLogo;
        }

        public void setIsTest(int isTest) {
            this.isTest = isTest;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public void setThirdAdsId(String thirdAdsId) {
            this.thirdAdsId = thirdAdsId;
        }

        public void setThirdAppId(String thirdAppId) {
            this.thirdAppId = thirdAppId;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes even when null, so an unset appId prints
            // as appId='null', while the int fields print bare, e.g. isTest=0.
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

    @Override
    public String toString() {
        // strategyArr is printed through List.toString, which calls StrategyArrDTO.toString on
        // each entry, so nested entries appear inline; a null list prints as strategyArr=null.
        return "SplashRequestResponse{" +
                "dynamicKey='" + dynamicKey + '\'' +
                ", strategyIdentifier=" + strategyIdentifier +
                ", strategyStr='" + strategyStr + '\'' +
                ", parallelNumber=" + parallelNumber +
                ", strategyArr=" + strategyArr +
                ", orderId=" + orderId +
                '}';
    }
}
