package com.fn.sdk.library;

import android.content.Context;

import com.fn.sdk.httpapi.databean.reward.RewardRequestResponse;

/**
 * 激励视频广告请求与上报
 */
public class AdApi {

    public static final int REPORT_EXPOSURE = 1;
    public static final int REPORT_ERROR = 2;
    public static final int REPORT_REWARD = 3;
    public static final int REPORT_CLICK = 4;
    public static final int REPORT_REQUEST = 5;

    public static void report(int kind, ReportData data) {
        switch (kind) {
            case REPORT_EXPOSURE:
                AdService.reportAd("/reward/success", data.getAdBean());
                break;
            case REPORT_REWARD:
                AdService.reportAd("/reward/reward", data.getAdBean());
                break;
            case REPORT_CLICK:
                AdService.reportAd("/reward/click", data.getAdBean());
                break;
            case REPORT_REQUEST:
                AdService.reportAd("/reward/request", data.getAdBean());
                break;
            case REPORT_ERROR:
                AdService.reportError("/reward/error", data.getOrderId(), data.getCode(), data.getMessage());
                break;
            default:
                break;
        }
    }

    public static void request(Context context, String adsId, final RequestCallback<RewardRequestResponse> callback) {
        AdService.request("/reward", adsId, callback);
    }
}
