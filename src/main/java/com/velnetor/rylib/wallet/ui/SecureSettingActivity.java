/*
 * Shows the wallet's security settings screen, where the rows offered depend on the account status
 * fetched from the server. initData sets the title, opens a loading dialog and calls loadData. The
 * callback closes the dialog and shows either the set-password row or the retrieve and update
 * rows. It also stores the bank-card and identity flags that onClick reads later to pick the next
 * screen. Until a load succeeds, those flags keep their defaults.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.wallet.http.model.AccountStatus;
import com.velnetor.rylib.wallet.widget.TitleBar;

public class SecureSettingActivity extends BaseActivity {

    RelativeLayout rl_set_pwd, rl_get_pwd, rl_update_pwd;
    /**
     * Only written when the status reports a password already set; otherwise it keeps its previous
     * value.
     */
    boolean isBind = false;//是否绑卡
    /**
     * Only written when no password is set; both start at 0, which sends a set-password tap to
     * identity authentication.
     */
    int isAuthentication, isCompleteInfo;

    public static void intent(Activity activity) {
        Intent intent = new Intent(activity, SecureSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_secure_setting;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        rl_set_pwd = findViewById(R.id.rl_set_pwd);
        rl_get_pwd = findViewById(R.id.rl_get_pwd);
        rl_update_pwd = findViewById(R.id.rl_update_pwd);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        rl_set_pwd.setOnClickListener(this);
        rl_get_pwd.setOnClickListener(this);
        rl_update_pwd.setOnClickListener(this);
    }

    /**
     * Reloads without opening a loading dialog, though the callback still calls the close method.
     */
    public void refresh() {
        loadData();
    }

    @Override
    protected void initData(Bundle extras) {
        titleBar.setTitle(getString(R.string.jrmf_security_setting));
        DialogManager.getInstance().dialogLoading(this, getString(R.string.loading));
        loadData();
    }

    private void loadData() {
        WalletApi.getAccountStatus(userId, thirdToken, new ModelHttpCallBack<AccountStatus>() {
            @Override
            public void onSuccess(AccountStatus accountStatus) {
                // Skips all UI work once the activity is finishing, so rows of a closing screen
                // are not touched.
                if (context.isFinishing()) {
                    return;
                }
                DialogManager.getInstance().dialogCloseLoading(SecureSettingActivity.this);
                if (null == accountStatus) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                    return;
                }
                if (accountStatus.isSuccess()) {
                    // A value of 0 is handled as an existing password: the retrieve and update
                    // rows are shown and the set row is hidden.
                    if (accountStatus.isSetPwd == 0) {
                        rl_set_pwd.setVisibility(View.GONE);
                        rl_get_pwd.setVisibility(View.VISIBLE);
                        rl_update_pwd.setVisibility(View.VISIBLE);
                        // Any positive card count, such as 2, marks the account as bound.
                        if (accountStatus.hasBankCard > 0) {
                            isBind = true;
                        } else {
                            isBind = false;
                        }
                    } else {
                        rl_set_pwd.setVisibility(View.VISIBLE);
                        rl_get_pwd.setVisibility(View.GONE);
                        rl_update_pwd.setVisibility(View.GONE);
                        isAuthentication = accountStatus.isAuthentication;
                        isCompleteInfo = accountStatus.isCompleteInfo;
                    }
                } else {
                    ToastUtil.showToast(context, accountStatus.respmsg);
                }
            }

            @Override
            public void onFail(String error) {
                DialogManager.getInstance().dialogCloseLoading(SecureSettingActivity.this);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_update_pwd) {
            PwdCheckActivity.intent(this, 2);
        } else if (id == R.id.rl_get_pwd) {
            onGetPwd();
        } else if (id == R.id.rl_set_pwd) {
            // Either flag being 1 is enough: isAuthentication 0 with isCompleteInfo 1 opens
            // SetPayPwdActivity, while both 0 opens IdentityAuthenActivity.
            if (isAuthentication == 1 || isCompleteInfo == 1) {
                SetPayPwdActivity.intent(this, 2);
            } else {
                IdentityAuthenActivity.intent(this, 2);
            }
        }
    }

    /**
     * Passes the bound flag from the last load that reported a set password, or false if none has.
     */
    private void onGetPwd() {
        GetPwdActivity.intent(this, isBind);
    }
}
