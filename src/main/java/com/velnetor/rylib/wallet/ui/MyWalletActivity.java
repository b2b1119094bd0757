package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.PreferenceHelper;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.wallet.http.model.WalletInfo;
import com.velnetor.rylib.wallet.widget.TitleBar;

/**
 * 我的钱包：余额，提现，银行卡，安全设置，帐户信息
 */
public class MyWalletActivity extends BaseActivity {
    private TextView tv_amount;

    public static void intent(Activity activity, String token, String userId, String name, String icon) {
        Intent intent = new Intent(activity, MyWalletActivity.class);
        intent.putExtra("thirdToken", token);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_my_wallet;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        findViewById(R.id.ll_getDeposit).setOnClickListener(this);
        findViewById(R.id.rl_mybank).setOnClickListener(this);
        findViewById(R.id.rl_secureSetting).setOnClickListener(this);
        findViewById(R.id.rl_accountInfo).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        titleBar.setTitle(getString(R.string.my_wallet_title));
        DialogManager.getInstance().dialogLoading(this, getString(R.string.loading));
        refresh();
    }

    /**
     * 重新加载余额和是否已设支付密码
     */
    public void refresh() {
        WalletApi.getWalletInfo(userId, thirdToken, new ModelHttpCallBack<WalletInfo>() {
            @Override
            public void onSuccess(WalletInfo info) {
                if (isFinishing()) return;
                DialogManager.getInstance().dialogCloseLoading(context);
                if (info == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                } else if (info.isSuccess()) {
                    tv_amount.setText(StringUtil.formatMoney(info.balance));
                    PreferenceHelper.getInstance().putInt(context, "isHasPwd", info.isHasPwd);
                } else {
                    ToastUtil.showToast(context, info.respmsg);
                }
            }

            @Override
            public void onFail(String error) {
                DialogManager.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_getDeposit) {
            GetDepositActivity.intent(this);
        } else if (id == R.id.rl_mybank) {
            BankSettingActivity.intent(this);
        } else if (id == R.id.rl_secureSetting) {
            SecureSettingActivity.intent(this);
        } else if (id == R.id.rl_accountInfo) {
            AccountInfoActivity.intent(this);
        }
    }
}
