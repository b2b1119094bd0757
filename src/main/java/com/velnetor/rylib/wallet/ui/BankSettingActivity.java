/*
 * Lists the user's bank cards and lets the user unbind one after entering the pay password, with a
 * final row that opens the add-card flow. The list datas holds the cards fetched by loadHttpData
 * followed by one empty placeholder, and BankCardAdapter draws every entry but the last as a card
 * and the last as the add row. Tapping unbind stores the row in clickIndex, then either sends the
 * user to set a pay password or opens the password dialog, whose finish callback calls
 * reqUnbindCard for that same index. A successful unbind removes the row and asks an open
 * MyWalletActivity to refresh.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.a.ViewHolder;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.dialog.ErrorDialogFragment;
import com.velnetor.rylib.dialog.InputPwdDialogFragment;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.model.BaseModel;
import com.velnetor.rylib.common.util.DrawableUtil;
import com.velnetor.rylib.common.util.ImageLoader;
import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.common.util.LanguageUtil;
import com.velnetor.rylib.common.util.PreferenceHelper;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.wallet.manager.ActivityStack;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.wallet.http.model.BankAccountListModel;
import com.velnetor.rylib.wallet.http.model.BankCardInfo;
import com.velnetor.rylib.wallet.widget.TitleBar;
import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

import java.util.ArrayList;
import java.util.List;

public class BankSettingActivity extends BaseActivity {
    /**
     * Created on the first unbind tap and reused afterwards; reqUnbindCard dismisses it after a
     * successful unbind.
     */
    InputPwdDialogFragment dialogFragment;
    private ListView listView;

    BankCardAdapter adapterBankCard;
    List<BankCardInfo> datas;
    /**
     * Row position of the last tapped unbind button, set in the adapter's click listener and read
     * by reqUnbindCard and its success callback to pick and then remove the card.
     */
    int clickIndex;
    ErrorDialogFragment errorDialogFragment;
    /**
     * Card description last passed to showDialog, kept so the error dialog's left button can
     * reopen the password dialog for the same card.
     */
    String mBankDes;

    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, BankSettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_bank_setting;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle extras) {
        titleBar.setTitle(getString(R.string.my_bank_title));
        datas = new ArrayList<>();
        // trailing placeholder entry backs the "add card" row
        datas.add(new BankCardInfo());
        adapterBankCard = new BankCardAdapter();
        listView.setAdapter(adapterBankCard);
        // Closed by either the success or the failure callback of loadHttpData.
        DialogManager.getInstance().dialogLoading(this, getString(R.string.loading));
        loadHttpData();
    }

    /**
     * Resets the list to just the add-card placeholder and fetches the cards again; no loading
     * dialog is opened here, though the fetch callbacks still call dialogCloseLoading.
     */
    public void refresh() {
        datas.clear();
        datas.add(new BankCardInfo());
        adapterBankCard.notifyDataSetChanged();
        loadHttpData();
    }

    /**
     * Fetches the cards for the shared userId and thirdToken. On success the returned cards are
     * inserted at index 0 so the placeholder stays last: two cards turn [placeholder] into [card
     * A, card B, placeholder]. A null model or a failed request shows the network error toast, and
     * an unsuccessful response shows its respmsg.
     */
    private void loadHttpData() {
        WalletApi.getBankAccountList(userId, thirdToken, new ModelHttpCallBack<BankAccountListModel>() {
            @Override
            public void onSuccess(BankAccountListModel bankAccountListModel) {
                // Skips all UI work once the activity is finishing, since the response can arrive
                // after the user has left.
                if (context.isFinishing())
                    return;
                DialogManager.getInstance().dialogCloseLoading(BankSettingActivity.this);
                if (bankAccountListModel == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                    return;
                }
                if (bankAccountListModel.isSuccess()) {
                    if (bankAccountListModel.accountList != null && bankAccountListModel.accountList.size() > 0) {
                        datas.addAll(0, bankAccountListModel.accountList);
                        adapterBankCard.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showToast(context, bankAccountListModel.respmsg);
                }
            }

            @Override
            public void onFail(String error) {
                DialogManager.getInstance().dialogCloseLoading(BankSettingActivity.this);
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

    /**
     * Opens the password dialog for the given card. The first call builds the fragment and its
     * listener; later calls only replace the arguments, so the listener from the first call stays
     * attached.
     */
    private void showDialog(String bankDes) {
        mBankDes = bankDes;
        if (dialogFragment == null) {
            dialogFragment = new InputPwdDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("fromKey", 2);
            bundle.putString("bankDes", bankDes);
            dialogFragment.setArguments(bundle);
            dialogFragment.setListener(new InputPwdDialogFragment.PwdInputListener() {
                @Override
                public void onFinish(GridPasswordView pswView) {
                    KeyboardUtil.hideKeyboard(BankSettingActivity.this);
                    reqUnbindCard(pswView);
                }

                @Override
                public void forgetPwd() {
                    GetPwdActivity.intent(context, true);
                }
            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("fromKey", 2);
            bundle.putString("bankDes", bankDes);
            dialogFragment.setArguments(bundle);
        }
        dialogFragment.show(getSupportFragmentManager(), "input_pwd");
    }

    /**
     * Sends the typed password with the card number of the entry at clickIndex. On success the
     * entry is removed, the dialog is dismissed and MyWalletActivity is refreshed if ActivityStack
     * still holds it. Any other response shows respmsg and leaves the dialog open; when respstat
     * is "R0012" the password field is also cleared so it can be typed again.
     */
    protected void reqUnbindCard(final GridPasswordView pswView) {
        if (datas != null && datas.size() > 0) {
            DialogManager.getInstance().dialogLoading(BankSettingActivity.this, getString(R.string.jrmf_unbinding));
            final BankCardInfo bankCardInfo = datas.get(clickIndex);
            WalletApi.unbindCard(userId, thirdToken, pswView.getPassWord(), bankCardInfo.bankCardNo, new ModelHttpCallBack<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {
                    DialogManager.getInstance().dialogCloseLoading(context);
                    if (model == null) {
                        ToastUtil.showToast(context, getString(R.string.net_error_l));
                        return;
                    }
                    if (model.isSuccess()) {
                        ToastUtil.showToast(context, getString(R.string.unbind_suc));
                        // clickIndex still points at the unbound card, and removing it shifts
                        // later cards up while the placeholder stays last.
                        datas.remove(clickIndex);
                        adapterBankCard.notifyDataSetChanged();
                        dialogFragment.dismiss();
                        MyWalletActivity activity = ActivityStack.getInstance().getActivity(MyWalletActivity.class);
                        if (activity != null) {
                            activity.refresh();
                        }
                    } else {
                        if ("R0012".equals(model.respstat)) {
                            ToastUtil.showToast(context, model.respmsg);
                            pswView.clearPassword();
                        } else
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
    }

    /**
     * Shows a two-button dialog that is built once and reused: the right button dismisses it and
     * opens SecureSettingActivity, and the left button dismisses it and reopens the password
     * dialog with mBankDes.
     */
    private void showErrorDialog() {
        if (errorDialogFragment == null) {
            errorDialogFragment = DialogManager.getInstance().dialogLeftAndRight(context, new ErrorDialogFragment.ErrorDialogListener() {

                @Override
                public void onRight() {
                    errorDialogFragment.dismiss();
                    SecureSettingActivity.intent(BankSettingActivity.this);
                }

                @Override
                public void onLeft() {
                    errorDialogFragment.dismiss();
                    showDialog(mBankDes);
                }
            });
        }
        errorDialogFragment.show(getSupportFragmentManager(), "input_pwd_error");
    }

    /**
     * Renders datas with two view types: type 0 for card rows and type 1 for the last entry, the
     * add-card placeholder.
     */
    class BankCardAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas == null ? null : datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is treated as the placeholder; loadHttpData inserts cards in front
            // of it so it stays at the end.
            if (position == datas.size() - 1) {
                return 1;
            }
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (getItemViewType(position) == 0) {
                final BankCardInfo bankCardInfo = datas.get(position);
                ViewHolder holder = ViewHolder.get(context, view, viewGroup, R.layout._item_setting_bank_cark_list, position);
                LinearLayout ll_item_root = holder.getView(R.id.ll_item_root);
                ImageView iv_bankCardLogo = holder.getView(R.id.iv_bankCardLogo);
                TextView tv_bankCardName = holder.getView(R.id.tv_bankCardName);
                TextView tv_bankCardNum = holder.getView(R.id.tv_bankCardNum);
                TextView tv_unbind = holder.getView(R.id.tv_unbind);

                // The logo is loaded only when a URL is present, and the view is tagged with that
                // URL before the load starts.
                if (StringUtil.isNotEmpty(bankCardInfo.logo_url)) {
                    iv_bankCardLogo.setTag(bankCardInfo.logo_url);
                    ImageLoader.getInstance().displayImage(iv_bankCardLogo, bankCardInfo.logo_url);
                }

                tv_bankCardName.setText(LanguageUtil.isEnglish() ? bankCardInfo.enName : bankCardInfo.bankName);
                // The masked prefix is fixed text; only bankCardNoDesc comes from the card.
                tv_bankCardNum.setText("**** ***** ***** " + bankCardInfo.bankCardNoDesc);
                // Each card row gets a rounded background in #157efb with a radius argument of 6.
                ll_item_root.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(context, "#157efb", 6));
                tv_unbind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records this row's position for reqUnbindCard before either branch runs.
                        clickIndex = position;
                        // A stored isHasPwd of 0 sends the user to set a pay password first; any
                        // other value, including the default -1 when nothing is stored, opens the
                        // password dialog.
                        if (PreferenceHelper.getInstance().getInt(context, "isHasPwd", -1) == 0) {
                            SetPayPwdActivity.intent(context, 8);
                        } else {
                            showDialog(bankCardInfo.bankCardNoDesc);
                        }
                    }
                });

                return holder.getConvertView();
            }
            // Placeholder row: tapping it starts AddCardFirstActivity.
            ViewHolder holder = ViewHolder.get(context, view, viewGroup, R.layout._item_add_bank_card, position);
            LinearLayout ll_add_card = holder.getView(R.id.ll_add_card);
            ll_add_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddCardFirstActivity.intent(BankSettingActivity.this);
                }
            });
            return holder.getConvertView();
        }
    }
}
