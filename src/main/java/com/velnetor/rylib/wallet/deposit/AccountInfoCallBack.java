/*
 * Handles the reply to the redeem-info request that DepositFragment.loadInfo sends. It writes the
 * returned cards, balance, charge, limit and provinces straight into the fragment's
 * package-visible fields and views. A successful reply shows either the add-card row or the first
 * card. It also caps the withdrawable amount at the smaller of balance and maximum redeem money. A
 * null reply or a failed request shows a network-error toast.
 */
package com.velnetor.rylib.wallet.deposit;

import android.view.View;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.ImageLoader;
import com.velnetor.rylib.common.util.LanguageUtil;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.wallet.http.model.BankCardInfo;
import com.velnetor.rylib.wallet.http.model.WalletRedeemInfo;

class AccountInfoCallBack extends ModelHttpCallBack<WalletRedeemInfo> {
    final DepositFragment depositFragment;

    AccountInfoCallBack(DepositFragment depositFragment) {
        this.depositFragment = depositFragment;
    }

    @Override
    public void onSuccess(WalletRedeemInfo result) {
        // If the activity is finishing, this returns before the loading dialog is closed or any
        // view is touched.
        if (depositFragment.activity.isFinishing()) return;
        DialogManager.getInstance().dialogCloseLoading(depositFragment.activity);

        // getString needs an attached fragment, so a detached fragment stops here, after the
        // loading dialog has been closed.
        if (!depositFragment.isAdded()) {
            return;
        }

        if (result == null) {
            ToastUtil.showToast(depositFragment.activity, depositFragment.getString(R.string.net_error_l));
            return;
        }

        if (result.isSuccess()) {
            // With no bound card the add-card row is shown. The limit text turns INVISIBLE, so it
            // keeps its space in the layout.
            if (result.accountList == null || result.accountList.size() <= 0) {
                depositFragment.addCardLayout.setVisibility(View.VISIBLE);
                depositFragment.bankCardLayout.setVisibility(View.GONE);
                depositFragment.limitText.setVisibility(View.INVISIBLE);
            } else {
                // The first card is displayed and selectedCardIndex is reset to 0, so reqDeposit
                // and getBankNo use the card the user sees.
                depositFragment.bankCards = result.accountList;
                depositFragment.addCardLayout.setVisibility(View.GONE);
                depositFragment.bankCardLayout.setVisibility(View.VISIBLE);
                // Only fromType 1 shows the branch row, and only that type makes getDeposit demand
                // a branch.
                if (depositFragment.fromType == 1) {
                    depositFragment.subBankLayout.setVisibility(View.VISIBLE);
                }
                BankCardInfo info = result.accountList.get(0);
                depositFragment.cardNameText.setText(LanguageUtil.isEnglish() ? info.enName : info
                        .bankName);
                depositFragment.cardTypeText.setText(String.format(depositFragment.getString(R
                        .string.card_des), info.bankCardNoDesc));
                if (StringUtil.isNotEmpty(info.logo_url)) {
                    ImageLoader.getInstance().displayImage(depositFragment.bankIconView, info.logo_url);
                }
                depositFragment.limitText.setVisibility(View.VISIBLE);
                depositFragment.selectedCardIndex = 0;
                // payPwdState is only updated when at least one card is returned.
                depositFragment.payPwdState = result.isSetPwd;

            }

            depositFragment.moneyTimeInput.setText(result.redeemDesc);
            //获取余额
            depositFragment.balance = result.balance;
            //获取手续费
            depositFragment.charge = result.charge;

            depositFragment.overTipText.setText(String.format(depositFragment.getString(R.string
                    .charge), depositFragment.charge));

            //选择余额和限额的最小值
            String content = depositFragment.getString(R.string.card_limit);
            // The balance assignment above is overwritten with the smaller value. Example: balance
            // "500" and maxRedeemMoney "200" store "200", so both the limit text and the
            // over-amount checks use 200.
            if (StringUtil.toDouble(result.balance) < StringUtil.toDouble(result
                    .maxRedeemMoney)) {
                depositFragment.balance = result.balance;
                depositFragment.limitText.setText(String.format(content, result.balance));
            } else {
                depositFragment.balance = result.maxRedeemMoney;
                depositFragment.limitText.setText(String.format(content, result.maxRedeemMoney));
            }


            //设置提示信息
            if (depositFragment.fromType == 0) {
                // The fee tip is only for fromType 0; initData already set the plain tip for other
                // types.
                depositFragment.tipText.setText(String.format(depositFragment.getString(R
                        .string.deposit_fee_tip), result.charge));
            }

            depositFragment.provinces = result.provinceList;
        } else {
            // A reply the server marks as unsuccessful shows its own message instead of the
            // generic network error.
            ToastUtil.showToast(depositFragment.activity, result.respmsg);
        }
    }

    @Override
    public void onFail(String error) {
        // Unlike onSuccess, this closes the loading dialog without checking whether the activity
        // is finishing.
        DialogManager.getInstance().dialogCloseLoading(depositFragment.activity);
        if (!depositFragment.isAdded()) {
            return;
        }
        ToastUtil.showToast(depositFragment.activity, depositFragment.getString(R.string.net_error_l));
    }
}
