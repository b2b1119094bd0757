package com.velnetor.rylib.wallet.deposit;

import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.dialog.InputPwdDialogFragment;
import com.velnetor.rylib.wallet.ui.GetPwdActivity;
import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

/**
 * 提现密码输入完成后提现；忘记密码去找回
 */
class InputPwdListener implements InputPwdDialogFragment.PwdInputListener {
    final DepositFragment depositFragment;

    InputPwdListener(DepositFragment depositFragment) {
        this.depositFragment = depositFragment;
    }

    @Override
    public void onFinish(GridPasswordView passwordView) {
        KeyboardUtil.hideKeyboard(depositFragment.activity);
        depositFragment.reqDeposit(passwordView);
    }

    @Override
    public void forgetPwd() {
        GetPwdActivity.intent(depositFragment.activity, depositFragment.bankCards != null && !depositFragment.bankCards.isEmpty());
    }
}
