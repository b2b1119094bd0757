/*
 * Passes the amount field's text to DepositFragment.checkOverMoney on every change, so the balance
 * is checked as the user types.
 */
package com.velnetor.rylib.wallet.deposit;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
    final DepositFragment depositFragment;

    AmountTextWatcher(DepositFragment depositFragment) {
        this.depositFragment = depositFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //检查超出余额
        depositFragment.checkOverMoney(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
