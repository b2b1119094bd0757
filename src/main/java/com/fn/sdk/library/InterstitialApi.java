/*
 * Sends interstitial-ad event reports and ad requests to server endpoints as signed form posts.
 * Every sender builds a string map, passes it through SignHelper.getSignParam and posts it with
 * HttpUtils.post. The report methods pass no callback, so their results are never observed. Only
 * request hands a callback to the post, and it sends nothing unless the SDK config exists and is
 * marked initialized.
 */
package com.fn.sdk.library;

import android.content.Context;
import android.util.Log;

import com.fn.sdk.config.FnConfig;
import com.fn.sdk.httpapi.databean.interstitial.InterstitialRequestResponse;

import java.util.HashMap;
import java.util.Map;

public class InterstitialApi {

    /**
     * Kind codes accepted by report; any other value sends nothing.
     */
    public static final int REPORT_EXPOSURE = 1;
    public static final int REPORT_ERROR = 2;
    public static final int REPORT_CLICK = 3;
    public static final int REPORT_REQUEST = 4;

    /**
     * REPORT_ERROR reads order id, code and message from data, while the other three kinds read
     * only its ad bean.
     */
    public static void report(int kind, ReportData data) {
        switch (kind) {
            case REPORT_EXPOSURE:
                reportSuccess(data.getAdBean());
                break;
            case REPORT_CLICK:
                reportClick(data.getAdBean());
                break;
            case REPORT_REQUEST:
                reportRequest(data.getAdBean());
                break;
            case REPORT_ERROR:
                reportError(data.getOrderId(), data.getCode(), data.getMessage());
            default:
                break;
        }
    }

    /**
     * errorCode is sent as its decimal string, so 404 becomes "404".
     */
    public static void reportError(String orderId, int errorCode, String err) {
        String url = ApiEndpoints.getApiUrl("/interstitial/error");

        Map<String, String> formData = new HashMap<>();
        formData.put("code", String.valueOf(errorCode));
        formData.put("order_id", orderId);
        formData.put("err_info", err);

        HttpUtils.post(url, SignHelper.getSignParam(formData), null);
    }

    /**
     * A null response posts a signed empty map; otherwise the getMapParams map is used and
     * order_id is put last, replacing any order_id already in it.
     */
    public static void reportSuccess(AdInfo response) {
        String url = ApiEndpoints.getApiUrl("/interstitial/success");

        Map<String, String> formData;
        if (response == null) {
            formData = new HashMap<>();
        } else {
            formData = response.getMapParams();
            formData.put("order_id", response.getOrderId());
        }

        HttpUtils.post(url, SignHelper.getSignParam(formData), null);
    }

    /**
     * Builds its form exactly like reportSuccess, only for the click endpoint.
     */
    public static void reportClick(AdInfo response) {
        String url = ApiEndpoints.getApiUrl("/interstitial/click");

        Map<String, String> formData;
        if (response == null) {
            formData = new HashMap<>();
        } else {
            formData = response.getMapParams();
            formData.put("order_id", response.getOrderId());
        }

        HttpUtils.post(url, SignHelper.getSignParam(formData), null);
    }

    /**
     * Builds its form exactly like reportSuccess, only for the request endpoint.
     */
    public static void reportRequest(AdInfo response) {
        String url = ApiEndpoints.getApiUrl("/interstitial/request");

        Map<String, String> formData;
        if (response == null) {
            formData = new HashMap<>();
        } else {
            formData = response.getMapParams();
            formData.put("order_id", response.getOrderId());
        }

        HttpUtils.post(url, SignHelper.getSignParam(formData), null);
    }

    public static void request(Context context, String adsId, final RequestCallback<InterstitialRequestResponse> callback) {
        // The null check must come first so getIsInitializeSkd is never called on a missing
        // config.
        if (null != FnConfig.config() && FnConfig.config().getIsInitializeSkd()) {
            String appId = FnConfig.config().getAppId();
            String url = ApiEndpoints.getApiUrl("/interstitial");

            Map<String, String> formData = new HashMap<>();
            formData.put("app_id", appId);
            formData.put("ads_id", adsId);

            HttpUtils.post(url, SignHelper.getSignParam(formData), callback);
        }else{
            Log.e("init error", "sdk 未正常初始化");
            // With a null callback the uninitialized case is only logged.
            if(callback!=null){
                callback.onError(102, "sdk 未正常初始化");
            }
        }
    }
}
