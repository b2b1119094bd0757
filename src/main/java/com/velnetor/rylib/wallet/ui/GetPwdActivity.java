/*
 * Lets the user recover or reset the payment password through one of two forms in a ViewAnimator,
 * chosen by the isBind extra. Child 0 asks for name, ID number and phone, and getPwdReqCode sends
 * them through sendPwdCode to get a mobileToken. bindCardUpdate then exchanges that mobileToken
 * and the typed code through checkMobileCode for a valiToken. Child 1 asks for name and ID number
 * only, and checkIdentity exchanges them for a valiToken. Either valiToken is passed to
 * SetPayPwdActivity. The views must be bound in initView before initData switches the child.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.CodeCountDownTimer;
import com.velnetor.rylib.common.util.ClickUtil;
import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.wallet.http.model.MobileTokenResult;
import com.velnetor.rylib.wallet.http.model.ValiTokenModel;
import com.velnetor.rylib.rp.widget.ClearEditText;
import com.velnetor.rylib.wallet.widget.TitleBar;

/**
 * Description : 找回或更改支付密码
 */
public class GetPwdActivity extends BaseActivity {
    /**
     * Holds both forms; initData shows child 0 when isBind is true and child 1 otherwise.
     */
    private ViewAnimator viewAnim;
    private ClearEditText cet_name;
    private ClearEditText cet_idCardNum;
    private ClearEditText cet_bind_name;
    private ClearEditText cet_bind_idCardNum;
    private ClearEditText cet_bind_phone;
    private ClearEditText cet_bind_code;
    TextView tv_send_code;
    private Button btn_confirm;

    /**
     * Selects what submit runs: true runs bindCardUpdate with the code fields, false runs
     * unbindCardUpdate. Stays false when the activity starts without extras.
     */
    private boolean isBind = false;//0,解绑银行卡找回密码,1,绑定银行卡后重置密码
    /**
     * Set only when sendPwdCode succeeds, and overwritten by each later successful send. While it
     * is null or empty, bindCardUpdate refuses to submit and shows the req_code toast.
     */
    String mobileToken;
    /**
     * Created on each successful code request; onDestroy cancels it if one exists.
     */
    CodeCountDownTimer mTimer;

