package com.pelridex.sdk.ad.web;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelridex.sdk.R;
import com.pelridex.sdk.ad.tracker.Tracker;

public class WebActivity extends Activity {

    private String title;
    private String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wn_ad_activity_web);

        // A missing extra gives null; isHttpsUrl reports null as not HTTPS, so no bridge is added
        // in that case.
        title = getIntent().getStringExtra("title");
        link = getIntent().getStringExtra("link");

        View rlActionBar = findViewById(R.id.rl_action_bar);
        rlActionBar.setVisibility(View.VISIBLE);
        View actionBarBack = findViewById(R.id.action_bar_back);
        actionBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView actionBarTitle = findViewById(R.id.action_bar_title);
        actionBarTitle.setText(title);

        WebView webView = findViewById(R.id.webview);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Substring match, so the close marker anywhere in the URL finishes the activity;
                // returning true keeps the WebView from loading it.
                if (url.contains("http://close")) {
                    finish();
                    return true;
                }
                // Once removed here, nothing in this activity adds the bridge again, even if a
                // later page is HTTPS.
                if (!URLUtil.isHttpsUrl(url)) {
                    view.removeJavascriptInterface("jsTracker");
                }
                // Default handling lets the WebView load the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Checks only the initial link; the interface is registered before loadUrl so the first
        // page can reach it.
        if (URLUtil.isHttpsUrl(link)) {
            webView.addJavascriptInterface(new Tracker.JsBridge(this), "jsTracker");
        }

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //启动文件加载
        webSettings.setAllowFileAccess(true);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启动图片加载
        webSettings.setLoadsImagesAutomatically(true);
        //默认编码
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setDomStorageEnabled(true);

        webSettings.setUserAgentString(webSettings.getUserAgentString());

        // 不允许https和http混用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(link);
    }
}
