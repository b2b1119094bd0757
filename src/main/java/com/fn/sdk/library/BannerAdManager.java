/*
 * Sends banner ad traffic to the SDK's HTTP API: request fetches an ad for an ads_id once the SDK
 * is initialized, and the report methods post exposure, error, click and request events. Each
 * method builds a parameter map, signs it with SignHelper.getSignParam and posts it to a path
 * resolved by ApiEndpoints.getApiUrl. Only request passes a callback to HttpUtils.post; the report
 * methods pass null, so their replies reach no caller. report maps a numeric state to the matching
 * report method.
 */
package com.fn.sdk.library;

import android.content.Context;
import android.util.Log;

import com.fn.sdk.config.FnConfig;
import com.fn.sdk.httpapi.databean.banner.BannerRequestResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 横幅广告请求与上报
 */
public class BannerAdManager {
    /**
     * 1：上报成功，2上报失败，3上报点击，4上报请求
     */
    public static final int REPORT_EXPOSURE = 1, REPORT_ERROR = 2, REPORT_CLICK = 3, REPORT_REQUEST = 4;

    /**
     * 处理 sendError
     *
     * @param order_id   广告订单号信息
     * @param code       错误编码
     * @param error_info 错误信息
     */
    public static void sendError(String order_id, int code, String error_info) {
        String url = ApiEndpoints.getApiUrl("/banner/error");
        Map<String, String> mapParams = new HashMap<>();
        // The code is sent as its decimal string, e.g. 404 becomes "404"; order_id and err_info
        // are put as given, null included.
        mapParams.put("code", String.valueOf(code));
        mapParams.put("order_id", order_id);
        mapParams.put("err_info", error_info);
        HttpUtils.post(url, SignHelper.getSignParam(mapParams), null);
    }

    /**
     * 处理 success
     *
     * @param adinfo 广告模型
     */
    public static void reportSuccess(AdInfo adinfo) {
        String url = ApiEndpoints.getApiUrl("/banner/success");
        Map<String, String> mapParams;
        // A null ad still produces a post, with an empty signed map, so the event is sent without
        // ad fields.
        if (adinfo == null) {
            mapParams = new HashMap<>();
        } else {
            mapParams = adinfo.getMapParams();
            // order_id is put on top of the ad's own parameters and replaces any order_id key
            // already in that map.
            mapParams.put("order_id", adinfo.getOrderId());
        }
        HttpUtils.post(url, SignHelper.getSignParam(mapParams), null);
    }

    /**
     * 处理 request
     *
     * @param adinfo 广告模型
     */
    public static void reportRequest(AdInfo adinfo) {
        String url = ApiEndpoints.getApiUrl("/banner/request");
        Map<String, String> mapParams;
        if (adinfo == null) {
            mapParams = new HashMap<>();
        } else {
            mapParams = adinfo.getMapParams();
            mapParams.put("order_id", adinfo.getOrderId());
        }
        HttpUtils.post(url, SignHelper.getSignParam(mapParams), null);
    }

    /**
     * 上报信息
     *
     * @param state 广告上报状态{@link #REPORT_EXPOSURE}:成功,{@link #REPORT_ERROR}:失败,{@link #REPORT_CLICK}:点击,{@link #REPORT_REQUEST}:请求
     * @param rel   上报信息
     */
    public static void report(int state, ReportData rel) {
        // Unknown states match no case and do nothing; for the four known states rel must be
        // non-null, since every branch reads from it. For example, state 2 sends rel's order id,
        // code and message to sendError.
        switch (state) {
            case REPORT_EXPOSURE:
                reportSuccess(rel.getAdBean());
                break;
            case REPORT_ERROR:
                sendError(rel.getOrderId(), rel.getCode(), rel.getMessage());
                break;
            case REPORT_CLICK:
                reportClick(rel.getAdBean());
                break;
            case REPORT_REQUEST:
                reportRequest(rel.getAdBean());
                break;
        }
    }

    /**
     * 请求广告
     *
     * @param ctx          上下文
     * @param ads_id       广告ID
     * @param requestCover 请求监听回调
     */
    public static void request(Context ctx, String ads_id, RequestCallback<BannerRequestResponse> requestCover) {
        // This check comes first so that no network call is made before initialization; the
        // callback receives code 102 with the same message, and a null callback means the failure
        // is only logged.
        if (FnConfig.config() == null || !FnConfig.config().getIsInitializeSkd()) {
            Log.e("init error", "sdk 未正常初始化");
            if (requestCover != null) {
                requestCover.onError(102, "sdk 未正常初始化");
            }
            return;
        }
        String app_id = FnConfig.config().getAppId();
        String url = ApiEndpoints.getApiUrl("/banner");
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("app_id", app_id);
        mapParams.put("ads_id", ads_id);
        // The callback is handed on here, so the BannerRequestResponse result or error reaches the
        // caller only through requestCover.
        HttpUtils.post(url, SignHelper.getSignParam(mapParams), requestCover);
    }

    /**
     * 上报点击
     *
     * @param adInfo 上报信息
     */
    public static void reportClick(AdInfo adInfo) {
        String url = ApiEndpoints.getApiUrl("/banner/click");
        Map<String, String> mapParams;
        // Same shape as reportSuccess and reportRequest, differing only in the /banner/click path.
        if (adInfo == null) {
            mapParams = new HashMap<>();
        } else {
            mapParams = adInfo.getMapParams();
            mapParams.put("order_id", adInfo.getOrderId());
        }
        HttpUtils.post(url, SignHelper.getSignParam(mapParams), null);
    }
}
