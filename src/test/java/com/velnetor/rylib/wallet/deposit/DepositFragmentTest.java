package com.velnetor.rylib.wallet.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.uzmap.pkg.Host;
import com.velnetor.rylib.R;
import com.velnetor.rylib.dialog.ErrorDialogFragment;
import com.velnetor.rylib.dialog.InputPwdDialogFragment;
import com.velnetor.rylib.wallet.JrmfWalletClient;
import com.velnetor.rylib.wallet.ui.MyWalletActivity;
import com.velnetor.rylib.wallet.ui.SetPayPwdActivity;
import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DepositFragmentTest {

    private final Host host = new Host();

    /** Opens the wallet of a user of the replacement server, then its withdrawal screen. */
    private void openDeposit(String userId) throws Exception {
        host.start();
        JrmfWalletClient.intentWallet(host.screen(), "token", userId, userId, "");
        host.exec("wait 1000");
        host.exec("click ll_getDeposit");
        host.exec("wait 1000");
    }

    /** Types an amount on the first tab (withdrawal with a fee) and asks to withdraw it. */
    private String withdraw(String amount) throws Exception {
        host.exec("type cet_get_money " + amount);
        host.exec("click btn_next");
        host.exec("wait 600");
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return ((TextView) host.screen().findViewById(id)).getText().toString();
    }

    private void enterPassword(String password) throws Exception {
        InputPwdDialogFragment dialog = (InputPwdDialogFragment) ((FragmentActivity) host.screen())
                .getSupportFragmentManager().findFragmentByTag("input_pwd");
        ((GridPasswordView) dialog.getDialog().findViewById(R.id.gpv_pswd)).getEditText().setText(password);
        host.exec("wait 1000");
    }

    @Test
    public void withdrawalPaysOutAfterTheFeeAndThePassword() throws Exception {
        openDeposit("alice");
        assertEquals("本次最多可提现100.00元", text(R.id.tv_limit));
        withdraw("30");
        ErrorDialogFragment fee = (ErrorDialogFragment) ((FragmentActivity) host.screen())
                .getSupportFragmentManager().findFragmentByTag("input_pwd_error");
        assertEquals("本次提现收取手续费2.00元，是否继续？",
                ((TextView) fee.getDialog().findViewById(R.id.tv_content)).getText().toString());
        fee.getDialog().findViewById(R.id.tv_right).performClick();
        host.exec("wait 300");

        enterPassword("111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        InputPwdDialogFragment dialog = (InputPwdDialogFragment) ((FragmentActivity) host.screen())
                .getSupportFragmentManager().findFragmentByTag("input_pwd");
        assertEquals("", ((GridPasswordView) dialog.getDialog().findViewById(R.id.gpv_pswd)).getPassWord());

        enterPassword("135790");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen() instanceof MyWalletActivity);
        assertEquals("70.00", text(R.id.tv_amount));
    }

    @Test
    public void amountsThatCannotBeWithdrawnAreRefused() throws Exception {
        openDeposit("alice");
        assertEquals("请输入提现金额", withdraw(""));
        assertEquals("金额格式不正确", withdraw("5."));
        assertEquals("提现金额超出可提现余额", withdraw("150"));
        assertEquals("请输入正确的金额", withdraw("0"));
        assertEquals("提现金额不能低于手续费", withdraw("1.5"));

        // the free withdrawal needs the branch of the bank
        Fragment free = ((FragmentActivity) host.screen()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        ((TextView) free.getView().findViewById(R.id.cet_get_money)).setText("10");
        free.getView().findViewById(R.id.btn_next).performClick();
        assertEquals("请选择开户支行", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void limitIsTheMaximumWhenTheBalanceIsLarger() throws Exception {
        openDeposit("carol");
        assertEquals("本次最多可提现5000.00元", text(R.id.tv_limit));
        assertEquals("提现金额超出可提现余额", withdraw("5000.01"));
    }

    @Test
    public void withdrawalNeedsACardAndAPassword() throws Exception {
        openDeposit("bob");
        assertEquals("请先绑定银行卡", withdraw("10"));

        openDeposit("carol");
        withdraw("10");
        assertTrue(host.screen() instanceof SetPayPwdActivity);
    }

    @Test
    public void failureAnsweredAfterTheScreenIsLeftShowsNothing() throws Exception {
        openDeposit("alice");
        DepositFragment fee = (DepositFragment) ((FragmentActivity) host.screen()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        host.exec("back");
        new AccountInfoCallBack(fee).onFail("timeout");
        assertTrue(host.screen() instanceof MyWalletActivity);
    }
}
