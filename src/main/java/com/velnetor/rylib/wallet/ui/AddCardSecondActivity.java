package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.model.BaseModel;
import com.velnetor.rylib.common.util.ClickUtil;
import com.velnetor.rylib.common.util.CodeCountDownTimer;
import com.velnetor.rylib.common.util.PreferenceHelper;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.rp.widget.ClearEditText;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.wallet.http.model.MobileTokenModel;
import com.velnetor.rylib.wallet.manager.ActivityStack;
import com.velnetor.rylib.wallet.widget.TitleBar;

/**
 * 类名：银行绑卡第2页：持卡人（已实名时不可改），预留手机号，短信验证码
 */
public class AddCardSecondActivity extends BaseActivity {
    private ClearEditText cet_name, cet_idCardNum, cet_phone, cet_code;
    private TextView tv_send_code;
    private String bankCardNo, bankNo;
    private String mobileToken;
    private CodeCountDownTimer mTimer;

    public static void intent(Activity activity, String realName, String bankName, String identityNo, String bankCardNo,
                              int isAuthentication, String bankNo) {
        Intent intent = new Intent(activity, AddCardSecondActivity.class);
        intent.putExtra("realName", realName);
        intent.putExtra("bankName", bankName);
        intent.putExtra("identityNo", identityNo);
        intent.putExtra("bankCardNo", bankCardNo);
        intent.putExtra("isAuthentication", isAuthentication);
        intent.putExtra("bankNo", bankNo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_add_card_second;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        cet_name = (ClearEditText) findViewById(R.id.cet_name);
        cet_idCardNum = (ClearEditText) findViewById(R.id.cet_idCardNum);
        cet_phone = (ClearEditText) findViewById(R.id.cet_phone);
        cet_code = (ClearEditText) findViewById(R.id.cet_code);
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        titleBar.setTitle(getString(R.string.jrmf_add_bank_card_title));
        bankCardNo = bundle.getString("bankCardNo");
        bankNo = bundle.getString("bankNo");
        ((TextView) findViewById(R.id.tv_cardname)).setText(String.format(getString(R.string.cardname_card_des),
                bundle.getString("bankName"), bankCardNo.substring(bankCardNo.length() - 4)));
        if (bundle.getInt("isAuthentication") == 1) {
            cet_name.setText(bundle.getString("realName"));
            cet_idCardNum.setText(bundle.getString("identityNo"));
            cet_name.setEnabled(false);
            cet_idCardNum.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_send_code) {
            if (!ClickUtil.isFastClick()) {
                sendCode();
            }
        } else if (id == R.id.btn_next) {
            if (!ClickUtil.isFastClick()) {
                bindCard();
            }
        } else if (id == R.id.tv_protocol) {
            WebViewActivity.intent(this, 272);
        }
    }

    private void sendCode() {
        String name = cet_name.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast(context, getString(R.string.name_error));
            return;
        }
        String idCardNum = cet_idCardNum.getText().toString().trim();
        if (!StringUtil.isIdCard(idCardNum)) {
            ToastUtil.showToast(context, getString(R.string.id_card_error));
            return;
        }
        String phone = cet_phone.getText().toString().trim();
        if (!StringUtil.isPhone(phone)) {
            ToastUtil.showToast(context, getString(R.string.phone_num_error));
            return;
        }
        DialogManager.getInstance().dialogLoading(context, "");
        WalletApi.sendBindCardCode(userId, thirdToken, name, idCardNum, bankNo, bankCardNo, phone, new ModelHttpCallBack<MobileTokenModel>() {
            @Override
            public void onSuccess(MobileTokenModel model) {
                if (isFinishing()) return;
                DialogManager.getInstance().dialogCloseLoading(context);
                if (model == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                } else if (model.isSuccess()) {
                    mobileToken = model.getMobileToken();
                    ToastUtil.showToast(context, getString(R.string.send_code_suc));
                    mTimer = new CodeCountDownTimer(60000, 1000, tv_send_code, 0);
                    mTimer.start();
                } else {
                    ToastUtil.showToast(context, model.respmsg);
                }
            }

            @Override
            public void onFail(String error) {
                DialogManager.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }

    private void bindCard() {
        if (StringUtil.isEmpty(mobileToken)) {
            ToastUtil.showToast(context, getString(R.string.req_code));
            return;
        }
        String code = cet_code.getText().toString().trim();
        if (code.length() != 6) {
            ToastUtil.showToast(context, getString(R.string.input_code_error));
            return;
        }
        DialogManager.getInstance().dialogLoading(context, "");
        WalletApi.bindCard(userId, thirdToken, mobileToken, code, new ModelHttpCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (isFinishing()) return;
                DialogManager.getInstance().dialogCloseLoading(context);
                if (model == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                } else if (model.isSuccess()) {
                    ToastUtil.showToast(context, getString(R.string.bind_card_suss));
                    onBound();
                } else {
                    ToastUtil.showToast(context, model.respmsg);
                }
            }

            @Override
            public void onFail(String error) {
                DialogManager.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }

    /**
     * 刷新打开中的银行卡、提现和钱包界面；还没有支付密码时先设密码
     */
    private void onBound() {
        BankSettingActivity bankSetting = ActivityStack.getInstance().getActivity(BankSettingActivity.class);
        if (bankSetting != null) {
            bankSetting.refresh();
        }
        GetDepositActivity deposit = ActivityStack.getInstance().getActivity(GetDepositActivity.class);
        if (deposit != null) {
            deposit.refresh();
        }
        MyWalletActivity wallet = ActivityStack.getInstance().getActivity(MyWalletActivity.class);
        if (wallet != null) {
            wallet.refresh();
        }
        if (PreferenceHelper.getInstance().getInt(context, "isHasPwd", -1) == 0) {
            SetPayPwdActivity.intent(this, 5);
        } else {
            ActivityStack.getInstance().finishActivity(AddCardFirstActivity.class);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
