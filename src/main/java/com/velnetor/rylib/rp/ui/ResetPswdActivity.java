/*
 * Runs the wallet password reset form, where the user enters their name, ID number, phone, a
 * verification code and a new six-digit password. Tapping the send-code label checks the identity
 * fields and requests a code. A successful reply stores the returned token in serialId, starts a
 * 60-second countdown and sets hasReqVerCode. Tapping the next button checks everything again and
 * sends the reset together with serialId. The screen closes on success, and onDestroy stops any
 * running countdown.
 */
package com.velnetor.rylib.rp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.common.http.callback.INetCallbackImpl;
import com.velnetor.rylib.common.http.task.NetProcessTask;
import com.velnetor.rylib.common.model.BaseModel;
import com.velnetor.rylib.common.util.DrawableUtil;
import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.TaskExecutor;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.rp.extend.CurrentUser;
import com.velnetor.rylib.rp.http.model.VerifyCodeModel;
import com.velnetor.rylib.rp.widget.ActionBarView;
import com.velnetor.rylib.rp.widget.ClearEditText;
import com.velnetor.rylib.wallet.listener.SimpleTextWatcher;

/**
 * 重置钱包密码
 */
public class ResetPswdActivity extends BaseActivity {

    private ClearEditText et_username, et_identity;
    ClearEditText et_userphone, et_vcode, et_password;
    private ClearEditText et_confirm_pwd;
    private TextView tv_send_code;
    private Button btn_next;
    MyCount countDown;
    /**
     * Holds the mobileToken from the last successful code request and is sent back with the reset;
     * it stays null until a code request succeeds.
     */
    String serialId;
    /**
     * Becomes true only after a successful code request and is never cleared, so a later code
     * request that fails still lets exeReset proceed.
     */
    boolean hasReqVerCode = false;

