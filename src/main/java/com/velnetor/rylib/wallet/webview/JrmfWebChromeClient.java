package com.velnetor.rylib.wallet.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页加载进度告诉界面
 */
public class JrmfWebChromeClient extends WebChromeClient {
    private WebLoadChangeListener listener;

    public void setWebLoadChangeListener(WebLoadChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (listener != null) {
            listener.progressChange(newProgress);
        }
    }

    public interface WebLoadChangeListener {
        void progressChange(int progress);
    }
}
