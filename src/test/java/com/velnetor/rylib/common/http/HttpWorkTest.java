package com.velnetor.rylib.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.uzmap.pkg.Host;
import com.velnetor.rylib.common.http.callback.INetCallbackImpl;
import com.velnetor.rylib.common.http.task.NetProcessTask;
import com.velnetor.rylib.common.util.TaskExecutor;
import com.velnetor.rylib.R;
import com.velnetor.rylib.wallet.JrmfWalletClient;
import com.velnetor.rylib.dialog.InputPwdDialogFragment;
import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The answers of the red packet and wallet server as the library's callers get them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HttpWorkTest {

    private final Host host = new Host();

    @Before
    public void start() throws Exception {
        host.start();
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

    /** NetProcessTask runs only for a screen: one of the application's context ends at once with no answer. */
    @Test
    public void taskOfTheApplicationContextEndsWithNoAnswer() throws Exception {
        final Object[] answer = {"none"};
        TaskExecutor.execute(new NetProcessTask(RuntimeEnvironment.getApplication(), new INetCallbackImpl() {
            @Override
            public void onPostExecute(int reqCode, Object respond) {
                answer[0] = respond;
            }
        }, null));
        assertTrue(host.waitUntil(() -> answer[0] == null));
    }
}
