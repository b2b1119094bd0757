/*
 * Asks for the current six-character payment password and checks it with checkPayPwd before
 * sending the user on. Input completes either through the grid view's onInputFinish or the next
 * button, and both end in onNext. On success, fromKey 2 opens SetPayPwdActivity with 3 and the
 * returned valiToken, and fromKey 1 opens IdentityAuthenActivity with 3. The screen finishes in
 * every success case.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.wallet.http.model.ValiTokenModel;
import com.velnetor.rylib.wallet.widget.TitleBar;
import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

/**
 * Description : 验证支付密码界面，设置支付密码、实名认证时用到
 */
public class PwdCheckActivity extends BaseActivity {
    GridPasswordView gpv_pswd;
    private Button btn_next;

    /**
     * 0 when no fromKey extra is supplied; a successful check then only finishes the screen.
     */
    int fromKey;

    public static void intent(Activity activity, int fromKey) {
        Intent i = new Intent(activity, PwdCheckActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromKey", fromKey);//fromKey:1,进行实名认证,2进行支付密码设置
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_pwd_check;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        btn_next = (Button) findViewById(R.id.btn_next);
        gpv_pswd = (GridPasswordView) findViewById(R.id.gpv_pswd);
        KeyboardUtil.showKeyboard(gpv_pswd.getEditText());

    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Only completion matters here; onTextChanged is empty, so partial input triggers nothing.
        gpv_pswd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                onNext();
            }
        });
    }

    @Override
    protected void initData(Bundle extras) {
        titleBar.setTitle(getString(R.string.jrmf_pwd_check));
        if (extras != null) {
            fromKey = extras.getInt("fromKey");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.btn_next) {// 下一步
            onNext();
        }
    }

    /**
     * Requires exactly 6 characters; for example "12345" shows pwd_error and sends no request.
     * Both callbacks close the loading dialog opened below.
     */
    final void onNext() {
        String pwd = gpv_pswd.getPassWord();
        if (StringUtil.isEmpty(pwd) || pwd.length() != 6) {
            ToastUtil.showToast(context, getString(R.string.pwd_error));
            return;
        }
        DialogManager.getInstance().dialogLoading(context, getString(R.string.waiting));
        WalletApi.checkPayPwd(userId, thirdToken, pwd, new ModelHttpCallBack<ValiTokenModel>() {
            @Override
            public void onSuccess(ValiTokenModel model) {
                DialogManager.getInstance().dialogCloseLoading(context);
                if (model == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                    return;
                }
                if (model.isSuccess()) {
                    if (fromKey == 2) {
                        SetPayPwdActivity.intent(PwdCheckActivity.this, 3, model.valiToken);

                    } else if (fromKey == 1) {
                        // Opens IdentityAuthenActivity with fromKey 3, where its button calls
                        // updateIdentity directly.
                        IdentityAuthenActivity.intent(context, 3);
                    }
                    // Runs for any fromKey after a verified password, so this screen always closes
                    // on success.
                    finish();

                } else {
                    ToastUtil.showToast(context, model.respmsg);
                    // Clears the grid so the user can enter the password again.
                    gpv_pswd.clearPassword();
                }
            }

            @Override
            public void onFail(String msg) {
                DialogManager.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }
}
