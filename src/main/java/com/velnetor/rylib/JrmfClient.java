package com.velnetor.rylib;

import android.app.Activity;
import android.content.Context;

import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.rp.dialog.RpDialogFragment;
import com.velnetor.rylib.rp.extend.CurrentUser;
import com.velnetor.rylib.rp.ui.BaseActivity;
import com.velnetor.rylib.wallet.JrmfWalletClient;

import io.rong.imlib.RongIMClient;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 红包和钱包的入口
 */
public class JrmfClient {

    public static void init(Context context) {
        JrmfWalletClient.getInstance().init(context);
    }

    /**
     * 打开当前用户的钱包，没有融云token时先取
     */
    public static void intentWallet(final Activity activity) {
        if (StringUtil.isNotEmpty(BaseActivity.rongCloudToken)) {
            JrmfWalletClient.intentWallet(activity, BaseActivity.rongCloudToken, CurrentUser.getUserId(),
                    CurrentUser.getName(), CurrentUser.getUserIcon());
            return;
        }
        RongIMClient.getInstance().getVendorToken(new RongIMClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String token) {
                BaseActivity.rongCloudToken = URLEncoder.encode(token, StandardCharsets.UTF_8);
                intentWallet(activity);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                ToastUtil.showToast(activity, activity.getString(R.string.net_error_l));
            }
        });
    }

    /**
     * 打开单聊红包
     */
    public static void openSingleRp(Activity activity, String userId, String token, String name, String icon, String envelopeId) {
        RpDialogFragment.newInstance(1, userId, token, name, icon, envelopeId)
                .show(activity.getFragmentManager(), RpDialogFragment.class.getName());
    }

    /**
     * 打开群红包
     */
    public static void openGroupRp(Activity activity, String userId, String token, String name, String icon, String envelopeId) {
        RpDialogFragment.newInstance(0, userId, token, name, icon, envelopeId)
                .show(activity.getFragmentManager(), RpDialogFragment.class.getName());
    }
}
