/*
 * Runs the screen for withdrawing wallet balance to a bound bank card. initData reads the tab
 * index (fromType), user id and token from the arguments, adjusts the layouts and calls loadInfo.
 * AccountInfoCallBack then fills bankCards, balance, charge and provinces. The user picks a card
 * in a bottom sheet and, for type 1, a branch that comes back through setBranchInfo. The next
 * button runs getDeposit's checks and then opens the fee dialog (type 0) or the password dialog,
 * and reqDeposit sends the withdrawal. Listener classes receive this fragment, so several members
 * are package-visible for them.
 */
package com.velnetor.rylib.wallet.deposit;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.fragment.BaseFragment;
import com.velnetor.rylib.common.util.ClickUtil;
import com.velnetor.rylib.common.util.ImageLoader;
import com.velnetor.rylib.common.util.LanguageUtil;
import com.velnetor.rylib.common.util.PreferenceHelper;
import com.velnetor.rylib.common.util.ScreenUtil;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.dialog.ErrorDialogFragment;
import com.velnetor.rylib.dialog.InputPwdDialogFragment;
import com.velnetor.rylib.wallet.bean.BranchInfo;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.wallet.http.model.BankCardInfo;
import com.velnetor.rylib.wallet.http.model.ProvinceItem;
import com.velnetor.rylib.wallet.ui.AddCardFirstActivity;
import com.velnetor.rylib.wallet.ui.SelectSubBankActivity;
import com.velnetor.rylib.wallet.ui.SetPayPwdActivity;
import com.velnetor.rylib.rp.widget.ClearEditText;
import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

import java.util.List;

public class DepositFragment extends BaseFragment {

    /**
     * Set by selectedCard; type 4 is the value that opens the add-card flow instead of showing a
     * card.
     */
    private int selectedType = -1;
    /**
     * Created on the first showBottomDialog and reused afterwards; its rows are rebuilt on every
     * show.
     */
    private Dialog bottomDialog;

    private LinearLayout payTypeContainer;
    private ClearEditText amountInput;
    private View payTypeView;
    private View nextButton;
    ClearEditText moneyTimeInput;
    /**
     * Null until setBranchInfo is called, and cleared when a different card is chosen; fromType 1
     * cannot withdraw while it is null.
     */
    private BranchInfo selectedBranch;
    private TextView subBankNameText;
    LinearLayout addCardLayout;
    LinearLayout bankCardLayout;
    LinearLayout subBankLayout;
    ImageView bankIconView;
    TextView cardNameText;
    TextView cardTypeText;
    TextView limitText;
    TextView overTipText;
    TextView tipText;
    private TextView allMoneyText;
    /**
     * Filled by AccountInfoCallBack; null or empty means no bound card, which getDeposit,
     * getBankNo and converseModel all check.
     */
    List<BankCardInfo> bankCards;
    List<ProvinceItem> provinces;
    /**
     * Index into bankCards of the card shown on screen and sent by reqDeposit.
     */
    int selectedCardIndex = 0;
    /**
     * After loading, holds the smaller of balance and maximum redeem money as a string; it is the
     * upper bound for the amount.
     */
    String balance;
    /**
     * Fee as a string; for fromType 0 the amount may not be below it.
     */
    String charge;
    /**
     * Tab index from the arguments. 0 charges a fee and shows a loading dialog, 1 requires a
     * branch, and the server receives fromType + 1.
     */
    int fromType = -1;
    /**
     * Written from the server's isSetPwd; getDeposit decides on the password from the "isHasPwd"
     * preference instead.
     */
    int payPwdState = 1;
    ErrorDialogFragment feeDialog;
    InputPwdDialogFragment passwordDialog;

    private String thirdToken;
    private String userId;

    /**
     * initData reads back the keys stored here: "index", "userId" and "thirdToken".
     */
    public static DepositFragment newInstance(int tabIndex, String userId, String thirdToken) {

        Bundle args = new Bundle();
        args.putInt("index", tabIndex);
        args.putString("userId", userId);
        args.putString("thirdToken", thirdToken);
        DepositFragment fragment = new DepositFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout._fragment_getdeposit;
    }

