/*
 * Shows the user's masked real name and ID number, and leads to screens for setting or updating
 * them. initData sets the title and requests auth info through WalletApi while a loading dialog is
 * shown. The success callback fills the two text views and decides whether the confirm button
 * appears and what isBind becomes. onClick then reads isBind: update goes through either payment
 * password setup or the password check, depending on a cached flag, while first-time setup opens
 * identity authentication. updateUserInfo lets other code put the screen into the bound state
 * directly, without a request.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.PreferenceHelper;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.wallet.http.model.UserAuthInfo;
import com.velnetor.rylib.wallet.widget.TitleBar;

/**
 * 类名：帐户信息--实名和身份证信息
 */
public class AccountInfoActivity extends BaseActivity {
    /**
     * True once a name and ID are on file but not yet authenticated, or once they are passed to
     * updateUserInfo. onClick uses it to choose update over first-time setup.
     */
    boolean isBind = false;
    Button btn_confirm;
    TextView tv_name;
    TextView tv_idCardNum;

    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, AccountInfoActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_account_info;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_idCardNum = (TextView) findViewById(R.id.tv_idCardNum);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        titleBar.setTitle(getString(R.string.account_info_title));
        loadHttpData();
    }

    private void loadHttpData() {
        DialogManager.getInstance().dialogLoading(this, getString(R.string.loading));
        // The request is sent with userId and thirdToken. Each callback closes the loading dialog
        // opened just above, except when onSuccess returns early for a finishing screen.
        WalletApi.getAuthInfo(userId, thirdToken, new ModelHttpCallBack<UserAuthInfo>() {
            @Override
            public void onSuccess(UserAuthInfo userAuthInfo) {
                // Drops a late response if the screen is already finishing, so its views are not
                // touched.
                if (AccountInfoActivity.this.context.isFinishing()) return;
                DialogManager.getInstance().dialogCloseLoading(AccountInfoActivity.this);

                // A null model is reported with the same network error text that onFail uses.
                if (userAuthInfo == null) {
                    ToastUtil.showToast(context, getString(R.string.account_net_error));
                    return;
                }

                if (userAuthInfo.isSuccess()) {
                    // An authenticated user sees masked values only. This branch does not make the
                    // confirm button visible and leaves isBind unchanged.
                    if(userAuthInfo.isAuthentication==1){
                        tv_name.setText(StringUtil.maskName(userAuthInfo.realName));
                        tv_idCardNum.setText(StringUtil.maskIdCard(userAuthInfo.identityNo));
                    }else if(StringUtil.isNotEmpty(userAuthInfo.realName) && StringUtil.isNotEmpty(userAuthInfo.identityNo) && !"null".equals(userAuthInfo.realName) && !"null".equals(userAuthInfo.identityNo)){
                        tv_name.setText(StringUtil.maskName(userAuthInfo.realName));
                        tv_idCardNum.setText(StringUtil.maskIdCard(userAuthInfo.identityNo));
                        btn_confirm.setVisibility(View.VISIBLE);
                        btn_confirm.setText(getString(R.string.update_user_info));
                        isBind = true;
                    }else{
                        btn_confirm.setVisibility(View.VISIBLE);
                        btn_confirm.setText(getString(R.string.set_user_info));
                        tv_name.setText(getString(R.string.no_authen));
                        tv_idCardNum.setText(getString(R.string.no_authen));
                        isBind = false;
                    }
                } else {
                    // A failed response shows the model's own respmsg text as it is.
                    ToastUtil.showToast(context, userAuthInfo.respmsg);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                DialogManager.getInstance().dialogCloseLoading(AccountInfoActivity.this);
                ToastUtil.showToast(context, getString(R.string.account_net_error));
            }
        });
    }


    /**
     * Sets the given strings as they are, without masking, and switches to the same update state
     * as the second branch of loadHttpData.
     */
    public void updateUserInfo(String name, String idCardNum) {
        tv_name.setText(name);
        tv_idCardNum.setText(idCardNum);
        btn_confirm.setVisibility(View.VISIBLE);
        btn_confirm.setText(getString(R.string.update_user_info));
        isBind = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_confirm) {
            if (isBind) updateAccountInfo();
            else setAccountInfo();
        }
    }

    private void updateAccountInfo() {
        // Reads the cached isHasPwd value. Only an explicit 0 sends the user to set a payment
        // password; 1 or a missing value (default -1) goes to the password check. Both screens
        // receive mode 1.
        if (PreferenceHelper.getInstance().getInt(context, "isHasPwd", -1) == 0) {
            SetPayPwdActivity.intent(context, 1);
        } else {
            PwdCheckActivity.intent(this, 1);
        }
    }

    private void setAccountInfo() {
        // Unbound users go straight to identity authentication with mode 1, with no password step
        // first.
        IdentityAuthenActivity.intent(this, 1);
    }


}
