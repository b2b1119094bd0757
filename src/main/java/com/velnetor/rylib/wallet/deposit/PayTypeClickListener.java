package com.velnetor.rylib.wallet.deposit;

import android.view.View;

/**
 * 选择已绑定的银行卡
 */
class PayTypeClickListener implements View.OnClickListener {
    final DepositFragment depositFragment;
    final int index;

    PayTypeClickListener(DepositFragment depositFragment, int index) {
        this.depositFragment = depositFragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        depositFragment.selectedCard(5, index);
    }
}