    /**
     * Opens this screen with no extras; the caller's context must be able to start an activity.
     */
    public static void intent(Context context) {
        Intent intent = new Intent(context, ResetPswdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_rest_pswd;
    }

    @Override
    public void initView() {
        // actionBarView is a field of the base class, and initListener reads it, so it must be set
        // here first.
        actionBarView = (ActionBarView) findViewById(R.id.actionbar);
        et_username = (ClearEditText) findViewById(R.id.et_username);
        et_identity = (ClearEditText) findViewById(R.id.et_identity);
        et_userphone = (ClearEditText) findViewById(R.id.et_userphone);
        et_vcode = (ClearEditText) findViewById(R.id.et_vcode);
        et_password = (ClearEditText) findViewById(R.id.et_password);
        et_confirm_pwd = (ClearEditText) findViewById(R.id.et_confirm_pwd);
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        btn_next = (Button) findViewById(R.id.btn_next);
        KeyboardUtil.showKeyboard(et_username);
        // The password field starts empty, so the next button starts disabled, matching the rule
        // in afterTextChanged.
        setClickable(false);
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        tv_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exeReset();
            }
        });

        et_password.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable et) {
                if (et != null && et.length() == 6) {
                    setClickable(true);
                } else {
                    setClickable(false);
                }
            }
        });
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Switches the enabled state, background and text colour together, so the button's look always
     * matches whether it can be used.
     */
    final void setClickable(boolean clickable) {
        if (clickable) {
            DrawableUtil.setEnabled(btn_next, true);
            btn_next.setBackgroundResource(R.drawable.selector_common_btn);
            btn_next.setTextColor(getResources().getColor(R.color.white));
        } else {
            DrawableUtil.setEnabled(btn_next, false);
            btn_next.setBackgroundResource(R.drawable._bg_gray_round);
            btn_next.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Reads the identity fields only after checkUserInfo passes. The values are captured as finals
     * so the background task sends the values from the moment of the tap.
     */
    final void sendCode() {
        if (!checkUserInfo()) {
            return;
        }
        KeyboardUtil.hideKeyboard(this);
        final String realname = et_username.getText().toString().trim();
        final String identityNo = et_identity.getText().toString().trim();
        final String mobile = et_userphone.getText().toString();
        TaskExecutor.execute(new NetProcessTask(this, new INetCallbackImpl() {

            @Override
            public Object doInBackground(int requestId, Object... params) {
                DialogManager.getInstance().dialogLoading(context,
                        getString(R.string.waiting));
                return com.velnetor.rylib.rp.http.RpHttpManager.requestResetPwdCode(CurrentUser.getUserId(), rongCloudToken, realname, identityNo, mobile.trim());
            }

            @Override
            public void onPostExecute(int requestId, Object result) {
                // If the activity is already closing, returns before touching the dialog, fields
                // or timer.
                if (context.isFinishing()) {
                    return;
                }
                DialogManager.getInstance().dialogCloseLoading(context);
                // The result is treated as a VerifyCodeModel; null is taken to mean the request
                // failed and shows the network error message.
                VerifyCodeModel response = (VerifyCodeModel) result;
                if (response == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                    return;
                }
                if (response.isSuccess()) {
                    serialId = response.mobileToken;
                    // 60000 ms with a 1000 ms tick makes the label count down about once per
                    // second for one minute, and onFinish then lets the user request a new code.
                    countDown = new MyCount(60000, 1000);
                    countDown.start();
                    hasReqVerCode = true;
                    ToastUtil.showToast(ResetPswdActivity.this, getString(R.string.verify_code_suss));
                } else {
                    // On failure, shows the server's own message and leaves serialId and
                    // hasReqVerCode unchanged.
                    ToastUtil.showToast(ResetPswdActivity.this, response.respmsg);
                }
            }
        }, null));
    }

    /**
     * Checks the fields in order: name not empty, then ID number format, then phone format. It
     * stops at the first failure with its own message, so only one message shows per tap.
     */
    private boolean checkUserInfo() {
        if (StringUtil.isEmpty(et_username.getText().toString().trim())) {
            ToastUtil.showToast(this, getString(R.string.jrmf_username_empty));
            return false;
        }
        if (!StringUtil.isIdCard(et_identity.getText().toString().trim())) {
            ToastUtil.showToast(this, getString(R.string.id_card_error));
            return false;
        }
        if (!StringUtil.isMobile(et_userphone.getText().toString().trim())) {
            ToastUtil.showToast(this, getString(R.string.phone_num_error));
            return false;
        }
        return true;
    }

    /**
     * Runs cheap local checks before any network call. hasReqVerCode is checked last, so format
     * errors are reported first. For example, a password of "123456" with a confirmation of
     * "123465" stops at the mismatch message.
     */
    final void exeReset() {
        if (!checkUserInfo()) {
            return;
        }
        if (StringUtil.isEmpty(et_vcode.getText().toString().trim())) {
            ToastUtil.showToast(this, getString(R.string.verify_code_empty));
            return;
        }
        String pwd = et_password.getText().toString().trim();
        String confirmPwd = et_confirm_pwd.getText().toString().trim();
        if (StringUtil.isEmpty(pwd) || pwd.length() != 6) {
            ToastUtil.showToast(this, getString(R.string.jrmf_input_new_pwd));
            return;
        }
        if (StringUtil.isEmpty(confirmPwd)) {
            ToastUtil.showToast(this, getString(R.string.jrmf_new_pwd_not_empty));
            return;
        }
        if (!pwd.equals(confirmPwd)) {
            ToastUtil.showToast(this, getString(R.string.pwd_not_same));
            return;
        }
        if (!hasReqVerCode) {
            ToastUtil.showToast(this, getString(R.string.jrmf_first_get_verify_code));
            return;
        }
        TaskExecutor.execute(new NetProcessTask(this, new INetCallbackImpl() {

            @Override
            public Object doInBackground(int requestId, Object... params) {
                DialogManager.getInstance().dialogLoading(context,
                        getString(R.string.waiting));
                // Sends the phone, code and password as typed, without trimming, although the
                // checks above used trimmed copies.
                return com.velnetor.rylib.rp.http.RpHttpManager.resetPwd(CurrentUser.getUserId(), rongCloudToken,
                        serialId, et_userphone.getText().toString(), et_vcode.getText().toString(), et_password.getText().toString());
            }

            @Override
            public void onPostExecute(int requestId, Object result) {
                DialogManager.getInstance().dialogCloseLoading(context);
                // Any result that is null or not a BaseModel is reported as a network error
                // instead of being cast.
                if (result != null && result instanceof BaseModel) {
                    BaseModel response = (BaseModel) result;
                    if (response.isSuccess()) {
                        ToastUtil.showToast(ResetPswdActivity.this, getString(R.string.set_pwd_succ));
                        // Closes the screen only after the server confirms the reset; on failure
                        // the form stays open with its input kept, so the user can retry.
                        finish();
                    } else {
                        ToastUtil.showToast(ResetPswdActivity.this, response.respmsg);
                    }
                } else {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                }
            }
        }, null));
    }

    /**
     * Makes the send-code label show whole seconds left and keeps it unclickable while counting,
     * so a new code cannot be requested during the countdown. For example, 45300 ms left shows 45.
     */
    public class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_send_code.setText(String.format(getString(R.string.jrmf_some_second), millisUntilFinished / 1000));
            tv_send_code.setClickable(false);
        }

        @Override
        public void onFinish() {
            tv_send_code.setText(getString(R.string.re_send));
            tv_send_code.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so its callbacks stop updating the label after the activity is
        // destroyed; countDown is null if no code was ever sent.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }
}
