package com.velnetor.rylib.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.uzmap.pkg.Host;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.PreferenceHelper;
import com.velnetor.rylib.wallet.JrmfWalletClient;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.wallet.http.model.ValiTokenModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetPayPwdActivityTest {

    private final Host host = new Host();
    private ValiTokenModel check;

    private String submit(String pwd, String confirm) throws Exception {
        host.exec("type cet_pwd " + pwd);
        host.exec("type cet_confirm_pwd " + confirm);
        host.exec("click btn_confirm");
        host.exec("wait 1100");
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordMustBeSixDigitsTypedTwice() throws Exception {
        host.start();
        JrmfWalletClient.intentWallet(host.screen(), "token", "bob", "bob", "");
        host.exec("wait 1000");
        assertEquals(0, PreferenceHelper.getInstance().getInt(host.screen(), "isHasPwd", -1));
        SetPayPwdActivity.intent(host.screen(), 2);
        host.exec("wait 500");

        assertEquals("请输入6位数字密码", submit("12345", "12345"));
        assertEquals("两次输入的密码不一致", submit("123456", "654321"));
        assertEquals("支付密码设置成功", submit("246802", "246802"));
        assertTrue(host.screen() instanceof MyWalletActivity);
        assertEquals(1, PreferenceHelper.getInstance().getInt(host.screen(), "isHasPwd", -1));

        WalletApi.checkPayPwd("bob", "token", "246802", new ModelHttpCallBack<ValiTokenModel>() {
            @Override
            public void onSuccess(ValiTokenModel model) {
                check = model;
            }

            @Override
            public void onFail(String error) {
            }
        });
        host.exec("wait 500");
        assertTrue(check.isSuccess());
    }
}
