package com.velnetor.rylib.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.uzmap.pkg.Host;
import com.velnetor.rylib.R;
import com.velnetor.rylib.common.model.BaseModel;
import com.velnetor.rylib.rp.http.RpHttpManager;
import com.velnetor.rylib.rp.http.model.RpInfoModel;
import com.velnetor.rylib.wallet.JrmfWalletClient;
import com.velnetor.rylib.dialog.InputPwdDialogFragment;
import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The answers of the red packet and wallet server as the library's callers get them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HttpWorkTest {

    private final Host host = new Host();
    private Object answer;
    private String failure;

    private final ModelHttpCallBack<RpInfoModel> callBack = new ModelHttpCallBack<RpInfoModel>() {
        @Override
        public void onSuccess(RpInfoModel model) {
            answer = model;
        }

        @Override
        public void onFail(String error) {
            failure = error;
        }
    };

    @Before
    public void start() throws Exception {
        host.start();
    }

    private RpInfoModel await() throws Exception {
        answer = null;
        host.exec("wait 600");
        return (RpInfoModel) answer;
    }

    @Test
    public void redPacketIsAnsweredOnTheMainThreadAndGrabbedOnce() throws Exception {
        RpHttpManager.rpInfo(1, "bob", "token", "rp1", "Bob", "", callBack);
        RpInfoModel info = await();
        assertEquals(0, info.envelopeStatus);
        assertEquals("李四", info.nickName);
        assertEquals("恭喜发财", info.tips);

        RpHttpManager.grab(1, "bob", "token", "rp1", "Bob", "", callBack);
        RpInfoModel grabbed = await();
        assertTrue(grabbed.isSuccess());
        assertEquals("6.00", grabbed.money);
        assertEquals("Bob", grabbed.receiveHistory.get(0).nickName);

        RpHttpManager.grab(1, "bob", "token", "rp1", "Bob", "", callBack);
        RpInfoModel again = await();
        assertFalse(again.isSuccess());
        assertEquals("你已领过这个红包", again.respmsg);
    }

    @Test
    public void wrongPasswordIsAnsweredR0012AndTheCardStays() throws Exception {
        JrmfWalletClient.intentWallet(host.screen(), "token", "alice", "alice", "");
        host.exec("wait 1000");
        host.exec("click rl_mybank");
        host.exec("wait 1000");
        ListView list = (ListView) host.screen().findViewById(R.id.listView);
        list.getChildAt(0).findViewById(R.id.tv_unbind).performClick();
        host.exec("wait 300");
        InputPwdDialogFragment dialog = (InputPwdDialogFragment) ((FragmentActivity) host.screen())
                .getSupportFragmentManager().findFragmentByTag("input_pwd");
        GridPasswordView password = (GridPasswordView) dialog.getDialog().findViewById(R.id.gpv_pswd);
        password.getEditText().setText("000000");
        host.exec("wait 1000");

        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", password.getPassWord());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("ICBC", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bankCardName)).getText().toString());
    }

    @Test
    public void failedRequestGoesToOnFailOrNull() throws Exception {
        RpHttpManager.sendRpHistory("bob", "token", 1, callBack);
        await();
        assertNull(answer);
        assertEquals("HTTP 404", failure);

        BaseModel sync = RpHttpManager.realNameAuth("bob", "token", "赵六", "110101199003070019");
        assertTrue(sync.isSuccess());
        assertNull(HttpWork.post(ConstantUtil.SEND_RP, new java.util.HashMap<String, String>(), BaseModel.class));
    }
}
