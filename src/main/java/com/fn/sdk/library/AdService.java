package com.fn.sdk.library;

import android.content.Context;
import android.util.Log;

import com.fn.sdk.config.FnConfig;
import com.fn.sdk.httpapi.databean.splash.SplashRequestResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告请求与上报
 */
public class AdService {

    public static final int REPORT_EXPOSURE = 1;
    public static final int REPORT_ERROR = 2;
    public static final int REPORT_CLICK = 3;
    public static final int REPORT_REQUEST = 4;

    public static void report(int kind, ReportData data) {
        switch (kind) {
            case REPORT_EXPOSURE:
                reportAd("/splash/success", data.getAdBean());
                break;
            case REPORT_CLICK:
                reportAd("/splash/click", data.getAdBean());
                break;
            case REPORT_REQUEST:
                reportAd("/splash/request", data.getAdBean());
                break;
            case REPORT_ERROR:
                reportError("/splash/error", data.getOrderId(), data.getCode(), data.getMessage());
                break;
            default:
                break;
        }
    }

    static void reportError(String path, String orderId, int errorCode, String err) {
        Map<String, String> formData = new HashMap<>();
        formData.put("code", String.valueOf(errorCode));
        formData.put("order_id", orderId);
        formData.put("err_info", err);
        HttpUtils.post(ApiEndpoints.getApiUrl(path), SignHelper.getSignParam(formData), null);
    }

    static void reportAd(String path, AdInfo adInfo) {
        Map<String, String> formData;
        if (adInfo == null) {
            formData = new HashMap<>();
        } else {
            formData = adInfo.getMapParams();
            formData.put("order_id", adInfo.getOrderId());
        }
        HttpUtils.post(ApiEndpoints.getApiUrl(path), SignHelper.getSignParam(formData), null);
    }

    public static void request(Context context, String adsId, final RequestCallback<SplashRequestResponse> callback) {
        request("/splash", adsId, callback);
    }

    static <T> void request(String path, String adsId, final RequestCallback<T> callback) {
        if (null != FnConfig.config() && FnConfig.config().getIsInitializeSkd()) {
            Map<String, String> formData = new HashMap<>();
            formData.put("app_id", FnConfig.config().getAppId());
            formData.put("ads_id", adsId);
            HttpUtils.post(ApiEndpoints.getApiUrl(path), SignHelper.getSignParam(formData), callback);
        } else {
            Log.e("init error", "sdk 未正常初始化");
            if (callback != null) {
                callback.onError(102, "sdk 未正常初始化");
            }
        }
    }
}
