/*
 * Keeps a singleton and one static application Context, which init sets; init also passes that
 * Context to WalletApi.init. getApplicationContext returns null until init has run. intentWallet
 * opens MyWalletActivity with the user's token and profile. getVendorToken asks RongIMClient for a
 * token asynchronously, then stores it URL-encoded in BaseActivity.rongCloudToken, or stores an
 * empty string on error.
 */
package com.velnetor.rylib.wallet;

import android.app.Activity;
import android.content.Context;

import com.velnetor.rylib.common.util.LogUtil;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.rp.ui.BaseActivity;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.wallet.ui.MyWalletActivity;

import io.rong.imlib.RongIMClient;

import java.net.URLEncoder;

public class JrmfWalletClient {
    private static JrmfWalletClient instance;
    /**
     * The field is static, so every caller shares the last Context passed to init.
     */
    private static Context mApplication;

    private JrmfWalletClient() {
    }

    public static JrmfWalletClient getInstance() {
        // The class lock makes concurrent first calls create only one instance.
        synchronized (JrmfWalletClient.class) {
            if (instance == null) {
                instance = new JrmfWalletClient();
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param application
     */
    public void init(Context application) {
        this.mApplication = application;
        WalletApi.init(application);
    }

    /**
     * 跳转到钱包首页
     *
     * @param context    上下文对象
     * @param token      token
     * @param userId     用户ID
     * @param name       昵称
     * @param icon       头像
     */
    public static void intentWallet(Activity context, String token, String userId, String name, String icon) {
        MyWalletActivity.intent(context, token, userId, name, icon);
    }

    /**
     * 获取全局 ApplicationContext
     *
     * @return mApplication
     */
    public static Context getApplicationContext() {
        return mApplication;
    }

    /**
     * 获取融云Token
     */
    public void getVendorToken() {
        // The callbacks run later, so rongCloudToken keeps its old value until one of them fires.
        RongIMClient.getInstance().getVendorToken(new RongIMClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String token) {
                LogUtil.i("获得token成功");
                try {
                    // A blank token leaves the stored value as it was.
                    if (StringUtil.isNotBlank(token)) {
                        BaseActivity.rongCloudToken = URLEncoder.encode(token, "UTF-8");
                    }
                } catch (Exception e) {
                    // If encoding fails, the value is reset to empty rather than left partly set.
                    BaseActivity.rongCloudToken = "";
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtil.i("获得token失败" + e);
                BaseActivity.rongCloudToken = "";
            }
        });
    }
}
