package com.velnetor.rylib.common.task;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行界面任务（可从后台线程调用）
 */
public class TaskRunner {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        handler.post(task);
    }

    public static void post(Runnable task) {
        execute(task);
    }

    /**
     * 丢弃尚未执行的任务
     */
    public static void clear() {
        handler.removeCallbacksAndMessages(null);
    }
}