    @Override
    public void initView() {
        moneyTimeInput = (ClearEditText) contentView.findViewById(R.id.cet_get_money_time);
        amountInput = (ClearEditText) contentView.findViewById(R.id.cet_get_money);
        addCardLayout = (LinearLayout) contentView.findViewById(R.id.ll_add_card);
        bankCardLayout = (LinearLayout) contentView.findViewById(R.id.ll_bankCard);
        bankIconView = (ImageView) contentView.findViewById(R.id.iv_bankIcon);
        cardNameText = (TextView) contentView.findViewById(R.id.tv_cardName);
        cardTypeText = (TextView) contentView.findViewById(R.id.tv_cardType);
        limitText = (TextView) contentView.findViewById(R.id.tv_limit);
        subBankLayout = (LinearLayout) contentView.findViewById(R.id.ll_sub_bank);
        overTipText = (TextView) contentView.findViewById(R.id.tv_over_tip);
        allMoneyText = (TextView) contentView.findViewById(R.id.tv_all_money);
        tipText = (TextView) contentView.findViewById(R.id.tv_tip);
        subBankNameText = (TextView) contentView.findViewById(R.id.tv_subBankName);
        nextButton = contentView.findViewById(R.id.btn_next);
    }

    @Override
    public void initListener() {
        nextButton.setOnClickListener(this);
        addCardLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        subBankLayout.setOnClickListener(this);
        allMoneyText.setOnClickListener(this);

        //输入时检查是否超出余额
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
    }

    /**
     * 检查超出余额
     *
     * @param s 输入的金额
     */
    protected void checkOverMoney(CharSequence s) {
        // Until account info has loaded there is no balance, so typing is not checked.
        if (StringUtil.isEmpty(balance)) {
            return;
        }

        Double amount = StringUtil.toDouble(s.toString());

        if (amount == null) {
            return;
        }

        if (amount > Double.valueOf(balance)) {
            ToastUtil.showNoWaitToast(activity, getString(R.string.get_deposit_over));
        }

    }

    @Override
    protected void initData(Bundle arguments) {
        // Without arguments no account info is loaded and fromType stays -1.
        if (arguments != null) {
            fromType = arguments.getInt("index");
            thirdToken = arguments.getString("thirdToken");
            userId = arguments.getString("userId");

            if (fromType == 0) {
                subBankLayout.setVisibility(View.GONE);
                overTipText.setVisibility(View.VISIBLE);
            } else {
                overTipText.setVisibility(View.INVISIBLE);
                tipText.setText(getString(R.string.deposit_tip));
            }

            // Only type 0 shows a loading dialog, although the callback closes the dialog for
            // every type.
            if (fromType == 0) {
                DialogManager.getInstance().dialogLoading(activity, getString(R.string.loading));
            }
            loadInfo();
        }
    }