    /**
     * Starts this screen with isBind stored under the "isBind" key, which initData reads back.
     */
    public static void intent(Activity activity, boolean isBind) {
        Intent i = new Intent(activity, GetPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBind", isBind);
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_get_pwd;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        viewAnim = (ViewAnimator) findViewById(R.id.viewAnim);
        cet_name = (ClearEditText) findViewById(R.id.cet_name);
        cet_idCardNum = (ClearEditText) findViewById(R.id.cet_idCardNum);
        cet_bind_name = (ClearEditText) findViewById(R.id.cet_bind_name);
        cet_bind_idCardNum = (ClearEditText) findViewById(R.id.cet_bind_idCardNum);

        cet_bind_phone = (ClearEditText) findViewById(R.id.cet_bind_phone);
        cet_bind_code = (ClearEditText) findViewById(R.id.cet_bind_code);
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        // Focuses the bound form's name field before isBind is known; initData later moves the
        // keyboard to the field of the form actually shown.
        KeyboardUtil.showKeyboard(cet_bind_name);

    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle extras) {
        titleBar.setTitle(getString(R.string.get_pwd_title));
        // Without extras no child is selected here, so the ViewAnimator keeps its layout default
        // while isBind stays false.
        if (extras != null) {
            isBind = extras.getBoolean("isBind");
            if (isBind) {
                viewAnim.setDisplayedChild(0);
                KeyboardUtil.showKeyboard(cet_bind_name);
            } else {
                viewAnim.setDisplayedChild(1);
                KeyboardUtil.showKeyboard(cet_name);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen; confirm and send-code taps are ignored whenever
        // ClickUtil.isFastClick returns true.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.btn_confirm) {
            if (!ClickUtil.isFastClick()) {
                submit();
            }

        } else if (id == R.id.tv_send_code) {// 发送验证码
            if (!ClickUtil.isFastClick()) {
                getPwdReqCode();
            }
        }
    }

    /**
     * Validates the bound form in the order name, ID number, phone, and stops at the first failure
     * with its toast without sending anything. Only when all three pass is the loading dialog
     * shown and the request sent; its result sets mobileToken for the later checkMobileCode call.
     */
    private void getPwdReqCode() {
        String name = cet_bind_name.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast(context, getString(R.string.name_error));
            return;
        }
        String idCardNum = cet_bind_idCardNum.getText().toString().trim();
        if (!StringUtil.isIdCard(idCardNum)) {
            ToastUtil.showToast(context, getString(R.string.id_card_error));
            return;
        }
        String phoneNum = cet_bind_phone.getText().toString().trim();
        if (!StringUtil.isPhone(phoneNum)) {
            ToastUtil.showToast(context, getString(R.string.phone_num_error));
            return;
        }
        DialogManager.getInstance().dialogLoading(context, "");
        WalletApi.sendPwdCode(userId, thirdToken, name, idCardNum, phoneNum, new ModelHttpCallBack<MobileTokenResult>() {
            @Override
            public void onSuccess(MobileTokenResult model) {
                // Returns before closing the loading dialog if the activity is already finishing,
                // so no toast or timer is touched on a closing screen.
                if (context.isFinishing()) return;
                DialogManager.getInstance().dialogCloseLoading(context);
                if (model == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                    return;
                }
                if (model.isSuccess()) {
                    ToastUtil.showToast(context, getString(R.string.send_code_suc));
                    // The countdown is tied to tv_send_code and starts only after a successful
                    // send.
                    mTimer = new CodeCountDownTimer(60000, 1000, tv_send_code, 0);
                    mTimer.start();
                    mobileToken = model.mobileToken;

                } else {
                    // A refusal shows the server's respmsg and leaves mobileToken unchanged, so a
                    // token from an earlier send, if any, still applies.
                    ToastUtil.showToast(context, model.respmsg);
                }
            }

            @Override
            public void onFail(String msg) {
                DialogManager.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }

    /**
     * Picks the confirm path from isBind as set in initData.
     */
    private void submit() {
        // 已绑卡修改密码
        if (isBind) {
            bindCardUpdate();
            // 未绑卡修改密码
        } else {
            unbindCardUpdate();
        }
    }

    /**
     * Unbound-card path: after local checks of name and ID number, checkIdentity returns a
     * valiToken that opens SetPayPwdActivity with 6; a refusal shows respmsg and keeps the user
     * here.
     */
    private void unbindCardUpdate() {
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
        DialogManager.getInstance().dialogLoading(context, "");
        WalletApi.checkIdentity(userId, thirdToken, name, idCardNum, new ModelHttpCallBack<ValiTokenModel>() {
            @Override
            public void onSuccess(ValiTokenModel model) {
                if (context.isFinishing()) return;
                DialogManager.getInstance().dialogCloseLoading(context);
                if (model == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                    return;
                }
                if (model.isSuccess()) {
                    SetPayPwdActivity.intent(GetPwdActivity.this, 6, model.valiToken);

                } else {
                    ToastUtil.showToast(context, model.respmsg);
                }
            }

            @Override
            public void onFail(String msg) {
                DialogManager.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }

    /**
     * Bound-card path: re-checks name, ID number and phone in the same order as getPwdReqCode,
     * then requires a stored mobileToken and a code of exactly 6 characters.
     */
    private void bindCardUpdate() {
        String name = cet_bind_name.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast(context, getString(R.string.name_error));
            return;
        }
        String idCardNum = cet_bind_idCardNum.getText().toString().trim();
        if (!StringUtil.isIdCard(idCardNum)) {
            ToastUtil.showToast(context, getString(R.string.id_card_error));
            return;
        }
        String phoneNum = cet_bind_phone.getText().toString().trim();
        if (!StringUtil.isPhone(phoneNum)) {
            ToastUtil.showToast(context, getString(R.string.phone_num_error));
            return;
        }
        if (StringUtil.isEmpty(mobileToken)) {
            ToastUtil.showToast(context, getString(R.string.req_code));
            return;
        }
        String code = cet_bind_code.getText().toString().trim();
        // For example "123456" passes, while "12345" or "1234567" shows input_code_error.
        if (StringUtil.isEmpty(code) || code.length() != 6) {
            ToastUtil.showToast(context, getString(R.string.input_code_error));
            return;
        }
        // Sends only mobileToken and the typed code; name, ID number and phone are checked above
        // but not sent here. No loading dialog is opened on this path, so the callbacks close
        // none.
        WalletApi.checkMobileCode(userId, thirdToken, mobileToken, code, new ModelHttpCallBack<ValiTokenModel>() {
            @Override
            public void onSuccess(ValiTokenModel model) {
                if (context.isFinishing()) return;
                if (model == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                    return;
                }
                if (model.isSuccess()) {
                    SetPayPwdActivity.intent(GetPwdActivity.this, 6, model.valiToken);

                } else {
                    ToastUtil.showToast(context, model.respmsg);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }

    /**
     * Cancels any running countdown before the base teardown so it is not left running after the
     * screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
