/*
 * Runs the first step of adding a bank card: it reads the card number, checks its format locally,
 * then asks the wallet service for the card's details and opens the second step with them.
 * initView must run before initListener and initData, because both use the views it finds. Every
 * registered click goes through onClick, which routes to going back, submitting, the
 * supported-bank list or the agreement page. While the request is running, a loading dialog stays
 * open until a callback closes it.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.http.ConstantUtil;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.common.util.LanguageUtil;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.rp.ui.EnBrowserActivity;
import com.velnetor.rylib.wallet.http.model.CardAuthResult;
import com.velnetor.rylib.rp.widget.ClearEditText;
import com.velnetor.rylib.wallet.widget.TitleBar;

/**
 * 类名：银行绑卡第1页
 */
public class AddCardFirstActivity extends BaseActivity {
    private Button btn_next;
    private ClearEditText cet_bankCardNum;
    private TextView tv_support;

    /**
     * Static launcher, so callers can start this screen without building the Intent themselves.
     */
    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, AddCardFirstActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_add_card_first;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        cet_bankCardNum = (ClearEditText) findViewById(R.id.cet_bankCardNum);
        btn_next = (Button) findViewById(R.id.btn_next);
        tv_support = (TextView) findViewById(R.id.tv_support);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_support.setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle extras) {
        titleBar.setTitle(getString(R.string.jrmf_add_bank_card_title));
        // Opens the keyboard on the card field so the user can type right away.
        KeyboardUtil.showKeyboard(cet_bankCardNum);
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initListener by view id.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_next) {
            submit();
        } else if (id == R.id.tv_support) {
            SupportBankCardActivity.intent(this);
        } else if (id == R.id.tv_protocol) {
            // Opens the in-app browser in protocol mode on the agreement URL.
            startActivity(new Intent(this, EnBrowserActivity.class).putExtra("isProtocol", true)
                    .putExtra("url", ConstantUtil.AGREEMENT));
        }
    }

    private void submit() {
        // The number is trimmed so that spaces around it do not fail the validity check.
        final String bankCardNum = cet_bankCardNum.getText().toString().trim();
        if (!StringUtil.isBankCardValid(bankCardNum)) {
            ToastUtil.showToast(context, getString(R.string.card_num_error));
            return;
        }
        // onFail closes this dialog, and onSuccess closes it unless the activity is already
        // finishing.
        DialogManager.getInstance().dialogLoading(context, "");
        WalletApi.getCardAuthInfo(userId, thirdToken, bankCardNum, new ModelHttpCallBack<CardAuthResult>() {
            @Override
            public void onSuccess(CardAuthResult cardInfo) {
                // If the screen is finishing, the result is dropped without touching its views or
                // its dialog.
                if (context.isFinishing()) return;
                DialogManager.getInstance().dialogCloseLoading(context);

                // A null result is treated like a network failure.
                if (cardInfo == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                    return;
                }

                // The English bank name is passed when LanguageUtil.isEnglish() is true, and
                // bankName otherwise. The remaining card fields go on to the second step
                // unchanged.
                if (cardInfo.isSuccess()) {
                    AddCardSecondActivity.intent(AddCardFirstActivity.this, cardInfo.realName,LanguageUtil.isEnglish() ?cardInfo.enName:cardInfo.bankName, cardInfo.identityNo, cardInfo.bankCardNo, cardInfo.isAuthentication, cardInfo.bankNo);
                } else {
                    // A rejected card shows the server's respmsg as given.
                    ToastUtil.showToast(context, cardInfo.respmsg);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Any request failure shows the generic network error, and errorMsg is not
                // displayed.
                DialogManager.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }
}