    /**
     * 加载账户信息
     */
    public void loadInfo() {
        WalletApi.getRedeemInfo(userId, thirdToken, new AccountInfoCallBack(this));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // The fast-double-click guard stops one tap pair from sending two withdrawal requests.
            if (ClickUtil.isFastDoubleClick()) return;
            getDeposit();
            //添加新卡
        } else if (id == R.id.ll_add_card) {
            AddCardFirstActivity.intent(activity);
            // 显示选择银行卡
        } else if (id == R.id.ll_bankCard) {
            showBottomDialog();
            //退出银行卡选择列表
        } else if (id == R.id.iv_quit) {
            // iv_quit is the close icon inside the card sheet; showBottomDialog wires it to this
            // method, so bottomDialog exists here.
            bottomDialog.dismiss();
            // 显示选择支行
        } else if (id == R.id.ll_sub_bank) {
            SelectSubBankActivity.intent(activity);
            //全部提现
        } else if (id == R.id.tv_all_money) {
            // "All" fills in the capped balance and moves the cursor to the end of the text.
            if (StringUtil.isNotBlank(balance)) {
                amountInput.setText(StringUtil.formatMoney(balance));
                amountInput.setSelection(amountInput.getText().length());
            }
        }
    }


    /**
     * 去提现
     */
    private void getDeposit() {
        // Each check shows a toast and stops, in this order: card, branch, empty amount, format,
        // limit, positive, fee, password.
        if (bankCards == null || bankCards.size() <= 0) {
            ToastUtil.showToast(activity, getString(R.string.no_card_bind));
            return;
        }

        if (fromType == 1 && selectedBranch == null) {
            ToastUtil.showToast(activity, getString(R.string.no_sel_branch));
            return;
        }

        String amount = amountInput.getText().toString().trim();
        if (StringUtil.isEmpty(amount)) {
            ToastUtil.showToast(activity, getString(R.string.no_input_amount_toast));
            return;
        }
        // A trailing point such as "12." is rejected before any parsing.
        if (amount.endsWith(".")) {
            ToastUtil.showToast(activity, getString(R.string.jrmf_deposit_amount_format_error));
            return;
        }

        // The limit here is the capped balance; for example, with a limit of 200 an amount of
        // "250" is refused.
        if (Double.valueOf(amount) > Double.valueOf(balance)) {
            ToastUtil.showNoWaitToast(activity, getString(R.string.get_deposit_over));
            return;
        }
        if (Double.valueOf(amount) <= 0) {
            ToastUtil.showToast(activity, getString(R.string.input_amount_error));
            return;
        }

        // For type 0 an amount below the fee is refused; with charge "2", an amount of "1.5"
        // fails.
        if (fromType == 0 && Double.valueOf(amount.trim()) < Double.valueOf(charge.trim())) {
            ToastUtil.showToast(activity, getString(R.string.get_deposit_low));
            return;
        }

        // A stored value of 0 sends the user to set a payment password (request type 7); the
        // default -1 lets the withdrawal continue.
        if (PreferenceHelper.getInstance().getInt(activity, "isHasPwd", -1) == 0) {
            SetPayPwdActivity.intent(activity, 7);
            return;
        }

        if (fromType == 0) {
            showFeeDialog();
        } else {
            showDialog();
        }
    }


    /**
     * 显示提现手续费提示
     */
    private void showFeeDialog() {
        // The dialog text is formatted with the charge at the first creation, and the same dialog
        // is reused later.
        if (feeDialog == null) {
            feeDialog = DialogManager.getInstance().dialogLeftAndRight(activity, String.format(getString(R.string
                    .charge_tip_dialog), charge), getString(R.string.jrmf_quit), getString(R.string.jrmf_confirm), new FeeConfirmCallBack(this));
        }
        feeDialog.show(activity.getSupportFragmentManager(), "input_pwd_error");
    }


    /**
     * 弹出对话框
     */
    final void showDialog() {
        // The dialog is reused, but its arguments are replaced each time so "money" matches the
        // current amount.
        if (passwordDialog == null) {
            passwordDialog = new InputPwdDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("fromKey", 1);
            bundle.putString("money", amountInput.getText().toString().trim());
            passwordDialog.setArguments(bundle);
            passwordDialog.setListener(new InputPwdListener(this));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("fromKey", 1);
            bundle.putString("money", amountInput.getText().toString().trim());
            passwordDialog.setArguments(bundle);
        }
        passwordDialog.show(activity.getSupportFragmentManager(), "input_pwd");
    }


    /**
     * Sends the selected card and the amount with fromType + 1. Without a selected branch, the
     * province, city, bank and branch fields go out empty. The branch name is sent as both branch
     * and office. The password view is handed to DepositCallBack.
     */
    final void reqDeposit(GridPasswordView pswView) {
        BankCardInfo info = bankCards.get(selectedCardIndex);
        String province = selectedBranch == null ? "" : selectedBranch.provinceName;
        String city = selectedBranch == null ? "" : selectedBranch.cityName;
        String bank = selectedBranch == null ? "" : info.bankName;
        String bankBranch = selectedBranch == null ? "" : selectedBranch.branchName;
        String bankOffice = selectedBranch == null ? "" : selectedBranch.branchName;

        DialogManager.getInstance().dialogLoading(activity, getString(R.string.loading));
        WalletApi.deposit(userId, thirdToken,
                info.bankCardNo, amountInput.getText().toString().trim(), fromType + 1, province, city, bank,
                bankBranch, bankOffice, pswView.getPassWord(), new
                        DepositCallBack(this, pswView));
    }


    public void showBottomDialog() {
        if (bottomDialog == null) {
            bottomDialog = new Dialog(activity, R.style.Jrmf_ActionSheetDialogStyle);
            payTypeView = LayoutInflater.from(activity).inflate(R.layout
                    ._dialog_select_pay_type, null);
            payTypeContainer = (LinearLayout) payTypeView.findViewById(R.id
                    .ll_paytype_container);
            TextView title = (TextView) payTypeView.findViewById(R.id.tv_title);
            title.setText(getString(R.string.select_bank_card));
            payTypeView.findViewById(R.id.iv_quit).setOnClickListener(this);
            // The card rows are filled before the view becomes the dialog content.
            converseModel();
            // The sheet sits at the bottom of the screen, 300dp high and as wide as the screen.
            WindowManager.LayoutParams lp = bottomDialog.getWindow().getAttributes();
            bottomDialog.setContentView(payTypeView);
            Window dialogWindow = bottomDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.height = ScreenUtil.dp2px(activity, 300);
            lp.width = ScreenUtil.getScreenWidth(activity);
            dialogWindow.setAttributes(dialogWindow.getAttributes());
        } else {
            converseModel();
        }
        bottomDialog.show();
    }

    /**
     * Choosing a different card clears the branch and its label, because the branch was picked for
     * the old card. A negative index keeps the previous selection.
     */
    final void selectedCard(int type, int index) {
        if (selectedCardIndex != index) {
            selectedBranch = null;
            subBankNameText.setText("");
        }

        if (index >= 0) {
            selectedCardIndex = index;
        }

        bottomDialog.dismiss();
        selectedType = type;
        // Type 4 opens the add-card flow; any other type shows the card at the index.
        if (type == 4){
            AddCardFirstActivity.intent(activity);
        }else {
            BankCardInfo info = bankCards.get(index);
            cardNameText.setText(LanguageUtil.isEnglish() ? info.enName : info.bankName);
            cardTypeText.setText(String.format(getString(R.string.card_des), info.bankCardNoDesc));
            if (StringUtil.isNotEmpty(info.logo_url)) {
                ImageLoader.getInstance().displayImage(bankIconView, info.logo_url);
            }

        }

    }


    public List<ProvinceItem> getProvinces() {
        return provinces;
    }


    /**
     * Returns an empty string when there are no cards, and resets a negative index to 0 before the
     * lookup.
     */
    public String getBankNo() {
        if (bankCards == null || bankCards.size() <= 0) {
            return "";
        }
        if (selectedCardIndex < 0) {
            selectedCardIndex = 0;
        }

        return bankCards.get(selectedCardIndex).bankNo;
    }

    /**
     * Rebuilds the sheet from scratch. Each card gets a row with a check mark on the selected one
     * and a listener carrying its index. The trailing new-card row is only added when at least one
     * card exists, because of the early return.
     */
    private void converseModel() {
        payTypeContainer.removeAllViews();

        if (bankCards == null || bankCards.size() <= 0) {
            return;
        }

        for (int i = 0; i < bankCards.size(); i++) {
            BankCardInfo info = bankCards.get(i);
                View payTypeItemView = View.inflate(activity, R.layout._item_select_pay_type, null);
                RelativeLayout payTypeItem = (RelativeLayout) payTypeItemView.findViewById(R.id.rl_pay_type);
                ImageView selectedIcon = (ImageView) payTypeItemView.findViewById(R.id.iv_selected);
                ImageView bankIcon = (ImageView) payTypeItemView.findViewById(R.id.iv_bankCardLogo);
                TextView titleText = (TextView) payTypeItemView.findViewById(R.id.tv_cardName);

                titleText.setText(String.format(getString(R.string.cardname_card_des),
                        LanguageUtil.isEnglish() ? info.enName : info.bankName, info.bankCardNoDesc));
                if (StringUtil.isNotEmpty(info.logo_url)) {
                    ImageLoader.getInstance().displayImage(bankIcon, info.logo_url);
                }

                if (selectedCardIndex == i) {
                    selectedIcon.setVisibility(View.VISIBLE);
                }

                payTypeItem.setOnClickListener(new PayTypeClickListener(this, i));
                payTypeContainer.addView(payTypeItemView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(activity, 48));
        }

        View payTypeItemView = View.inflate(activity, R.layout._item_new_card, null);
        RelativeLayout newCardItem = (RelativeLayout) payTypeItemView.findViewById(R.id.rl_new_card);
        newCardItem.setOnClickListener(new NewCardClickListener(this));
        payTypeContainer.addView(payTypeItemView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(activity, 48));

    }

    /**
     * Called with the branch the user picked; branchInfo must be non-null, since its name is read
     * at once.
     */
    public void setBranchInfo(BranchInfo branchInfo) {
        this.selectedBranch = branchInfo;
        subBankNameText.setText(branchInfo.branchName);
    }
}
