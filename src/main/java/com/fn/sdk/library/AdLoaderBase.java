package com.fn.sdk.library;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

/**
 * 各类广告的加载入口：请求策略后在 UI 线程回调 T
 */
public abstract class AdLoaderBase<T> {

    public abstract void handler(Activity activity, ViewGroup container, String posId, T listener);

    public void sendMessage(Handler handler, int what, Object obj) {
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }

    public void sendHandlerMessage(Handler handler, int what, Object obj) {
        sendMessage(handler, what, obj);
    }
}
