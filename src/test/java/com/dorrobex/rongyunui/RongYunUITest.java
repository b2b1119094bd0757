package com.dorrobex.rongyunui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.rongyunui.activity.ConversationListActivity;
import com.dorrobex.rongyunui.activity.ConversationTestActivity;
import com.dorrobex.rongyunui.activity.SelectUserActivity;
import com.dorrobex.rongyunui.activity.SubConversationListActivtiy;
import com.dorrobex.rongyunui.activity.UserDetailActivity;
import com.dorrobex.rongyunui.utils.Config;
import com.uzmap.pkg.Host;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.velnetor.rylib.modules.JrmfExtensionModule;
import com.velnetor.rylib.rp.extend.CurrentUser;
import com.velnetor.rylib.rp.extend.GroupUser;

import io.rong.callkit.CallActivity;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imlib.model.Conversation;
import io.rong.sight.SightExtensionModule;
import io.rong.sticker.StickerExtensionModule;

import java.io.InputStream;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class RongYunUITest {

	// tokens of stubs/server/im.json
	private static final String ALICE = "a1ICE0tK3n", BOB = "b0B9tK3n", CAROL = "c4R0LtK3n";

	private final Host host = new Host();

	@Before
	public void init() throws Exception {
		host.start();
		run("init {}");
	}

	/** Runs script lines ("<method> {json}" calls UIRongCloud) and returns what they printed. */
	private List<String> run(String... lines) throws Exception {
		int from = host.output.size();
		for (String line : lines) {
			host.exec(line.matches("[a-zA-Z]+ \\{.*") ? "UIRongCloud." + line : line);
		}
		return new ArrayList<String>(host.output.subList(from, host.output.size()));
	}

	/** The callbacks of a method among printed lines. */
	private static List<JSONObject> of(List<String> printed, String method) throws Exception {
		List<JSONObject> callbacks = new ArrayList<JSONObject>();
		for (String line : printed) {
			if (line.startsWith("UIRongCloud." + method + " -> ")) {
				callbacks.add(new JSONObject(line.substring(line.indexOf(" -> ") + 4)));
			}
		}
		return callbacks;
	}

	/** The last callback of a call. */
	private JSONObject call(String line) throws Exception {
		List<JSONObject> callbacks = of(run(line), line.substring(0, line.indexOf(' ')));
		return callbacks.get(callbacks.size() - 1);
	}

	private static String connect(String token) {
		return "connect {\"token\": \"" + token + "\"}";
	}

	private static String text(String type, String targetId, String text) {
		return "sendTextMessage {\"conversationType\": \"" + type + "\", \"targetId\": \"" + targetId + "\", \"text\": \""
				+ text + "\"}";
	}

	private static int code(JSONObject callback) throws Exception {
		return callback.getJSONObject("err").getInt("code");
	}

	private static List<String> notifications(List<String> printed) {
		List<String> notifications = new ArrayList<String>();
		for (String line : printed) {
			if (line.startsWith("notification: ")) {
				notifications.add(line.substring(14));
			}
		}
		return notifications;
	}

	/** Bob writes twice to alice and carol once to their group g1; alice is back with init, connect and bob's name. */
	private void alicesInbox() throws Exception {
		String g1 = "joinGroup {\"groupId\": \"g1\", \"groupName\": \"hills\"}";
		run(connect(ALICE), g1, "logout {}", connect(BOB), g1, text("PRIVATE", "alice", "saturday?"),
				text("PRIVATE", "alice", "at eight"), "logout {}", connect(CAROL), g1, text("GROUP", "g1", "tent"),
				"logout {}", "init {}", connect(ALICE),
				"refreshUserInfoCache {\"userId\": \"bob\", \"nickName\": \"李四\", \"avatarUrl\": \"\"}");
	}

	/** The texts shown under a view, the empty ones left out. */
	private static List<String> texts(View v) {
		List<String> texts = new ArrayList<String>();
		if (v instanceof TextView && ((TextView) v).length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
		}
		return texts;
	}

	/** The view on the top screen that shows this text, or null. */
	private View shown(String text) {
		return shown(host.screen().getWindow().getDecorView(), text);
	}

	private static View shown(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The user taps the middle of a view; returns what was printed. */
	private List<String> tap(View v) throws Exception {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return run("tap " + (at[0] + v.getWidth() / 2) + " " + (at[1] + v.getHeight() / 2), "wait 100");
	}

	/** The portrait beside a message in the chat on top. */
	private View portrait(String message) {
		ViewGroup row = (ViewGroup) shown(message).getParent();
		return row.getChildAt(row.getChildAt(0) instanceof ImageView ? 0 : 1);
	}

	private String text(String idName) {
		return ((TextView) host.view(idName)).getText().toString();
	}

	private static List<Class<?>> modules() {
		List<Class<?>> modules = new ArrayList<Class<?>>();
		for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
			modules.add(module.getClass());
		}
		return modules;
	}

	@Test
	public void initAndTheAppsStartReplaceTheDefaultExtensionModule() throws Exception {
		List<Class<?>> replaced = Arrays.asList(MyExtensionModule.class, JrmfExtensionModule.class,
				StickerExtensionModule.class, SightExtensionModule.class);
		assertEquals(replaced, modules());
		// a process where no script runs: the delegate alone starts the kit
		RongExtensionManager.getInstance().getExtensionModules().clear();
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("widget/config.xml")) {
			new MyApplication().onApplicationCreate(RuntimeEnvironment.getApplication(), new AppInfo(in));
		}
		assertEquals(replaced, modules());
	}

	@Test
	public void connectDisconnectAndLogoutReportTheConnectionStatus() throws Exception {
		List<String> out = run("setConnectionStatusListener {}", connect(BOB), "getCurrentUserId {}",
				"getConnectionStatus {}", "disconnect {\"isReceivePush\": false}", connect(ALICE), "logout {}");
		assertEquals("bob", of(out, "connect").get(0).getJSONObject("result").getString("userId"));
		assertEquals("bob", of(out, "getCurrentUserId").get(0).getString("result"));
		assertEquals("CONNECTED", of(out, "getConnectionStatus").get(0).getJSONObject("result").getString("connectionStatus"));
		List<String> statuses = new ArrayList<String>();
		for (JSONObject status : of(out, "setConnectionStatusListener")) {
			statuses.add(status.getJSONObject("result").getString("connectionStatus"));
		}
		assertEquals(Arrays.asList("CONNECTING", "CONNECTED", "DISCONNECTED", "CONNECTING", "CONNECTED", "DISCONNECTED"),
				statuses);
		assertEquals("success", of(out, "logout").get(0).getString("status"));
	}

	@Test
	public void aMessageSentWhileTheOtherIsOfflineReachesHimOnConnect() throws Exception {
		List<String> sent = run(connect(ALICE), text("PRIVATE", "bob", "周六去爬山吗？"), "logout {}");
		List<JSONObject> send = of(sent, "sendTextMessage");
		assertEquals("prepare", send.get(0).getString("status"));
		int id = send.get(0).getJSONObject("result").getJSONObject("message").getInt("messageId");
		assertEquals("success", send.get(1).getString("status"));
		assertEquals(id, send.get(1).getJSONObject("result").getJSONObject("message").getInt("messageId"));

		JSONObject received = of(run("setOnReceiveMessageListener {}", connect(BOB)), "setOnReceiveMessageListener")
				.get(0).getJSONObject("result");
		assertEquals(0, received.getInt("left"));
		JSONObject message = received.getJSONObject("message");
		assertEquals("alice", message.getString("senderUserId"));
		assertEquals("alice", message.getString("targetId"));
		assertEquals("RECEIVE", message.getString("messageDirection"));
		assertEquals("周六去爬山吗？", message.getJSONObject("content").getString("content"));
	}

	@Test
	public void eachKindOfMessageIsPreparedSentAndDecodedForTheReceiverAndOneIsRecalled() throws Exception {
		String to = "{\"conversationType\": \"PRIVATE\", \"targetId\": \"bob\", ";
		List<String> out = run(connect(ALICE),
				"sendImageMessage " + to + "\"imagePath\": \"examples/uirongcloud/photo.png\"}",
				"sendVoiceMessage " + to + "\"voicePath\": \"examples/uirongcloud/voice.amr\", \"duration\": 3}",
				"sendLocationMessage " + to + "\"latitude\": 39.99, \"longitude\": 116.19, \"poi\": \"香山\", "
						+ "\"imagePath\": \"examples/uirongcloud/photo.png\"}",
				"sendRichContentMessage " + to + "\"title\": \"香山\", \"description\": \"红叶\", \"url\": \"u\"}",
				"sendCommandNotificationMessage " + to + "\"name\": \"trip\", \"data\": \"sat\"}",
				"sendCommandMessage " + to + "\"name\": \"sync\", \"data\": \"1\"}");
		assertEquals(Arrays.asList("prepare", "progress", "success"), statuses(of(out, "sendImageMessage")));
		for (String method : new String[] { "sendVoiceMessage", "sendLocationMessage", "sendRichContentMessage",
				"sendCommandNotificationMessage", "sendCommandMessage" }) {
			assertEquals(method, Arrays.asList("prepare", "success"), statuses(of(out, method)));
		}
		int rich = of(out, "sendRichContentMessage").get(1).getJSONObject("result").getJSONObject("message")
				.getInt("messageId");
		JSONObject recall = call("recallMessage {\"messageId\": " + rich + "}");
		assertEquals("alice", recall.getString("operatorId"));
		assertTrue(recall.getJSONObject("err").getBoolean("status"));

		run("logout {}");
		List<String> objectNames = new ArrayList<String>();
		for (JSONObject received : of(run("setOnReceiveMessageListener {}", connect(BOB)), "setOnReceiveMessageListener")) {
			objectNames.add(received.getJSONObject("result").getJSONObject("message").getString("objectName"));
		}
		assertEquals(Arrays.asList("RC:ImgMsg", "RC:VcMsg", "RC:LBSMsg", "RC:RcNtf", "RC:CmdNtf", "RC:CmdMsg"),
				objectNames);
	}

	private static List<String> statuses(List<JSONObject> callbacks) throws Exception {
		List<String> statuses = new ArrayList<String>();
		for (JSONObject callback : callbacks) {
			statuses.add(callback.getString("status"));
		}
		return statuses;
	}

	@Test
	public void aMessageReceivedInTheBackgroundPostsALocalNotification() throws Exception {
		run(connect(ALICE), "sendTextMessage {\"conversationType\": \"PRIVATE\", \"targetId\": \"bob\", \"text\": \"hi\", "
				+ "\"extra\": \"{\\\"userInfo\\\":{\\\"nickName\\\":\\\"张三\\\"}}\"}", "logout {}");
		List<String> out = run("configNotificationHint {\"showDetail\": true}", "setOnReceiveMessageListener {}", "home",
				connect(BOB), "sendNotification {}");
		assertEquals(Arrays.asList("张三 | hi", "APICloud | 您收到了一条新消息"), notifications(out));
	}

	@Test
	public void anAdaptiveLauncherIconIsDrawnForTheNotifications() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).addDrawableResolution(app.getPackageName(), app.getApplicationInfo().icon,
				new AdaptiveIconDrawable(new ColorDrawable(0xff0099ff), new ColorDrawable(0xffffffff)));
		run(connect(ALICE), text("PRIVATE", "bob", "hi"), "logout {}");
		List<String> out = run("setOnReceiveMessageListener {}", "home", connect(BOB), "sendNotification {}");
		assertEquals(2, notifications(out).size());
	}

	@Test
	public void readReceiptsAndTypingStatusReachTheOtherUser() throws Exception {
		run(connect(ALICE), text("PRIVATE", "bob", "hi"), "logout {}", connect(BOB),
				"sendTypingStatus {\"conversationType\": \"PRIVATE\", \"targetId\": \"alice\"}",
				"clearMessagesUnreadStatus {\"conversationType\": \"PRIVATE\", \"targetId\": \"alice\"}", "logout {}");
		List<String> out = run("addReadReceiptReceived {}", "addTypingStatusListener {}", connect(ALICE));
		JSONObject receipt = of(out, "addReadReceiptReceived").get(0).getJSONObject("result");
		assertEquals("RC:ReadNtf", receipt.getString("objectName"));
		assertEquals("bob", receipt.getString("senderUserId"));
		JSONObject typing = of(out, "addTypingStatusListener").get(0);
		assertEquals("bob", typing.getString("targetId"));
		assertEquals("bob", typing.getJSONArray("userTypingStatusList").getJSONObject(0).getString("userId"));
	}

	@Test
	public void historySearchDeleteAndClear() throws Exception {
		String bob = "\"conversationType\": \"PRIVATE\", \"targetId\": \"bob\"";
		run(connect(ALICE), text("PRIVATE", "bob", "one"), text("PRIVATE", "bob", "two hills"),
				"sendCommandNotificationMessage {" + bob + ", \"name\": \"n\", \"data\": \"d\"}");
		assertEquals(Arrays.asList("n", "two hills"), contents(call("getLatestMessages {" + bob + ", \"count\": 2}")));
		assertEquals(Arrays.asList("one"), contents(call("getHistoryMessages {" + bob + ", \"oldestMessageId\": 3}")));
		assertEquals(Arrays.asList("two hills", "one"),
				contents(call("getHistoryMessagesByObjectName {" + bob + ", \"objectName\": \"RC:TxtMsg\"}")));
		assertEquals(Arrays.asList("two hills"), contents(call("searchMessages {" + bob + ", \"keyword\": \"hill\"}")));
		assertEquals("bob", call("searchConversations {\"keyword\": \"hill\", \"conversationTypes\": [\"PRIVATE\"]}")
				.getJSONArray("result").getJSONObject(0).getString("targetId"));
		assertTrue(call("deleteMessages {\"messageIds\": [1]}").getBoolean("result"));
		assertEquals(Arrays.asList("n", "two hills"), contents(call("getLatestMessages {" + bob + "}")));
		run("clearMessages {" + bob + "}");
		assertEquals(0, call("getLatestMessages {" + bob + "}").getJSONArray("result").length());
		assertEquals(3, call("getRemoteHistoryMessages {" + bob + ", \"count\": 5}").getJSONArray("result").length());
		run("cleanHistoryMessages {" + bob + ", \"recordTime\": 0, \"cleanRemote\": true}");
		assertEquals("", call("getRemoteHistoryMessages {" + bob + ", \"count\": 5}").getString("result"));
	}

	private static List<String> contents(JSONObject callback) throws Exception {
		List<String> contents = new ArrayList<String>();
		JSONArray messages = callback.getJSONArray("result");
		for (int i = 0; i < messages.length(); i++) {
			JSONObject content = messages.getJSONObject(i).getJSONObject("content");
			contents.add(content.optString("content", content.optString("name")));
		}
		return contents;
	}

	@Test
	public void messageStatusAndExtra() throws Exception {
		run(connect(ALICE), text("PRIVATE", "bob", "hi"),
				"setMessageSentStatus {\"messageId\": 1, \"sentStatus\": \"READ\"}", "logout {}", connect(BOB),
				"setMessageReceivedStatus {\"messageId\": 2, \"receivedStatus\": \"LISTENED\"}",
				"setMessageExtra {\"messageId\": 2, \"value\": \"starred\"}");
		JSONObject message = call("getLatestMessages {\"conversationType\": \"PRIVATE\", \"targetId\": \"alice\"}")
				.getJSONArray("result").getJSONObject(0);
		assertEquals("LISTENED", message.getString("receivedStatus"));
		assertEquals("starred", message.getString("extra"));
		run("logout {}", connect(ALICE));
		assertEquals("READ", call("getLatestMessages {\"conversationType\": \"PRIVATE\", \"targetId\": \"bob\"}")
				.getJSONArray("result").getJSONObject(0).getString("sentStatus"));
	}

	@Test
	public void unreadCountsRiseWithReceivedMessagesAndClear() throws Exception {
		run(connect(BOB), "joinGroup {\"groupId\": \"g1\", \"groupName\": \"hills\"}", "logout {}", connect(ALICE),
				"joinGroup {\"groupId\": \"g1\", \"groupName\": \"hills\"}", text("PRIVATE", "bob", "1"),
				text("PRIVATE", "bob", "2"), text("GROUP", "g1", "3"), "logout {}", connect(BOB));
		String alice = "{\"conversationType\": \"PRIVATE\", \"targetId\": \"alice\"}";
		assertEquals(3, call("getTotalUnreadCount {}").getInt("result"));
		assertEquals(2, call("getUnreadCount " + alice).getInt("result"));
		assertEquals(1, call("getUnreadCountByConversationTypes {\"conversationTypes\": [\"GROUP\"]}").getInt("result"));
		run("clearMessagesUnreadStatus " + alice);
		assertEquals(0, call("getUnreadCount " + alice).getInt("result"));
		assertEquals(1, call("getTotalUnreadCount {}").getInt("result"));
	}

	@Test
	public void conversationsListTopNotificationStatusGetRemoveAndClear() throws Exception {
		run(connect(ALICE), "joinGroup {\"groupId\": \"g1\", \"groupName\": \"hills\"}", text("PRIVATE", "bob", "1"),
				text("GROUP", "g1", "2"), text("PRIVATE", "carol", "3"));
		assertEquals(Arrays.asList("carol", "g1", "bob"), targets(call("getConversationList {}")));
		run("setConversationToTop {\"conversationType\": \"PRIVATE\", \"targetId\": \"bob\", \"isTop\": true}");
		assertEquals(Arrays.asList("bob", "carol", "g1"), targets(call("getConversationList {}")));
		assertEquals(Arrays.asList("bob"), targets(call("getTopConversationList {}")));
		assertEquals(Arrays.asList("bob"), targets(call("getConversationListByCount {\"count\": 1, \"typeList\": [\"private\"]}")));
		String g1 = "\"conversationType\": \"GROUP\", \"targetId\": \"g1\"";
		assertEquals("DO_NOT_DISTURB", call("setConversationNotificationStatus {" + g1
				+ ", \"notificationStatus\": \"DO_NOT_DISTURB\"}").getJSONObject("result").getString("notificationStatus"));
		assertEquals("DO_NOT_DISTURB", call("getConversationNotificationStatus {" + g1 + "}").getJSONObject("result")
				.getString("notificationStatus"));
		assertEquals(Arrays.asList("g1"), targets(call("getBlockedConversationList {\"conversationType\": \"GROUP\"}")));
		assertEquals("RC:TxtMsg", call("getConversation {" + g1 + "}").getJSONObject("result").getString("objectName"));
		assertTrue(call("removeConversation {" + g1 + "}").getBoolean("result"));
		run("clearConversations {\"conversationTypes\": [\"PRIVATE\"]}");
		assertEquals(0, call("getConversationList {}").getJSONArray("result").length());
	}

	private static List<String> targets(JSONObject callback) throws Exception {
		List<String> targets = new ArrayList<String>();
		JSONArray conversations = callback.getJSONArray("result");
		for (int i = 0; i < conversations.length(); i++) {
			targets.add(conversations.getJSONObject(i).getString("targetId"));
		}
		return targets;
	}

	@Test
	public void draftsAreSavedReadAndCleared() throws Exception {
		String carol = "\"conversationType\": \"PRIVATE\", \"targetId\": \"carol\"";
		run(connect(ALICE), "saveTextMessageDraft {" + carol + ", \"content\": \"下次一起\"}");
		assertEquals("下次一起", call("getTextMessageDraft {" + carol + "}").getString("result"));
		run("clearTextMessageDraft {" + carol + "}");
		assertEquals("", call("getTextMessageDraft {" + carol + "}").getString("result"));
	}

	@Test
	public void discussionsAreMadeRenamedJoinedAndLeft() throws Exception {
		run(connect(ALICE));
		String id = call("createDiscussion {\"name\": \"route\", \"userIdList\": [\"bob\"]}").getJSONObject("result")
				.getString("discussionId");
		String d = "\"discussionId\": \"" + id + "\"";
		run("addMemberToDiscussion {" + d + ", \"userIdList\": [\"carol\"]}",
				"removeMemberFromDiscussion {" + d + ", \"userId\": \"bob\"}", "setDiscussionName {" + d + ", \"name\": \"north\"}",
				"setDiscussionInviteStatus {" + d + ", \"inviteStatus\": \"CLOSED\"}");
		JSONObject discussion = call("getDiscussion {" + d + "}").getJSONObject("result");
		assertEquals("north", discussion.getString("name"));
		assertEquals("alice", discussion.getString("creatorId"));
		assertEquals("[\"alice\",\"carol\"]", discussion.getJSONArray("memberIdList").toString());
		assertEquals("CLOSED", discussion.getString("inviteStatus"));
		run("quitDiscussion {" + d + "}");
		assertEquals(21406, code(call("getDiscussion {" + d + "}")));
	}

	@Test
	public void groupsAreSyncedJoinedAndLeftAndTheirMessagesMentionMembers() throws Exception {
		run(connect(BOB), "syncGroup {\"groups\": [{\"groupId\": \"g1\", \"groupName\": \"hills\"}]}", "logout {}",
				connect(ALICE), "joinGroup {\"groupId\": \"g1\", \"groupName\": \"hills\"}",
				"sendTextMessage {\"conversationType\": \"GROUP\", \"targetId\": \"g1\", \"text\": \"@bob water\", "
						+ "\"mentionedInfo\": {\"type\": \"part\", \"userIdList\": [\"bob\"]}}");
		assertEquals("success", call("quitGroup {\"groupId\": \"g1\"}").getString("status"));
		assertEquals(22406, code(call(text("GROUP", "g1", "still there?"))));
		run("logout {}", connect(BOB));
		assertEquals(1, call("getConversation {\"conversationType\": \"GROUP\", \"targetId\": \"g1\"}")
				.getJSONObject("result").getInt("mentionedCount"));
	}

	@Test
	public void configGroupChatAnswersTheKitsGroupNicknamesOfItsMembersOnly() throws Exception {
		run(connect(ALICE), "configGroupChat {\"membersInfo\": [{\"userId\": \"bob\", \"nickName\": \"李四\", "
				+ "\"avatarUrl\": \"\"}]}");
		assertEquals("李四", GroupUser.getGroupNameById("g1", "bob"));
		assertEquals("", GroupUser.getGroupNameById("g1", "carol"));
	}

	@Test
	public void theKitAsksForUnknownUsersAndKeepsWhatTheAppGives() throws Exception {
		run(connect(ALICE), text("PRIVATE", "bob", "hi"), "logout {}");
		List<String> out = run("addNeedAvatarListener {}", "setOnReceiveMessageListener {}", connect(BOB));
		assertEquals("alice", of(out, "addNeedAvatarListener").get(0).getString("userId"));
		run("refreshUserInfoCache {\"userId\": \"alice\", \"nickName\": \"张三\", \"avatarUrl\": \"a.png\"}",
				"setUserAvatar {\"userId\": \"bob\", \"nickName\": \"李四\", \"avatarUrl\": \"b.png\"}");
		assertEquals("张三", CurrentUser.getNameById("alice"));
		assertEquals("李四", CurrentUser.getName());
		assertEquals("b.png", CurrentUser.getUserIcon());
	}

	@Test
	public void theBlacklistRefusesMessagesFromItsUsers() throws Exception {
		run(connect(BOB), "addToBlacklist {\"userId\": \"carol\"}");
		assertEquals(0, call("getBlacklistStatus {\"userId\": \"carol\"}").getInt("result"));
		assertEquals("[\"carol\"]", call("getBlacklist {}").getJSONArray("result").toString());
		run("logout {}", connect(CAROL));
		assertEquals(405, code(call(text("PRIVATE", "bob", "hi"))));
		run("logout {}", connect(BOB), "removeFromBlacklist {\"userId\": \"carol\"}");
		assertEquals(1, call("getBlacklistStatus {\"userId\": \"carol\"}").getInt("result"));
	}

	@Test
	public void quietHoursAreSetReadAndRemoved() throws Exception {
		run(connect(ALICE), "setNotificationQuietHours {\"startTime\": \"22:00:00\", \"spanMinutes\": 480}");
		JSONObject quiet = call("getNotificationQuietHours {}").getJSONObject("result");
		assertEquals("22:00:00", quiet.getString("startTime"));
		assertEquals(480, quiet.getInt("spanMinutes"));
		run("removeNotificationQuietHours {}");
		assertEquals(0, call("getNotificationQuietHours {}").getJSONObject("result").getInt("spanMinutes"));
	}

	@Test
	public void offlineMessageDurationIsSetAndRead() throws Exception {
		run(connect(BOB));
		assertTrue(call("setOfflineMessageDuration {\"duration\": 3}").getBoolean("status"));
		assertEquals("3", call("getOfflineMessageDuration {}").getString("duration"));
	}

	@Test
	public void aChatRoomHandsItsLatestMessagesToWhoJoins() throws Exception {
		run(connect(ALICE), "joinChatRoom {\"chatRoomId\": \"room1\"}", text("CHATROOM", "room1", "hello"), "logout {}");
		List<String> out = run("setOnReceiveMessageListener {}", connect(BOB),
				"joinChatRoom {\"chatRoomId\": \"room1\", \"defMessageCount\": 5}");
		assertEquals("hello", of(out, "setOnReceiveMessageListener").get(0).getJSONObject("result")
				.getJSONObject("message").getJSONObject("content").getString("content"));
		assertEquals("success", call("quitChatRoom {\"chatRoomId\": \"room1\"}").getString("status"));
		assertEquals(23406, code(call("quitChatRoom {\"chatRoomId\": \"room1\"}")));
	}

	@Test
	public void pushesReachThePushListenerAndTheirTapsTheEventListener() throws Exception {
		run("pushListener {}", "eventListener {}", connect(BOB), "disconnect {\"isReceivePush\": true}", connect(ALICE));
		List<String> out = run(text("PRIVATE", "bob", "hi"), "notification");
		JSONObject push = of(out, "pushListener").get(0);
		assertEquals("alice", push.getString("senderId"));
		assertEquals("RC:TxtMsg", push.getString("objectName"));
		assertEquals(push.toString(), of(out, "eventListener").get(0).toString());
		out = run("removeEventListener {}", text("PRIVATE", "bob", "again"), "notification");
		assertEquals(1, of(out, "pushListener").size());
		assertEquals(0, of(out, "eventListener").size());
	}

	// screens

	@Test
	public void theConversationListShowsTheUsersConversationsWithGroupsInOneRowAndOpensThem() throws Exception {
		alicesInbox();
		run("openConversationList {\"title\": \"消息\", \"navigationBar\": {\"bgColor\": \"#0099ff\"}, "
				+ "\"conversationTypes\": [\"PRIVATE\", \"GROUP\"], \"collectionTypes\": [\"GROUP\"]}");
		assertTrue(host.screen() instanceof ConversationListActivity);
		assertEquals("消息", text("tv_title"));
		assertEquals(0xff0099ff, ((ColorDrawable) host.view("layout_head").getBackground()).getColor());
		assertEquals(Arrays.asList("群组  (1)", "tent", "李四  (2)", "at eight"), texts(host.view("rong_content")));
		tap(shown("群组  (1)"));
		assertTrue(host.screen() instanceof SubConversationListActivtiy);
		assertEquals(Arrays.asList("g1  (1)", "tent"), texts(host.view("rong_content")));
		tap(shown("g1  (1)"));
		assertTrue(host.screen() instanceof ConversationTestActivity);
		assertEquals("g1", text("tv_title"));
	}

	@Test
	public void theCollectionWindowListsOneTypesConversations() throws Exception {
		alicesInbox();
		run("openConversationList {\"title\": \"群聊\", \"isEnteredToCollectionWindow\": true, "
				+ "\"conversationTypes\": [\"GROUP\"]}");
		assertTrue(host.screen() instanceof SubConversationListActivtiy);
		assertEquals(Arrays.asList("群聊", "g1  (1)", "tent"), texts(host.screen().findViewById(android.R.id.content)));
	}

	@Test
	public void theChatShowsTitleSubtitleMessagesAndPluginsSendsFromItsInputAndCloses() throws Exception {
		alicesInbox();
		run("configChat {\"typingStatus\": true}", "configChatButtons {\"pluginItems\": [\"image\"]}",
				"configChatSubTitle {\"titleConfig\": [{\"targetId\": \"bob\", \"subTitle\": \"hills team\"}]}",
				"openConversation {\"conversationType\": \"PRIVATE\", \"targetId\": \"bob\", \"title\": \"李四\"}");
		assertSame(host.screen(), RongYunUI.mConverActivity);
		assertEquals("李四", text("tv_title"));
		assertEquals("hills team", text("tv_sub_title"));
		run("type rc_edit_text see you", "click rc_send_toggle");
		assertEquals(Arrays.asList("saturday?", "at eight", "see you", "发送", "图片"), texts(host.view("rong_content")));
		ConversationTestActivity chat = RongYunUI.mConverActivity;
		run("close {}");
		assertTrue(chat.isFinishing());
		List<String> out = run("logout {}", "setOnReceiveMessageListener {}", "addTypingStatusListener {}", connect(BOB));
		assertEquals("alice", of(out, "addTypingStatusListener").get(0).getJSONArray("userTypingStatusList")
				.getJSONObject(0).getString("userId"));
		assertEquals("see you", of(out, "setOnReceiveMessageListener").get(1).getJSONObject("result")
				.getJSONObject("message").getJSONObject("content").getString("content"));
	}

	@Test
	public void aPortraitOpensTheUserCardWhoseStartChatClosesTheGroupChatForTheUsersOwn() throws Exception {
		alicesInbox();
		run("refreshUserInfoCache {\"userId\": \"carol\", \"nickName\": \"王五\", \"avatarUrl\": "
				+ "\"examples/uirongcloud/photo.png\"}", "addAvatarListener {\"openDetail\": true}",
				"openConversation {\"conversationType\": \"GROUP\", \"targetId\": \"g1\", \"title\": \"hills\"}");
		Activity group = host.screen();
		assertEquals("carol", of(tap(portrait("tent")), "addAvatarListener").get(0).getString("userId"));
		assertTrue(host.screen() instanceof UserDetailActivity);
		assertEquals("王五", text("contact_top"));
		assertNotNull(((ImageView) host.view("ac_iv_user_portrait")).getDrawable());
		assertTrue(tap(shown("视频通话")).contains("toast: 功能正在开发中..."));
		run("click ll_start_chat");
		assertTrue(group.isFinishing());
		assertEquals("王五", text("tv_title"));
		assertEquals("carol", host.screen().getIntent().getData().getQueryParameter("targetId"));
	}

	@Test
	public void theUserCardOpensFromAChatOfAListOpenedWithoutANavigationBar() throws Exception {
		Config.navigationBarJson = null; // as in a new process
		alicesInbox();
		run("addAvatarListener {\"openDetail\": true}", "openConversationList {\"conversationTypes\": [\"PRIVATE\"]}");
		tap(shown("李四  (2)"));
		tap(portrait("at eight"));
		assertTrue(host.screen() instanceof UserDetailActivity);
		assertEquals("李四", text("contact_top"));
	}

	@Test
	public void typingAtInAGroupChatOpensThePickerWithTheOtherMembers() throws Exception {
		alicesInbox();
		run("configGroupChat {\"messageMentioned\": true, \"membersInfo\": [{\"userId\": \"alice\", \"nickName\": "
				+ "\"张三\", \"avatarUrl\": \"\"}, {\"userId\": \"bob\", \"nickName\": \"李四\", \"avatarUrl\": \"\"}, "
				+ "{\"userId\": \"carol\", \"nickName\": \"王五\", \"avatarUrl\": \"\"}]}",
				"openConversation {\"conversationType\": \"GROUP\", \"targetId\": \"g1\", \"title\": \"hills\"}",
				"type rc_edit_text at 8 @");
		assertTrue(host.screen() instanceof SelectUserActivity);
		assertEquals(Arrays.asList("李四", "王五"), texts(host.view("rong_content")));
	}

	// rules

	@Test
	public void withoutCollectionTypesTheConversationListShowsEachConversationInItsRow() throws Exception {
		alicesInbox();
		List<String> rows = Arrays.asList("g1  (1)", "tent", "李四  (2)", "at eight");
		run("openConversationList {\"conversationTypes\": [\"PRIVATE\", \"GROUP\"]}");
		assertEquals(rows, texts(host.view("rong_content")));
		run("back", "openConversationList {}");
		assertEquals(rows, texts(host.view("rong_content")));
	}

	@Test
	public void aRowsUnreadCountClearsWhenItsChatOpens() throws Exception {
		alicesInbox();
		run("openConversationList {\"title\": \"消息\", \"conversationTypes\": [\"PRIVATE\"]}");
		tap(shown("李四  (2)"));
		run("back");
		assertEquals(Arrays.asList("李四", "at eight"), texts(host.view("rong_content")));
		assertEquals(0, call("getUnreadCount {\"conversationType\": \"PRIVATE\", \"targetId\": \"bob\"}").getInt("result"));
	}

	@Test
	public void theMentionPickerHandsBackTheChosenMemberAndTheMessageMentionsHim() throws Exception {
		alicesInbox();
		run("configGroupChat {\"messageMentioned\": true, \"membersInfo\": [{\"userId\": \"bob\", \"nickName\": "
				+ "\"李四\", \"avatarUrl\": \"\"}, {\"userId\": \"carol\", \"nickName\": \"王五\", \"avatarUrl\": \"\"}]}",
				"openConversation {\"conversationType\": \"GROUP\", \"targetId\": \"g1\", \"title\": \"hills\"}",
				"type rc_edit_text at 8 @");
		tap(shown("王五"));
		assertEquals("at 8 @王五 ", text("rc_edit_text"));
		List<String> out = run("click rc_send_toggle", "logout {}", "setOnReceiveMessageListener {}", connect(CAROL));
		JSONObject mentioned = of(out, "setOnReceiveMessageListener").get(0).getJSONObject("result")
				.getJSONObject("message").getJSONObject("content").getJSONObject("mentionedInfo");
		assertEquals("[\"carol\"]", mentioned.getJSONArray("userIdList").toString());
	}

	@Test
	public void callsWithoutAConnectionOrAnArgumentAreRefused() throws Exception {
		assertEquals(-10001, code(call("getConversationList {}")));
		assertEquals(-10002, code(call("connect {}")));
		assertEquals(-10002, code(call("getConversation {\"targetId\": \"bob\"}")));
		run(connect(ALICE));
		assertEquals(-10002, code(call(text("PRIVATE", "bob", ""))));
	}

	@Test
	public void aTokenTheServiceDoesNotKnowFailsWithTheTokenError() throws Exception {
		assertEquals(31004, code(call(connect("no-such-token"))));
		assertEquals("DISCONNECTED", call("getConnectionStatus {}").getJSONObject("result").getString("connectionStatus"));
	}

	@Test
	public void noLocalNotificationInTheForegroundOrInQuietHours() throws Exception {
		run(connect(ALICE), text("PRIVATE", "bob", "1"), "logout {}");
		assertEquals(0, notifications(run("setOnReceiveMessageListener {}", connect(BOB))).size());
		// from a minute before the test's clock, then from a minute after it for a day (begun yesterday, past midnight)
		DateTimeFormatter hms = DateTimeFormatter.ofPattern("HH:mm:ss");
		LocalTime now = LocalTime.now();
		run("setNotificationQuietHours {\"startTime\": \"" + now.minusMinutes(1).format(hms) + "\", \"spanMinutes\": 60}",
				"logout {}", connect(ALICE), text("PRIVATE", "bob", "2"), "logout {}", "home");
		assertEquals(0, notifications(run(connect(BOB))).size());
		run("setNotificationQuietHours {\"startTime\": \"" + now.plusMinutes(1).format(hms) + "\", \"spanMinutes\": 1440}",
				"logout {}", connect(ALICE), text("PRIVATE", "bob", "3"), "logout {}");
		assertEquals(0, notifications(run(connect(BOB))).size());
		run("removeNotificationQuietHours {}", "logout {}", connect(ALICE), text("PRIVATE", "bob", "4"), "logout {}");
		assertEquals(1, notifications(run(connect(BOB))).size());
	}

	@Test
	public void getTypeByNameTakesTheLowerCamelNames() throws Exception {
		RongYunUI module = new RongYunUI(new UZWebView(host.screen()));
		String[] names = { "private", "discussion", "group", "chatroom", "customerService", "system", "appService",
				"publicService", "pushService", "PRIVATE" };
		List<Conversation.ConversationType> types = new ArrayList<Conversation.ConversationType>();
		for (String name : names) {
			types.add(module.getTypeByName(name));
		}
		assertEquals(Arrays.asList(Conversation.ConversationType.PRIVATE, Conversation.ConversationType.DISCUSSION,
				Conversation.ConversationType.GROUP, Conversation.ConversationType.CHATROOM,
				Conversation.ConversationType.CUSTOMER_SERVICE, Conversation.ConversationType.SYSTEM,
				Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.PUBLIC_SERVICE,
				Conversation.ConversationType.PUSH_SERVICE, Conversation.ConversationType.NONE), types);
	}

	// calls (the CallKit/CallLib stand-in)

	/** The states a call listener got, each as "state user". */
	private static List<String> states(List<String> printed, String listener) throws Exception {
		List<String> states = new ArrayList<String>();
		for (JSONObject change : of(printed, listener)) {
			states.add(change.getString("state") + " " + change.getString("userId"));
		}
		return states;
	}

	/** bob on the device, with no group members' names (CallKit keeps the last ones). */
	private void bobOnTheDevice() throws Exception {
		run(connect(BOB), "configGroupChat {\"membersInfo\": []}");
	}

	/** The call screen's lines: the call, then each user with his status. */
	private List<String> screen() {
		List<String> lines = new ArrayList<String>();
		ViewGroup view = (ViewGroup) ((ViewGroup) ((CallActivity) host.screen()).findViewById(android.R.id.content))
				.getChildAt(0);
		for (int i = 0; i < view.getChildCount(); i++) {
			lines.add(((TextView) view.getChildAt(i)).getText().toString());
		}
		return lines;
	}

	@Test
	public void aSingleCallRingsConnectsWhenTheOtherAcceptsAndEndsOnHangUp() throws Exception {
		bobOnTheDevice();
		List<String> out = run("addRTCCallListener {}", "startSingleCall {\"targetId\": \"alice\", \"type\": \"audio\"}",
				"wait 3000");
		assertEquals(Arrays.asList("audio call alice", "bob: CONNECTED", "alice: CONNECTED", "hang up"), screen());
		JSONObject session = call("getCallSession {}");
		assertEquals("bob", session.getString("callerUserId"));
		assertEquals("alice", session.getString("targetId"));
		assertEquals("PRIVATE", session.getString("conversationType"));
		assertEquals(0, session.getInt("mediaType"));
		assertTrue(session.getLong("activeTime") > 0);
		out.addAll(run("click rc_call_hangup"));
		assertEquals(Arrays.asList("outgoing bob", "invited alice", "ringing alice", "connected alice", "ended bob"),
				states(out, "addRTCCallListener"));
		assertFalse(host.screen() instanceof CallActivity);

		run("setVideoProfile {\"profile\": \"240P\"}", "startSingleCall {\"targetId\": \"carol\", \"type\": \"video\"}");
		assertEquals("video call (VIDEO_PROFILE_240P) carol", screen().get(0));
		assertEquals(1, call("getCallSession {}").getInt("mediaType"));
	}

	@Test
	public void aMultiCallOpensTheCallScreenWithTheNamesOrTheCustomOneWithTheCallsName() throws Exception {
		bobOnTheDevice();
		String group = "\"conversationType\": \"GROUP\", \"targetId\": \"g1\", \"userids\": [\"alice\", \"carol\"], ";
		run("configGroupChat {\"membersInfo\": [{\"userId\": \"bob\", \"nickName\": \"李四\"}]}",
				"startMultiCall {" + group + "\"type\": \"audio\", \"names\": [\"张三\", \"王五\"]}");
		assertEquals(Arrays.asList("audio call g1", "李四: OUTGOING", "张三: IDLE", "王五: IDLE", "hang up"), screen());
		assertEquals("GROUP", call("getCallSession {}").getString("conversationType"));
		run("click rc_call_hangup", "init {\"customUI\": true}",
				"startMultiCall {" + group + "\"type\": \"video\", \"callName\": \"周末爬山\"}");
		assertTrue(screen().get(0).matches("video call \\(VIDEO_PROFILE_.*\\) 周末爬山"));
		assertEquals("周末爬山", call("getCallSession {}").getString("extra"));
	}

	@Test
	public void addParticipantsInvitesTheUsersNotInTheCallYet() throws Exception {
		bobOnTheDevice();
		run("startSingleCall {\"targetId\": \"alice\"}", "addRTCCallListener {}");
		List<String> out = run("addParticipants {\"userIds\": [\"alice\", \"carol\"]}", "wait 3000");
		assertEquals(Arrays.asList("invited carol", "ringing alice", "ringing carol", "connected alice", "connected carol"),
				states(out, "addRTCCallListener"));
		JSONArray users = call("getCallSession {}").getJSONArray("participantProfileList");
		assertEquals(3, users.length());
		assertEquals("carol", users.getJSONObject(2).getString("userId"));
		assertEquals(4, users.getJSONObject(2).getInt("callStatus"));
	}

	@Test
	public void aCallFromAnotherUserReachesTheReceivedCallListenerAndIsAcceptedOnTheCallScreen() throws Exception {
		bobOnTheDevice();
		List<String> out = run("addRongReceivedCallListener {}", "run IncomingCallExample");
		assertEquals(Arrays.asList("incoming alice"), states(out, "addRongReceivedCallListener"));
		assertEquals(Arrays.asList("bob: INCOMING", "accept", "hang up"), screen().subList(2, 5));
		run("click rc_call_accept");
		JSONObject session = call("getCallSession {}");
		assertEquals("alice", session.getString("callerUserId"));
		assertEquals("bob", session.getString("selfUserId"));
		assertEquals(4, session.getJSONArray("participantProfileList").getJSONObject(1).getInt("callStatus"));
	}

	@Test
	public void theCallSessionListenerGetsEachChangeUntilItIsRemoved() throws Exception {
		bobOnTheDevice();
		List<String> out = run("addCallSessionListener {}", "startSingleCall {\"targetId\": \"carol\"}",
				"removeCallSessionListener {}", "click rc_call_hangup");
		assertEquals(Arrays.asList("outgoing bob", "invited carol"), states(out, "addCallSessionListener"));
	}

	@Test
	public void checkDrawOverlaysPermissionOpensTheSettingWhenAsked() throws Exception {
		List<String> out = run("checkDrawOverlaysPermission {\"needOpenPermissionSetting\": true}");
		assertFalse(of(out, "checkDrawOverlaysPermission").get(0).getBoolean("hasPermission"));
		assertTrue(out.get(out.size() - 1).contains("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
		ShadowSettings.setCanDrawOverlays(true);
		assertTrue(of(run("checkDrawOverlaysPermission {}"), "checkDrawOverlaysPermission").get(0)
				.getBoolean("hasPermission"));
	}

	@Test
	public void getCallSessionWithNoCall() throws Exception {
		bobOnTheDevice();
		assertFalse(call("getCallSession {}").getBoolean("status"));
	}
}
