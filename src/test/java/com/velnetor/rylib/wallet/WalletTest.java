package com.velnetor.rylib.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.uzmap.pkg.Host;
import com.velnetor.rylib.R;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.model.BaseModel;
import com.velnetor.rylib.common.util.ClickUtil;
import com.velnetor.rylib.common.util.PreferenceHelper;
import com.velnetor.rylib.common.view.NoEmojiEditText;
import com.velnetor.rylib.rp.ui.EnBrowserActivity;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.wallet.ui.AccountInfoActivity;
import com.velnetor.rylib.wallet.ui.BankSettingActivity;
import com.velnetor.rylib.wallet.ui.BaseActivity;
import com.velnetor.rylib.wallet.ui.MyWalletActivity;
import com.velnetor.rylib.wallet.ui.PwdCheckActivity;
import com.velnetor.rylib.wallet.ui.SecureSettingActivity;
import com.velnetor.rylib.wallet.ui.SetPayPwdActivity;
import com.velnetor.rylib.wallet.ui.WebViewActivity;
import com.velnetor.rylib.wallet.widget.WheelView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The wallet as UIRongCloud.openMyWallet opens it for the connected user, against the jrmf server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

    // tokens of stubs/server/im.json; the wallets are those of stubs/server/jrmf.json (SMS code 246810)
    private static final String ALICE = "a1ICE0tK3n", BOB = "b0B9tK3n", CAROL = "c4R0LtK3n";

    private final Host host = new Host();

    /** ClickUtil keeps the time of the last click in a static field: a click of the test before is not one of this test. */
    @Before
    public void forgetTheLastClick() throws Exception {
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    private void openWallet(String token) throws Exception {
        host.start();
        run("UIRongCloud.init {}", "UIRongCloud.connect {\"token\": \"" + token + "\"}", "UIRongCloud.openMyWallet {}",
                "wait 1000");
    }

    private void run(String... lines) throws Exception {
        for (String line : lines) {
            host.exec(line);
        }
    }

    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    private int cards() {
        return ((ListView) host.view("listView")).getAdapter().getCount() - 1;
    }

    @Test
    public void walletShowsTheConnectedUsersBalance() throws Exception {
        openWallet(ALICE);
        assertTrue(host.screen() instanceof MyWalletActivity);
        assertEquals("alice", BaseActivity.userId);
        assertFalse(BaseActivity.thirdToken.isEmpty());
        assertEquals("100.00", text("tv_amount"));
        assertEquals(1, PreferenceHelper.getInstance().getInt(host.screen(), "isHasPwd", -1));
    }

    @Test
    public void freeWithdrawalGoesToThePickedBranchWithoutFee() throws Exception {
        openWallet(ALICE);
        run("click ll_getDeposit", "wait 1000", "click ll_deposit_fee", "wait 600", "click ll_sub_bank", "wait 600",
                "click ll_city", "wait 1000", "click tv_confirm", "click ll_sub_bank", "wait 1000");
        ((WheelView) host.view("wheelView")).setCenterItem(1);
        run("click tv_confirm", "wait 1000", "click btn_confirm", "wait 600");
        assertEquals("工商银行北京中关村支行", text("tv_subBankName"));

        // below the fee of the other tab, and no fee dialog before the password
        run("type cet_get_money 1.5", "click btn_next", "wait 600");
        assertEquals("提现1.50元", text("tv_money"));
        run("type inputView 135790", "wait 1000");
        assertTrue(host.screen() instanceof MyWalletActivity);
        assertEquals("98.50", text("tv_amount"));
    }

    @Test
    public void cardIsBoundBySmsCodeAndUnboundWithThePassword() throws Exception {
        openWallet(ALICE);
        run("click rl_mybank", "wait 1000", "click ll_add_card", "wait 500", "type cet_bankCardNum 6214831234567896",
                "click btn_next", "wait 1000");
        assertEquals("张三", text("cet_name"));
        assertFalse(host.view("cet_name").isEnabled());
        run("type cet_phone 13800138000", "click tv_send_code", "wait 1500", "type cet_code 246810",
                "click btn_next", "wait 1000");
        assertTrue(host.screen() instanceof BankSettingActivity);
        assertEquals(2, cards());

        run("click tv_unbind", "wait 500", "type inputView 135790", "wait 1000");
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cards());
        assertEquals("**** ***** ***** 7896", text("tv_bankCardNum"));
    }

    @Test
    public void paymentPasswordIsChangedThenFoundBySmsCode() throws Exception {
        openWallet(ALICE);
        run("click rl_secureSetting", "wait 1000", "click rl_update_pwd", "wait 500", "type inputView 000000",
                "wait 1000");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen() instanceof PwdCheckActivity);
        assertEquals("", text("inputView"));
        run("type inputView 135790", "wait 1000", "type cet_pwd 112233", "type cet_confirm_pwd 112233",
                "click btn_confirm", "wait 1000");
        assertTrue(host.screen() instanceof SecureSettingActivity);

        run("click rl_get_pwd", "wait 500", "type cet_bind_name 张三", "type cet_bind_idCardNum 110101199003070019",
                "type cet_bind_phone 13800138000", "click tv_send_code", "wait 2500");
        assertTrue(text("tv_send_code").matches("5\\d秒"));
        assertFalse(host.view("tv_send_code").isEnabled());
        run("type cet_bind_code 246810", "click btn_confirm", "wait 1000", "type cet_pwd 445566",
                "type cet_confirm_pwd 445566", "click btn_confirm", "wait 1000");
        assertTrue(host.screen() instanceof SecureSettingActivity);

        run("click rl_update_pwd", "wait 500", "type inputView 445566", "wait 1000");
        assertTrue(host.screen() instanceof SetPayPwdActivity);
    }

    @Test
    public void realNameIsSetWithThePasswordThenUpdatedAfterThePasswordCheck() throws Exception {
        openWallet(BOB);
        run("click rl_accountInfo", "wait 1000");
        assertEquals("未认证", text("tv_name"));
        run("click btn_confirm", "wait 500", "type cet_name 李四", "type cet_idCardNum 11010119900101123X",
                "click btn_next", "wait 1000", "type cet_pwd 303030", "type cet_confirm_pwd 303030",
                "click btn_confirm", "wait 1000");
        assertTrue(host.screen() instanceof AccountInfoActivity);
        assertEquals("李四", text("tv_name"));

        run("click btn_confirm", "wait 500", "type inputView 303030", "wait 1000", "type cet_name 李小四",
                "type cet_idCardNum 11010119900101123X", "click btn_next", "wait 1000");
        assertEquals("李小四", text("tv_name"));
        run("back", "click rl_accountInfo", "wait 1000");
        assertEquals("**四", text("tv_name"));
    }

    @Test
    public void agreementOpensFromBothAddCardSteps() throws Exception {
        String agreement = System.getProperty("rylib.api.base") + "static/protocol/agreement.html";
        openWallet(ALICE);
        run("click rl_mybank", "wait 1000", "click ll_add_card", "wait 500", "click tv_protocol", "wait 500");
        assertTrue(host.screen() instanceof EnBrowserActivity);
        assertEquals(agreement, shadowOf((WebView) host.view("webView")).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) host.view("webView")).getSettings().getMixedContentMode());

        run("back", "back", "type cet_bankCardNum 6214831234567896", "click btn_next", "wait 1000",
                "click tv_protocol", "wait 500");
        assertTrue(host.screen() instanceof WebViewActivity);
        assertEquals("用户协议", text("tv_content"));
        assertEquals(agreement, shadowOf((WebView) host.view("webView")).getLastLoadedUrl());
    }

    @Test
    public void bindingACardWithoutPasswordSetsOneFirst() throws Exception {
        openWallet(CAROL);
        run("click rl_mybank", "wait 1000", "click ll_add_card", "wait 500", "type cet_bankCardNum 6222029876543214",
                "click btn_next", "wait 1000", "type cet_phone 13900139000", "click tv_send_code", "wait 1500",
                "type cet_code 246810", "click btn_next", "wait 1000");
        assertTrue(host.screen() instanceof SetPayPwdActivity);
        run("type cet_pwd 202020", "type cet_confirm_pwd 202020", "click btn_confirm", "wait 1000");
        assertTrue(host.screen() instanceof BankSettingActivity);
        assertEquals(2, cards());
        assertEquals(1, PreferenceHelper.getInstance().getInt(host.screen(), "isHasPwd", -1));
    }

    @Test
    public void cardListShowsNoCardUnboundElsewhereAfterARefresh() throws Exception {
        openWallet(ALICE);
        run("click rl_mybank", "wait 1000");
        // her card is unbound on another device
        WalletApi.unbindCard("alice", BaseActivity.thirdToken, "135790", "6222021234567890128",
                new ModelHttpCallBack<BaseModel>() {
                    public void onSuccess(BaseModel model) {
                    }

                    public void onFail(String error) {
                    }
                });
        run("wait 500");
        ((BankSettingActivity) host.screen()).refresh();
        run("wait 1000");
        assertEquals(1, ((ListView) host.view("listView")).getChildCount());
    }

    @Test
    public void screenRecreatedAfterTheProcessDiedLoadsWithItsUser() throws Exception {
        openWallet(ALICE);
        Bundle saved = new Bundle();
        Robolectric.buildActivity(BankSettingActivity.class).setup().saveInstanceState(saved);
        BaseActivity.userId = BaseActivity.thirdToken = null; // the process was killed in the background
        ListView list = Robolectric.buildActivity(BankSettingActivity.class).setup(saved).get().findViewById(R.id.listView);
        run("wait 1000");
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void noEmojiFieldKeepsItsMaximumLength() {
        NoEmojiEditText field = new NoEmojiEditText(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLength, "4").build());
        field.setText("张三李四王五");
        assertEquals("张三李四", field.getText().toString());
    }
}
