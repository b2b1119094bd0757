package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.a.ViewHolder;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.ImageLoader;
import com.velnetor.rylib.common.util.LanguageUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.wallet.http.model.BankCardInfo;
import com.velnetor.rylib.wallet.http.model.BankListModel;
import com.velnetor.rylib.wallet.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持绑定的银行
 */
public class SupportBankCardActivity extends BaseActivity {
    private final List<BankCardInfo> banks = new ArrayList<BankCardInfo>();
    private BankAdapter adapter;

    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, SupportBankCardActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_support_bank_card;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        adapter = new BankAdapter();
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        titleBar.setTitle(getString(R.string.jrmf_look_support_bank_cards));
        DialogManager.getInstance().dialogLoading(this, getString(R.string.loading));
        WalletApi.getSupportBankList(userId, thirdToken, new ModelHttpCallBack<BankListModel>() {
            @Override
            public void onSuccess(BankListModel model) {
                if (isFinishing()) return;
                DialogManager.getInstance().dialogCloseLoading(context);
                if (model == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                } else if (model.isSuccess()) {
                    if (model.bankList != null) {
                        banks.addAll(model.bankList);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(context, model.respmsg);
                }
            }

            @Override
            public void onFail(String error) {
                DialogManager.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    class BankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return banks.size();
        }

        @Override
        public Object getItem(int i) {
            return banks.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            BankCardInfo bank = banks.get(position);
            ViewHolder holder = ViewHolder.get(context, view, parent, R.layout._adapter_banklist_item, position);
            ((TextView) holder.getView(R.id.tv_bankname)).setText(LanguageUtil.isEnglish() ? bank.enName : bank.bankName);
            ImageLoader.getInstance().displayImage((ImageView) holder.getView(R.id.iv_bank_icon), bank.logo_url);
            return holder.getConvertView();
        }
    }
}
