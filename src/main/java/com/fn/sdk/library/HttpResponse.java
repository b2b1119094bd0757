package com.fn.sdk.library;

/**
 * 接口返回：data 的 json 文本与签名
 */
public class HttpResponse {
    private final String jsonStr;
    private final String sign;

    public HttpResponse(String jsonStr, String sign) {
        this.jsonStr = jsonStr;
        this.sign = sign;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public String getSign() {
        return sign;
    }
}
