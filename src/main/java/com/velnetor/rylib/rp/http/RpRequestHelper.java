package com.velnetor.rylib.rp.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class RpRequestHelper {
    public static String sdkVersion = "2.2.0";

    /**
     * 转为表单参数，空值为空串
     */
    public static Map<String, String> buildParams(Map params) {
        Map<String, String> form = new HashMap<String, String>();
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            form.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
        }
        return form;
    }
}
