/*
 * Shows a local file in a WebView, loading it lazily on the first start call. Load start and
 * finish are reported through the CloudCodeManager listener. setFilePath only stores a file URL,
 * so it must come before start. Later start calls, pause and stop do nothing. JavaScript is off
 * and touch events are not handled, so the page does not react to touch.
 */
package com.alibaba.sdk.android.cloudcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.CloudCodeManager;
import com.alibaba.sdk.android.logger.ILog;

public class GifWebView extends WebView implements Playable {
    private ILog log = CloudCodeLog.getLogger(this);
    private String url;
    private boolean loaded = false;

    public GifWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.getSettings().setAllowFileAccess(true);
        this.getSettings().setJavaScriptEnabled(false);
        // Wide viewport together with overview mode scales the page to fit the view width.
        this.getSettings().setUseWideViewPort(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.setWebViewClient(new WebViewClient() {
            // The listener is fetched again at each callback and skipped when null; the callback
            // fires for every page that finishes loading.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (CloudCodeManager.getListener() != null)
                    CloudCodeManager.getListener().onLoadFinish();
                log.d("load finish " + url);
            }
        });
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);//使用硬件加速层
        this.setVerticalScrollBarEnabled(false); //取消滚动条
        this.setHorizontalScrollBarEnabled(false);//取消滚动条
    }

    @Override
    public void start() {
        // 只在第一次播放时加载页面
        if (!loaded) {
            // The flag is set before loading so that repeated start calls never reload the page.
            loaded = true;
            if (CloudCodeManager.getListener() != null)
                CloudCodeManager.getListener().onLoadStart();
            loadUrl(url);
            log.d("load url " + url);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    public void setFilePath(String filePath) {
        url = "file://" + filePath;
    }
}
