/*
 * Collects a new six-character payment password, typed twice, and sends it through one of three
 * WalletApi calls chosen by the integer fromKey extra. fromKey 4 saves name and ID number together
 * with the password. fromKey 3 or 6 sends it with a validation token. Every other value, including
 * a missing extra, sets it directly. On success, every path records isHasPwd as 1 in preferences,
 * closes screens that led here via ActivityStack, and finishes.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velnetor.rylib.R;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.model.BaseModel;
import com.velnetor.rylib.common.util.ClickUtil;
import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.common.util.PreferenceHelper;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.wallet.manager.ActivityStack;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.rp.widget.ClearEditText;
import com.velnetor.rylib.wallet.widget.TitleBar;

/**
 * 设置支付密码
 */
public class SetPayPwdActivity extends BaseActivity {
    private ClearEditText cet_pwd;
    private ClearEditText cet_confirm_pwd;
    private Button btn_confirm;
    /**
     * Stays -1 when there are no extras; with extras but no "fromKey" entry, getInt returns 0.
     * Both values fall through to setTradePwd.
     */
    int fromKey = -1;
    /**
     * Only filled for fromKey 3 or 6, and sent with setTradePwdByToken.
     */
    private String valiToken;

    /**
     * Only filled for fromKey 4, sent to saveUserInfo and pushed to AccountInfoActivity on
     * success.
     */
    String name;
    String idCardNum;

