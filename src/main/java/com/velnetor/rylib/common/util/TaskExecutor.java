package com.velnetor.rylib.common.util;

import android.os.AsyncTask;

import com.velnetor.rylib.common.http.task.NetProcessTask;

/**
 * 网络任务并行执行
 */
public class TaskExecutor {

    public static void execute(NetProcessTask task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
