package com.fn.sdk.library;

/**
 * 接口返回数据的基类
 */
public class BaseResponse {
    protected String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
