/*
 * Queues analytics events on the shared ThreadPools executor, each becoming a ReportRequest sent
 * off the caller's thread. setContext must run first: until a context is stored, every report is
 * dropped silently.
 */
package com.alibaba.sdk.android.cloudcode.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeException;
import com.alibaba.sdk.android.cloudcode.report.ReportRequest;
import com.alibaba.sdk.android.logger.ILog;

import java.util.HashMap;

import org.json.JSONObject;

public class EventReporter {
    private static Context context;
    private static ILog log = CloudCodeLog.getLogger(EventReporter.class);

    public static void setContext(Context context) {
        EventReporter.context = context;
    }

    /**
     * The seven arguments map positionally onto ReportRequest's constructor; send failures are
     * only logged as warnings, so callers get no signal.
     */
    private static void report(final Context context, final String eventName, final String channel, final String editionId, final String templateId, final String content1, final String content2) {
        if (context == null) return;

        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ReportRequest request = new ReportRequest(context, eventName, channel, editionId, templateId, content1, content2);

                try {
                    request.send();
                } catch (CloudCodeException e) {
                    log.w("", e);
                }
            }
        });
    }

    public static void reportLoad(LoadRecord loadRecord) {
        report(context, "cc_load_1", null, null, null, loadRecord.toJson(), null);
    }

    public static void reportVideo(String content, HashMap<String, String> stat) {
        // Each map entry becomes a string field of one JSON object, which travels as the first
        // content slot while content itself rides in the channel slot.
        JSONObject jsonObject = new JSONObject(stat);
        report(context, "cc_video_1", content, null, null, jsonObject.toString(), null);
    }

    /**
     * Same payload shape as reportThreadException but tagged cc_thread_1; ThreadPools uses it for
     * tasks the pool refused.
     */
    public static void reportException(Throwable throwable) {
        String stackTraceString = Log.getStackTraceString(throwable);

        report(context, "cc_thread_1", null, null, null, stackTraceString, null);
    }

    public static void reportThreadException(Throwable throwable) {
        String stackTraceString = Log.getStackTraceString(throwable);

        report(context, "cc_thread_2", null, null, null, stackTraceString, null);
    }
}
