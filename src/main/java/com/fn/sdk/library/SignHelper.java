/*
 * Builds MD5 request signatures: getSignParam adds a random dynamic key and a millisecond
 * timestamp, then buildMd5Sign drops sign and signType entries, joins the rest as sorted key=value
 * pairs with ampersands, appends the key, hashes as UTF-8 and uppercases the hex.
 */
package com.fn.sdk.library;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SignHelper {

    public static String buildMd5Sign(Map<String, String> map, String key) {
        // Example: {b=2, a=1, sign=x} with key k hashes the string a=1&b=2&key=k.
        return Md5Utils.md5(createLinkString(paraFilter(map)) + "&key=" + key, "UTF-8").toUpperCase();
    }

    /**
     * 除去签名参数
     *
     * @param sArray 签名参数组
     * @return 去掉签名参数后的新签名参数组
     */
    public static Map<String, String> paraFilter(Map<String, String> sArray) {

        Map<String, String> result = new HashMap<String, String>();

        if (sArray == null || sArray.size() <= 0) {
            return result;
        }

        for (String key : sArray.keySet()) {
            String value = sArray.get(key);
            // The match ignores case, so SIGN or signtype are dropped too; the input map itself is
            // not modified.
            if (key.equalsIgnoreCase("sign")
                    || key.equalsIgnoreCase("signType")) {
                continue;
            }
            result.put(key, value);
        }

        return result;
    }

    /**
     * 把数组所有元素排序，并按照“参数=参数值”的模式用“&”字符拼接成字符串
     *
     * @param params 需要排序并参与字符拼接的参数组
     * @return 拼接后字符串
     */
    public static String createLinkString(Map<String, String> params) {

        List<String> keys = new ArrayList<String>(params.keySet());
        // Sorting keys makes the output independent of the map's iteration order, so both sides of
        // a signature build the same string.
        Collections.sort(keys);

        String prestr = "";

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            Object value = params.get(key);

            if (value == null || value == "") {
                continue;
            }

            if (i == keys.size() - 1) {//拼接时，不包括最后一个&字符
                prestr = prestr + key + "=" + value;
            } else {
                prestr = prestr + key + "=" + value + "&";
            }
        }

        return prestr;
    }

    /**
     * 动态生成签名参数
     *
     * @param getParams 参数
     * @return 签名参数
     */
    public static Map<String, String> getSignParam(Map<String, String> getParams) {

        long timeStamp = System.currentTimeMillis();

        Map<String, String> dynamicMap;
        if (getParams == null) {
            dynamicMap = new HashMap<>();
        } else {
            // A given map is modified in place and returned, so the caller's map gains the new
            // entries.
            dynamicMap = getParams;
        }

        // The signing key is the first 16 hex characters of this hyphen-free UUID, which is also
        // sent as dynamicKey; the sign is computed before it is added.
        String uuid = UUID.randomUUID().toString().replace("-", "");

        // 动态key
        dynamicMap.put("dynamicKey", uuid);
        // 时间戳
        dynamicMap.put("timeStamp", String.valueOf(timeStamp));
        // 生成签名
        dynamicMap.put("sign", buildMd5Sign(dynamicMap, uuid.substring(0, 16)));

        return dynamicMap;
    }
}
