/*
 * Shows one web page under a title bar and picks the page from an integer key passed in the
 * intent. initWebView runs inside initView, so the WebView is configured before initData loads
 * anything. initData opens a loading dialog, and for key 272 it sets the title and loads
 * ConstantUtil.AGREEMENT. The chrome client's progress reports reach progressChange, which closes
 * the dialog once progress hits 95.
 */
package com.velnetor.rylib.wallet.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.http.ConstantUtil;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.wallet.webview.JrmfWebChromeClient;
import com.velnetor.rylib.wallet.webview.JrmfWebViewClient;
import com.velnetor.rylib.wallet.widget.TitleBar;

public class WebViewActivity extends BaseActivity implements JrmfWebChromeClient.WebLoadChangeListener {

    private WebView webView;

    /**
     * Puts fromKey into the extras bundle under "fromKey", the same key initData reads back.
     */
    public static void intent(FragmentActivity activity,int fromKey) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromKey",fromKey);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_webview;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        webView = (WebView) findViewById(R.id.webView);

        initWebView();
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle extras) {
        int fromKey = extras.getInt("fromKey");
        // The dialog opens for every key and is closed only from progressChange below.
        DialogManager.getInstance().dialogLoading(this, getString(R.string.loading));

        // 272: opened from the user protocol link
        if(fromKey==272){
            titleBar.setTitle(getString(R.string.user_protocol));
            webView.loadUrl(ConstantUtil.AGREEMENT);
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    private void initWebView() {
        webView.setWebViewClient(new JrmfWebViewClient());
        JrmfWebChromeClient jrmfWebChromeClient = new JrmfWebChromeClient();
        // Registers this activity as the listener, so page progress reports reach progressChange.
        jrmfWebChromeClient.setWebLoadChangeListener(this);
        webView.setWebChromeClient(jrmfWebChromeClient);
        webView.requestFocus();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置js可用
        settings.setUseWideViewPort(true);// 如果页面宽大于WebView宽，则显示宽
        settings.setLoadWithOverviewMode(true);// 如果页面宽大于wbeview宽，缩放至屏幕宽度
        // setMixedContentMode exists only from API 21 (Lollipop), so older devices skip it and
        // keep their default handling of HTTP content inside HTTPS pages.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MiB cap for the application cache kept under the
        // cache directory set below.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(this.getCacheDir().getAbsolutePath());

        settings.setSupportZoom(true);// 支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true);// 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setAllowFileAccess(false);// 不允许访问本地文件
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }


    @Override
    public void progressChange(int progress) {
        // Fires on every report of 95 or more, for example both 95 and 100, so the close call can
        // run more than once per page.
        if (progress >= 95) {
            DialogManager.getInstance().dialogCloseLoading(this);
        }
    }

}
