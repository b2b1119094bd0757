/*
 * Password or verification-code entry dialog whose text and behaviour depend on the int stored
 * under "fromKey" in its arguments. The view hooks find the widgets and open the keyboard, the
 * data hook fills them in for the chosen mode, and the listener hook wires the exit and
 * forget-password clicks and the password view. Finished input is forwarded by
 * PasswordInputListener to the PwdInputListener given through setListener.
 */
package com.velnetor.rylib.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.fragment.BaseDialogFragment;
import com.velnetor.rylib.common.util.CodeCountDownTimer;
import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

/**
 * @descirption 输入密码弹框
 */

public class InputPwdDialogFragment extends BaseDialogFragment {


    /**
     * Package-private so PasswordInputListener can reach the view and the listener directly.
     */
    GridPasswordView passwordView;
    PwdInputListener listener;

    private View exitView;
    private TextView forgetPwdView;
    private TextView moneyView;
    private TextView titleView;

    // 0:充值输入验证码  1:deposit输入密码   2:解绑银行卡输入密码
    private int type = -1;

    @Override
    public int getLayoutId() {
        return R.layout._dialog_input_pwd;
    }

    @Override
    public void initView() {
        // These lookups must run before initData, which writes to these views.
        passwordView = (GridPasswordView) contentView.findViewById(R.id.gpv_pswd);
        exitView = contentView.findViewById(R.id.iv_exit);
        forgetPwdView = (TextView) contentView.findViewById(R.id.tv_forget_pwd);  //忘记密码
        moneyView = (TextView) contentView.findViewById(R.id.tv_money); //金额
        titleView = (TextView) contentView.findViewById(R.id.tv_title); //标题

        setCancelable(true);

        // The keyboard opens on the password field's inner EditText as soon as the views exist.
        KeyboardUtil.showKeyboard(passwordView.getEditText());
    }

    @Override
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so arguments without "fromKey" select the
            // code-input mode; only a null bundle leaves type at -1 and the layout's default text.
            type = bundle.getInt("fromKey");
            // Code mode shows the typed digits and reuses the forget-password text as the get-code
            // label.
            if (type == 0) {
                passwordView.setPasswordVisibility(true);
                forgetPwdView.setGravity(Gravity.CENTER);
                titleView.setText(getString(R.string.input_code));
                forgetPwdView.setText(getString(R.string.get_code));
                String recharge = bundle.getString("recharge");
                recharge = StringUtil.formatMoney(recharge);
                moneyView.setText(String.format(getString(R.string.recharge_money), recharge));
                //倒计时
                CodeCountDownTimer mCountDownTimer = new CodeCountDownTimer(60000, 1000, forgetPwdView, 1);
                mCountDownTimer.start();

            } else if (1 == type) {
                String money = bundle.getString("money");
                money = StringUtil.formatMoney(money);
                moneyView.setText(String.format(getString(R.string.deposit_money), money));
            } else if (2 == type) {

                String des = getString(R.string.del_card_des);
                // The bankDes argument fills the placeholder in the del_card_des string.
                moneyView.setText(String.format(des, bundle.getString("bankDes")));

            }
        }
    }

    @Override
    public void initListener() {
        exitView.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        passwordView.setOnPasswordChangedListener(new PasswordInputListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_exit) {
            dismiss();
        } else if (id == R.id.tv_forget_pwd) {
            // listener is used without a null check, so setListener must be called before the user
            // can tap this view.
            listener.forgetPwd();
        }
    }

    public void setListener(PwdInputListener listener) {
        this.listener = listener;
    }

    public interface PwdInputListener {
        void onFinish(GridPasswordView passwordView);

        void forgetPwd();
    }

}
