package com.velnetor.rylib.wallet.deposit;

import android.view.View;

/**
 * 提现到新卡：去绑卡
 */
class NewCardClickListener implements View.OnClickListener {
    final DepositFragment depositFragment;

    NewCardClickListener(DepositFragment depositFragment) {
        this.depositFragment = depositFragment;
    }

    @Override
    public void onClick(View v) {
        depositFragment.selectedCard(4, -1);
    }
}
