/*
 * Carries one report record, built either from an order id, numeric code and message or from an ad
 * info object; whichever fields the chosen constructor skips keep Java defaults until a setter
 * fills them.
 */
package com.fn.sdk.library;

public class ReportData {
    private String orderId;
    private int code;
    private String message;
    private AdInfo adBean;

    /**
     * Leaves adBean null, so getAdBean returns null unless setAdBean is called.
     */
    public ReportData(String orderId, int code, String message) {
        this.orderId = orderId;
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves orderId and message null and code at 0.
     */
    public ReportData(AdInfo bean) {
        this.adBean = bean;
    }

    public AdInfo getAdBean() {
        return adBean;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setAdBean(AdInfo adBean) {
        this.adBean = adBean;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
