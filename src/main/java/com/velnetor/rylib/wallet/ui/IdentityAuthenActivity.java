/*
 * Collects a name and ID number, then acts on the fromKey extra: it either updates the stored
 * identity directly or passes both values on to SetPayPwdActivity. With fromKey 3 the
 * updateIdentity result is also pushed into an open AccountInfoActivity, found through
 * ActivityStack, before this screen finishes. With fromKey 1, leaving is guarded by a confirmation
 * dialog on both the title-bar back button and the system back key.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.model.BaseModel;
import com.velnetor.rylib.common.util.ClickUtil;
import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.common.view.NoEmojiEditText;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.dialog.ErrorDialogFragment;
import com.velnetor.rylib.wallet.manager.ActivityStack;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.wallet.widget.TitleBar;

/**
 * Description : 实名认证
 */
public class IdentityAuthenActivity extends BaseActivity {
    private NoEmojiEditText cet_name;
    private NoEmojiEditText cet_idCardNum;
    private Button btn_next;

    /**
     * Stays -1 when started without extras; Bundle.getInt returns 0 when extras exist without the
     * key. Neither value matches a branch in updateAccountInfo, so the button then only validates.
     */
    private int fromKey = -1;
    /**
     * Created on the first showDialog call and reused afterwards.
     */
    ErrorDialogFragment errorDialogFragment;

    public static void intent(Activity activity, int fromKey) {
        Intent i = new Intent(activity, IdentityAuthenActivity.class);
        Bundle b = new Bundle();
        b.putInt("fromKey", fromKey);// fromKey 为 3 时修改实名认证信息
        i.putExtras(b);
        activity.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_identity_authen;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        cet_name = (NoEmojiEditText) findViewById(R.id.cet_name);
        cet_idCardNum = (NoEmojiEditText) findViewById(R.id.cet_idCardNum);
        btn_next = (Button) findViewById(R.id.btn_next);

        KeyboardUtil.showKeyboard(cet_name);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle extras) {
        titleBar.setTitle(getString(R.string.jrmf_auth_title));
        if (extras != null) {
            fromKey = extras.getInt("fromKey");

            // Only the label changes for 3 here; updateAccountInfo decides what the button
            // actually does.
            if (fromKey == 3) {
                btn_next.setText(getString(R.string.jrmf_confirm_submit));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // For fromKey 1 the back button asks for confirmation instead of closing, the same as
            // onBackPressed.
            if (fromKey == 1) {
                showDialog();
            } else {
                finish();
            }
        } else if (id == R.id.btn_next) {// 下一步
            if (!ClickUtil.isFastClick()) {
                updateAccountInfo();
            }
        }
    }

    /**
     * Validates name, then ID number, and stops at the first failure. Both values are final
     * because the anonymous callback reads them to refresh AccountInfoActivity.
     */
    private void updateAccountInfo() {
        final String name = cet_name.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast(context, getString(R.string.name_error));
            return;
        }
        final String idCardNum = cet_idCardNum.getText().toString().trim();
        if (!StringUtil.isIdCard(idCardNum)) {
            ToastUtil.showToast(context, getString(R.string.id_card_error));
            return;
        }
        if (fromKey == 3) {
            WalletApi.updateIdentity(userId, thirdToken, name, idCardNum, new ModelHttpCallBack<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {
                    if (model == null) {
                        ToastUtil.showToast(context, getString(R.string.net_error_l));
                        return;
                    }
                    if (model.isSuccess()) {
                        ToastUtil.showToast(context, getString(R.string.update_userinfo_suc));
                        // The account screen is updated only if ActivityStack returns one;
                        // otherwise only the toast and finish happen.
                        AccountInfoActivity activity = ActivityStack.getInstance().getActivity(AccountInfoActivity.class);
                        if (activity != null) {
                            activity.updateUserInfo(name, idCardNum);
                        }
                        finish();

                    } else {
                        ToastUtil.showToast(context, model.respmsg);
                    }
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                }
            });

        } else if (fromKey == 1 || fromKey == 2 || fromKey == 9) {
            // For 1, 2 and 9 no request is made here; both values go to SetPayPwdActivity with 4,
            // and this screen stays open.
            SetPayPwdActivity.intent(IdentityAuthenActivity.this, name, idCardNum, 4);

        }
    }

    /**
     * The right button only dismisses; the left button dismisses and finishes. The listener reads
     * errorDialogFragment, which is assigned before any button can be tapped.
     */
    private void showDialog() {
        if (errorDialogFragment == null) {
            errorDialogFragment = DialogManager.getInstance().
                    dialogLeftAndRight(context, getString(R.string.jrmf_quit_auth),
                            getString(R.string.jrmf_confirm), getString(R.string.jrmf_quit), new ErrorDialogFragment.ErrorDialogListener() {
                                @Override
                                public void onRight() {
                                    errorDialogFragment.dismiss();
                                }

                                @Override
                                public void onLeft() {
                                    errorDialogFragment.dismiss();
                                    finish();
                                }
                            });
        }
        errorDialogFragment.show(getSupportFragmentManager(), "input_pwd_error");
    }

    /**
     * Same rule as the title-bar back button: only fromKey 1 asks before leaving.
     */
    @Override
    public void onBackPressed() {
        if (fromKey == 1) {
            showDialog();
        } else {
            super.onBackPressed();
        }
    }
}
