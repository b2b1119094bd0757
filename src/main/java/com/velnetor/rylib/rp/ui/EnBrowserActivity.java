/*
 * Shows a web page inside this screen and keeps every link the page follows inside the same
 * WebView. initData reads the intent and, only when "isProtocol" is true and a non-empty "url"
 * extra is given, sets the protocol title, opens a loading dialog and loads that URL. The chrome
 * client closes that dialog once progress reaches 95 and, in wallet or red-envelope mode, copies
 * the page title to the action bar. The boolean flags are shared between initData and the web
 * callbacks, and onDestroy detaches and destroys the WebView.
 */
package com.velnetor.rylib.rp.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.task.TaskRunner;
import com.velnetor.rylib.common.util.LogUtil;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.rp.widget.ActionBarView;

import io.rong.imlib.RongIMClient;

public class EnBrowserActivity extends BaseActivity {

    /**
     * Must be found before setWebView, because onPageFinished writes the page title into it.
     */
    ActionBarView actionbar;
    WebView webView;
    Window window;
    boolean isWallet = false; //是否是我的钱包
    /**
     * Also picks a transition in onPause: none when true, a slide otherwise.
     */
    boolean robRedEnvelope = false; //是否是领取红包界面
    /*红包使用点中开启钱包，是否需要改变其状态栏颜色*/
    boolean isOverrideUrl = false;

    /*刷新我的钱包主页*/
    boolean isNeedRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout._browsers;
    }

    @Override
    public void initView() {
        actionbar = (ActionBarView) findViewById(R.id.actionbar);
        setActionBarListener();
        if (webView != null) {
            webView = null;
        }
        webView = (WebView) findViewById(R.id.webView);
        setWebView();
        setWebChromeClient();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    protected void initData(Bundle extras) {
        // When isProtocol is false, or the URL is null or empty, this method loads no page.
        boolean isProtocol = getIntent().getBooleanExtra("isProtocol", false);
        isWallet = getIntent().getBooleanExtra("isWallet", false);
        if (isProtocol) {
            actionbar.setTitle(getString(R.string.user_protocol_title));
            String url = getIntent().getStringExtra("url");
            if (null != url && url.length() > 0) {
                // Closed by onProgressChanged once progress reaches 95.
                DialogManager.getInstance().dialogLoading(context, getString(R.string.loading));
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Stores the vendor token in the static BaseActivity.rongCloudToken, which
     * RealNameActivity.submitData later sends with its request.
     */
    private void getRongCloudToken() {
        RongIMClient.getInstance().getVendorToken(new RongIMClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String token) {
                BaseActivity.rongCloudToken = token;
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // On error the token is only logged, so rongCloudToken keeps whatever value it
                // held before.
                LogUtil.i("getVendorToken", e.toString());
            }
        });
    }

    private void setActionBarListener() {
        actionbar.getIvBack().setOnClickListener(this);
    }

    @Override
    public void onClick(int id) {
        // The back icon goes through onBackPressed, so it behaves like the system back key.
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // Set before super.onPause so the chosen animation applies to the screen change now under
        // way.
        if (robRedEnvelope) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(R.anim._slide_left_in, R.anim._slide_right_out);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view is removed from its parent before destroy so the layout no longer holds it;
        // nulling the field keeps later code from using a destroyed view.
        if (null != webView && null != webView.getParent()) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    private void setWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // onPageFinished sets the title on every page anyway, so this only updates it
                // earlier in these two modes.
                if (isWallet || robRedEnvelope) {
                    actionbar.setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (isOverrideUrl && robRedEnvelope && null != window) {
                    // 页面加载完成后将状态栏设置为红色
                    if (newProgress >= 100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setStatusBarColor(getResources().getColor(R.color.red_dark));
                    }
                }
                // 加载完毕关闭加载框
                if (newProgress >= 95) {
                    try {
                        DialogManager.getInstance().dialogCloseLoading(context);
                    } catch (Exception e) {
                        LogUtil.e("CommonProgressDialog", e);
                    }
                }
            }
        });
    }

    private void setWebView() {
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http resources on https pages; the setting exists only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, which is 8 MB.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        //设置缓存路径
        webSettings.setAppCacheEnabled(true); //application cache API.
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.i("webView pageStart", url);
                //需要时刷新我的钱包主页
                if (url.contains("wallets/index.shtml") && isNeedRefresh) {
                    webView.loadUrl(url);
                    isNeedRefresh = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Replaces any title set earlier, including the protocol title from initData.
                actionbar.setTitle(view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps navigation in this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

}