    public static void intent(Activity activity, int fromKey) {
        Intent intent = new Intent(activity, SetPayPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromKey", fromKey);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Overload for the token-based paths; initData reads valiToken only when fromKey is 3 or 6.
     */
    public static void intent(Activity activity, int fromKey, String valiToken) {
        Intent intent = new Intent(activity, SetPayPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromKey", fromKey);
        bundle.putString("valiToken", valiToken);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Overload for the identity path; initData reads name and idCardNum only when fromKey is 4.
     */
    public static void intent(Activity activity, String name, String idCardNum, int fromKey) {
        Intent intent = new Intent(activity, SetPayPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("idCardNum", idCardNum);
        bundle.putInt("fromKey", fromKey);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.w_activity_set_pay_pwd;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        cet_pwd = (ClearEditText) findViewById(R.id.cet_pwd);
        cet_confirm_pwd = (ClearEditText) findViewById(R.id.cet_confirm_pwd);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        // Opens the keyboard on the first password field as soon as the views are bound.
        KeyboardUtil.openKeyboard(cet_pwd);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle extras) {
        if (extras != null) {
            fromKey = extras.getInt("fromKey");
            // Only fromKey 3 and 6 get the update title; every other value gets the set-password
            // title, and initData only loads the extras that submit will need for that value.
            if (fromKey == 4) {
                name = extras.getString("name");
                idCardNum = extras.getString("idCardNum");
                titleBar.setTitle(getString(R.string.jrmf_set_pwd_title));
            } else if (fromKey == 3 || fromKey == 6) {
                titleBar.setTitle(getString(R.string.update_pwd));
                valiToken = extras.getString("valiToken");

            } else if (fromKey == 5 || fromKey == 2
                    || fromKey == 8 || fromKey == 1) {  //设置交易密码
                titleBar.setTitle(getString(R.string.jrmf_set_pwd_title));
            } else {
                titleBar.setTitle(getString(R.string.jrmf_set_pwd_title));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_confirm) {
            if (!ClickUtil.isFastClick()) {
                submit();
            }
        }
    }

    private void submit() {

        String pwd = cet_pwd.getText().toString().trim();

        // The trimmed password must be exactly six characters: "12345" is rejected and "123456"
        // passes. The confirmation must then match it exactly.
        if (StringUtil.isEmpty(pwd) || pwd.length() != 6) {
            ToastUtil.showToast(context, getString(R.string.set_pwd_error));
            return;
        }
        String confirmPwd = cet_confirm_pwd.getText().toString().trim();
        if (!pwd.equals(confirmPwd)) {
            ToastUtil.showToast(context, getString(R.string.pwd_not_same));
            return;
        }

        // Same dispatch as initData: 4 goes to the identity save, 3 and 6 go to the token update,
        // and anything else to a plain set.
        if (fromKey == 4) {
            saveUserInfo(pwd);
        } else if (fromKey == 3 || fromKey == 6) {
            setTradeByToken(pwd);
        } else {
            setTradePwd(pwd);
        }
    }

    /***************************************
     * 修改支付密码
     *************************************/
    private void setTradeByToken(String pwd) {
        DialogManager.getInstance().dialogLoading(context, "");
        WalletApi.setTradePwdByToken(userId, thirdToken, valiToken, pwd, new ModelHttpCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                DialogManager.getInstance().dialogCloseLoading(context);
                if (null == model) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                } else {
                    if (model.isSuccess()) {
                        // The preference flag is written before any screen is closed; other code
                        // can read it to know a password exists.
                        PreferenceHelper.getInstance().putInt(context, "isHasPwd", 1);
                        ToastUtil.showToast(context, getString(R.string.set_pwd_suc));
                        // Closes the screen the flow came from: GetPwdActivity for fromKey 6,
                        // PwdCheckActivity for fromKey 3.
                        if (fromKey == 6) {
                            ActivityStack.getInstance().finishActivity(GetPwdActivity.class);
                        } else if (fromKey == 3) {
                            ActivityStack.getInstance().finishActivity(PwdCheckActivity.class);
                        }
                        finish();
                    } else {
                        // A reply that is not null but not successful shows the server's respmsg;
                        // a null reply shows the generic network error.
                        ToastUtil.showToast(context, model.respmsg);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                DialogManager.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }

    /***************************************
     * 保存账号信息
     *************************************/
    private void saveUserInfo(String pwd) {
        DialogManager.getInstance().dialogLoading(context, "");
        // Sends the name, ID number and password in one request, so identity and password are
        // stored together.
        WalletApi.saveUserInfo(userId, thirdToken, name, idCardNum, pwd, new ModelHttpCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                DialogManager.getInstance().dialogCloseLoading(context);
                if (null == model) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                } else {
                    if (model.isSuccess()) {
                        ToastUtil.showToast(context, getString(R.string.set_pwd_suc));
                        PreferenceHelper.getInstance().putInt(context, "isHasPwd", 1);

                        // Closes the identity screen, pushes the new name and ID to
                        // AccountInfoActivity if it is open, and refreshes SecureSettingActivity
                        // if it is open. Each lookup is null-checked because those screens may not
                        // be on the stack.
                        ActivityStack.getInstance().finishActivity(IdentityAuthenActivity.class);
                        AccountInfoActivity accountInfoActivity = ActivityStack.getInstance().getActivity(AccountInfoActivity.class);
                        if (null != accountInfoActivity) {
                            accountInfoActivity.updateUserInfo(name, idCardNum);
                        }
                        SecureSettingActivity secureSettingActivity = ActivityStack.getInstance().getActivity(SecureSettingActivity.class);
                        if (secureSettingActivity != null) {
                            secureSettingActivity.refresh();
                        }
                        finish();
                    } else {
                        ToastUtil.showToast(context, model.respmsg);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                DialogManager.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }


    /***************************************
     *设置交易密码
     *************************************/
    private void setTradePwd(String pwd) {
        DialogManager.getInstance().dialogLoading(context, "");
        WalletApi.setTradePwd(userId, thirdToken, pwd, new ModelHttpCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                DialogManager.getInstance().dialogCloseLoading(context);
                if (null == model) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                } else {
                    if (model.isSuccess()) {
                        ToastUtil.showToast(context, getString(R.string.set_pwd_suc));
                        PreferenceHelper.getInstance().putInt(context, "isHasPwd", 1);
                        // Only the add-card flow (fromKey 5) closes both add-card screens; the
                        // other keys just close this screen and refresh settings.
                        if (fromKey == 5) {
                            ActivityStack.getInstance().finishActivity(AddCardSecondActivity.class);
                            ActivityStack.getInstance().finishActivity(AddCardFirstActivity.class);
                        }

                        SecureSettingActivity secureSettingActivity = ActivityStack.getInstance().getActivity(SecureSettingActivity.class);
                        if (secureSettingActivity != null) {
                            secureSettingActivity.refresh();
                        }
                        finish();
                    } else {
                        ToastUtil.showToast(context, model.respmsg);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                DialogManager.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }
}
