package com.velnetor.rylib.rp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrobex.rongyunui.activity.ConversationTestActivity;
import com.uzmap.pkg.Host;
import com.velnetor.rylib.rp.http.model.RpInfoModel;
import com.velnetor.rylib.rp.ui.FindPwdByInfoActivity;
import com.velnetor.rylib.rp.ui.ResetPswdActivity;
import com.velnetor.rylib.rp.ui.RpDetailActivity;
import com.velnetor.rylib.wallet.ui.AddCardFirstActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Red packets in alice's chats (the module's screens over the IM and red packet server replacements). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedPacketTest {

    private static final String ID = "110101199003070011";
    private static final String G1 = "UIRongCloud.joinGroup {\"groupId\": \"g1\", \"groupName\": \"hills\"}";

    private final Host host = new Host();

    /** bob sends alice rp1 and the taken rp3, carol rp2 to their group; alice is back, her bob's chat open. */
    @Before
    public void sendAndOpen() throws Exception {
        host.start();
        run("UIRongCloud.init {}", connect("a1ICE0tK3n"), G1, "UIRongCloud.logout {}", connect("b0B9tK3n"),
                "UIRongCloud.refreshUserInfoCache {\"userId\": \"bob\", \"nickName\": \"李四\", \"avatarUrl\": \"\"}",
                "run RedPacketMessageExample PRIVATE alice rp1 恭喜发财", "run RedPacketMessageExample PRIVATE alice rp3 晚饭钱",
                "UIRongCloud.logout {}", connect("c4R0LtK3n"), G1, "run RedPacketMessageExample GROUP g1 rp2 周末快乐",
                "UIRongCloud.logout {}", "UIRongCloud.init {}", connect("a1ICE0tK3n"),
                "UIRongCloud.refreshUserInfoCache {\"userId\": \"alice\", \"nickName\": \"张三\", \"avatarUrl\": \"\"}",
                "UIRongCloud.openConversation {\"conversationType\": \"PRIVATE\", \"targetId\": \"bob\"}");
    }

    private static String connect(String token) {
        return "UIRongCloud.connect {\"token\": \"" + token + "\"}";
    }

    private void run(String... lines) throws Exception {
        for (String line : lines) {
            host.exec(line);
        }
    }

    /** The texts shown under a view, the empty ones left out. */
    private static List<String> texts(View v) {
        List<String> texts = new ArrayList<String>();
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return texts;
    }

    private List<String> chat() {
        return texts(host.view("rong_content"));
    }

    /** Taps the red packet bubble with this message. */
    private void open(String message) throws Exception {
        ViewGroup list = (ViewGroup) host.view("rong_content");
        for (View bubble : list.getTouchables()) {
            if (texts(bubble).contains(message)) {
                bubble.performClick();
            }
        }
        run("wait 500");
    }

    @Test
    public void aRedPacketSentToTheUserShowsAsTheProvidersBubble() throws Exception {
        assertEquals(Arrays.asList("恭喜发财", "李四", "领取红包", "晚饭钱", "李四", "领取红包", "发送"), chat().subList(0, 7));
    }

    @Test
    public void aTapOpensThePacketWhoseGrabShowsItsDetail() throws Exception {
        open("恭喜发财");
        assertEquals(Arrays.asList("李四", "给你发了一个红包", "恭喜发财", "開", "看看大家的手气"),
                texts(host.dialog().findViewById(android.R.id.content)));
        run("click iv_open_rp", "wait 500");
        assertTrue(host.screen() instanceof RpDetailActivity);
        assertEquals(Arrays.asList("李四", "恭喜发财", "6.00", "已领取1/1个，共6.00元", "张三"),
                texts(host.view("listView")).subList(0, 5));
    }

    @Test
    public void aLongPressDeletesTheMessage() throws Exception {
        host.view("layout").performLongClick();
        run("wait 100");
        ((AlertDialog) host.dialog()).getListView().performItemClick(null, 0, 0);
        run("wait 100");
        assertEquals(Arrays.asList("晚饭钱", "李四", "领取红包", "发送"), chat().subList(0, 4));
    }

    @Test
    public void thePasswordScreensOfTheSendFlowReachTheirResults() throws Exception {
        Activity chat = host.screen();
        run("run RedPacketDialogsExample", "type ftv_realname 张三", "type ftv_identityno " + ID, "click btn_next",
                "type et_default 111111", "click btn_next", "wait 500");
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen() == chat && host.dialog() != null);

        run("click confirm", "type et_username 张三", "type et_identity " + ID, "type et_userphone 13800138000",
                "click tv_send_code", "wait 500", "type et_vcode 000000", "type et_password 222222",
                "type et_confirm_pwd 222222", "click btn_next", "wait 500");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        run("type et_vcode 246810", "click btn_next", "wait 500");
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen() == chat && host.dialog() != null);

        run("click confirm");
        assertTrue(host.screen() instanceof FindPwdByInfoActivity);
        run("type et_username 张三", "type et_identity " + ID, "type et_password 333333", "type et_confirm_pwd 333333",
                "click btn_next", "wait 500");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        run("click confirm", "type ftv_realname 张三", "type ftv_identityno " + ID, "click btn_next", "wait 500");
        assertTrue(chat.isFinishing());
        assertTrue(host.screen() instanceof AddCardFirstActivity);
    }

    // rules

    @Test
    public void aTakenPacketGoesToTheDetailWithoutAGrab() throws Exception {
        open("晚饭钱");
        assertNull(host.dialog());
        assertEquals("红包已领取或已领完", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen() instanceof RpDetailActivity);
        assertEquals(Arrays.asList("李四", "晚饭钱", "8.80", "已领取1/1个，共8.80元"), texts(host.view("listView")).subList(0, 4));
    }

    @Test
    public void aGroupPacketsDetailTakesItsNextPageAtTheEndOfTheList() throws Exception {
        run("UIRongCloud.close {}", "UIRongCloud.openConversation {\"conversationType\": \"GROUP\", \"targetId\": \"g1\"}");
        open("周末快乐");
        run("click iv_open_rp", "wait 500");
        final ListView list = (ListView) host.view("listView");
        assertTrue(host.waitUntil(() -> list.getCount() == 5));
        List<String> receivers = new ArrayList<String>();
        for (int i = 1; i < list.getCount(); i++) {
            receivers.add(((RpInfoModel.ReceiveItem) list.getItemAtPosition(i)).nickName);
        }
        assertEquals(Arrays.asList("李四", "赵六", "孙七", "张三"), receivers);
    }
}
