package com.alibaba.sdk.android.cloudcode.report;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.config.ApiConfig;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeException;
import com.alibaba.sdk.android.cloudcode.net.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点上报：加载、视频播放和线程异常
 */
public class ReportRequest extends BaseRequest {

    private String eventName;
    private String channel;
    private String editionId;
    private String templateId;
    private String content1;
    private String content2;

    public ReportRequest(Context context, String eventName, String channel, String editionId, String templateId, String content1, String content2) {
        super(context);
        this.eventName = eventName;
        this.channel = channel;
        this.editionId = editionId;
        this.templateId = templateId;
        this.content1 = content1;
        this.content2 = content2;
    }

    @Override
    protected String getUrl() {
        return ApiConfig.getBaseUrl() + "/cloudcode/v1/report";
    }

    @Override
    protected JSONObject buildParams() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventName", eventName);
        jsonObject.put("channel", channel);
        jsonObject.put("editionId", editionId);
        jsonObject.put("templateId", templateId);
        jsonObject.put("content1", content1);
        jsonObject.put("content2", content2);
        return jsonObject;
    }

    public void send() throws CloudCodeException {
        sendWithRetry();
    }
}
