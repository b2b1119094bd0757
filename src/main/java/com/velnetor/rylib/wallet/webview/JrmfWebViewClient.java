package com.velnetor.rylib.wallet.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 链接在当前WebView中打开
 */
public class JrmfWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
