package com.velnetor.rylib.wallet.deposit;

import com.velnetor.rylib.dialog.ErrorDialogFragment;

/**
 * 手续费提示：取消，或确认后输入密码
 */
class FeeConfirmCallBack implements ErrorDialogFragment.ErrorDialogListener {
    final DepositFragment depositFragment;

    FeeConfirmCallBack(DepositFragment depositFragment) {
        this.depositFragment = depositFragment;
    }

    @Override
    public void onLeft() {
        depositFragment.feeDialog.dismiss();
    }

    @Override
    public void onRight() {
        depositFragment.feeDialog.dismiss();
        depositFragment.showDialog();
    }
}
