package com.velnetor.rylib.wallet.deposit;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.model.BaseModel;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.wallet.manager.ActivityStack;
import com.velnetor.rylib.wallet.ui.MyWalletActivity;
import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

/**
 * 提现结果：成功后刷新钱包首页并关闭提现界面；密码错误时清空密码重输
 */
class DepositCallBack extends ModelHttpCallBack<BaseModel> {
    final DepositFragment depositFragment;
    final GridPasswordView passwordView;

    DepositCallBack(DepositFragment depositFragment, GridPasswordView passwordView) {
        this.depositFragment = depositFragment;
        this.passwordView = passwordView;
    }

    @Override
    public void onSuccess(BaseModel model) {
        DialogManager.getInstance().dialogCloseLoading(depositFragment.activity);
        if (model == null) {
            ToastUtil.showToast(depositFragment.activity, depositFragment.getString(R.string.net_error_l));
        } else if (model.isSuccess()) {
            ToastUtil.showToast(depositFragment.activity, depositFragment.getString(R.string.jrmf_deposit_success));
            depositFragment.passwordDialog.dismiss();
            MyWalletActivity wallet = ActivityStack.getInstance().getActivity(MyWalletActivity.class);
            if (wallet != null) {
                wallet.refresh();
            }
            depositFragment.activity.finish();
        } else {
            ToastUtil.showToast(depositFragment.activity, model.respmsg);
            if ("R0012".equals(model.respstat)) {
                passwordView.clearPassword();
            }
        }
    }

    @Override
    public void onFail(String error) {
        DialogManager.getInstance().dialogCloseLoading(depositFragment.activity);
        ToastUtil.showToast(depositFragment.activity, depositFragment.getString(R.string.net_error_l));
    }
}
