/*
 * Bridges the web container's JavaScript calls to the RongIM chat, RongCallKit calling and push
 * libraries, one public jsmethod_ method per script-facing call. Most methods follow one path:
 * read named parameters from the UZModuleContext, reject empty or missing ones with
 * ARGUMENT_EXCEPTION, often refuse with NOT_CONNECTED unless the client is CONNECTED, call the
 * library, and answer through the callModule helpers, which wrap the payload in a RongResult and
 * serialize it with one lazily created Gson. State is shared between calls through fields and
 * statics. configGroupChat fills member collections that the group providers read later, and
 * several listener methods store a context that later callbacks answer on. jsmethod_init must run
 * before connect and the other library calls, and setNotificationQuietHours saves the settings
 * that decide whether a message received in the background raises a local notification.
 */
package com.dorrobex.rongyunui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dorrobex.rongyunui.activity.ConversationListActivity;
import com.dorrobex.rongyunui.activity.ConversationTestActivity;
import com.dorrobex.rongyunui.activity.SelectUserActivity;
import com.dorrobex.rongyunui.activity.SubConversationListActivtiy;
import com.dorrobex.rongyunui.activity.UserDetailActivity;
import com.dorrobex.rongyunui.listener.MyConfig;
import com.dorrobex.rongyunui.receiver.RongCloudPushReceiver;
import com.dorrobex.rongyunui.utils.AppContext;
import com.dorrobex.rongyunui.utils.Config;
import com.dorrobex.rongyunui.utils.GroupUtils;
import com.dorrobex.rongyunui.utils.RongConfig;
import com.dorrobex.rongyunui.utils.Storage;
import com.google.gson.Gson;
import com.velnetor.rylib.JrmfClient;
import com.velnetor.rylib.modules.JrmfExtensionModule;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import io.rong.callkit.RongCallKit;
import io.rong.callkit.UserInfoRes;
import io.rong.callkit.util.APICallBack;
import io.rong.calllib.CallUserProfile;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.common.ConnectResult;
import io.rong.common.ConnectionStatusResult;
import io.rong.common.DiscussionModel;
import io.rong.common.ErrorCode;
import io.rong.common.ProgressModel;
import io.rong.common.RongException;
import io.rong.common.RongResult;
import io.rong.common.translation.ITranslatedMessage;
import io.rong.common.translation.TranslatedConversation;
import io.rong.common.translation.TranslatedConversationNtfyStatus;
import io.rong.common.translation.TranslatedDiscussion;
import io.rong.common.translation.TranslatedMessage;
import io.rong.common.translation.TranslatedQuietHour;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.ImageDownloadManager;
import io.rong.imkit.widget.provider.RealTimeLocationMessageProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.CommandMessage;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;
import io.rong.sight.SightExtensionModule;
import io.rong.sticker.StickerExtensionModule;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module object built around the web view it serves; every jsmethod_ method answers on the
 * UZModuleContext passed to that call, or on a context saved earlier by a listener-registration
 * method.
 */
public class RongYunUI extends UZModule {
    /**
     * Broadcast action that jsmethod_init listens for through CloseActivityReceiver; receiving it
     * finishes the conversation screen held in mConverActivity.
     */
    public static final String HELPER_ACTION = "com.apicloudhelper.close";
    /**
     * Saved by jsmethod_addReadReceiptReceived; the read-receipt listener installed in
     * jsmethod_init forwards receipts here and drops them while this is still null.
     */
    private UZModuleContext mReadReceiptReceivedModuleContext;
    /**
     * Member list rebuilt by each jsmethod_configGroupChat call; the group-members provider
     * returns exactly this list, and GroupUtils receives the same list object.
     */
    private ArrayList<UserInfo> userInfos = new ArrayList<>();
    /**
     * Member ids, in the order given to configGroupChat, handed to RongCallKit when a group call
     * needs its member list.
     */
    private ArrayList<String> userIds = new ArrayList<>();
    /**
     * Map from userId to UserInfo used by the group-user-info provider and shared with
     * UserInfoRes. configGroupChat never clears it, so entries from earlier calls stay until the
     * same userId is put again.
     */
    private Map<String, UserInfo> groupUsers = new HashMap<>();
    /**
     * Static, so the listener registered last is the only one kept;
     * jsmethod_setOnReceiveMessageListener replaces it on every call.
     */
    static MessageListener mMessageListener;
    /**
     * Saved by jsmethod_addNeedAvatarListener; the user-info provider sends each requested userId
     * here so the script can supply the profile.
     */
    private UZModuleContext userInfoProviderContext;
    /**
     * Conversation screen that jsmethod_close finishes; close checks it for null first, so calling
     * close with no screen open does nothing.
     */
    public static ConversationTestActivity mConverActivity;
    /**
     * Toggled by the disable/enableLocalNotification methods; MessageListener checks it before
     * raising a local notification for a message received in the background.
     */
    private boolean notificationDisabled = false;

    /**
     * Besides passing the web view to UZModule, the constructor stores the application context in
     * AppContext, which the notification code reads later through AppContext.get().
     */
    public RongYunUI(UZWebView webView) {
        super(webView);
        NotificationManager mNotificationManager = (NotificationManager)
                context().getSystemService(Context.NOTIFICATION_SERVICE);
        //实例化Builder对象
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context());
        // Stores the application context rather than the module's own context, so later
        // AppContext.get() calls do not depend on this module's context still being current.
        AppContext.set((Application) context().getApplicationContext());
    }

    /**
     * Keeps the push callback in a static field of RongCloudPushReceiver; a second call replaces
     * the first, so only one script callback receives push payloads.
     */
    public void jsmethod_pushListener(UZModuleContext pushCallBack) {
        RongCloudPushReceiver.mPushCallBack = pushCallBack;
    }


    /**
     * Stores the event callback in the same static way; jsmethod_removeEventListener sets it back
     * to null.
     */
    public void jsmethod_eventListener(UZModuleContext eventCallBack) {
        RongCloudPushReceiver.mEventCallBack = eventCallBack;
    }

    /**
     * 设置导航和文件服务器地址
     *
     * @param context 模块上下文
     */
    public void jsmethod_setServerInfo(UZModuleContext context) {
        // optString yields an empty string for a missing key, so both servers are always passed
        // even when the script omits one.
        RongIM.setServerInfo(context.optString("naviServer"), context.optString("fileServer"));
    }

    /**
     * 初始化
     *
     * @param context 模块上下文
     */
    public void jsmethod_init(UZModuleContext context) {
        // Everything from reading the app key to installing the user-info provider sits in one try
        // block. Any exception thrown along the way ends in a single ARGUMENT_EXCEPTION error, and
        // success is reported only after the whole block finishes.
        try {
            // The app key comes from the app's feature configuration, not from the script's
            // parameters. An empty key stops the method before any push or library setup runs.
            String appKey = getFeatureValue("UIRongCloud", "appKey");
            if (TextUtils.isEmpty(appKey)) {
                callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
                return;
            }
            // isNull is true both for a missing key and for an explicit JSON null, so either one
            // skips Mi push registration; a present object passes its appId and appKey through.
            if (!context.isNull("miPush")) {
                JSONObject object = context.optJSONObject("miPush");
                String appId = object.optString("appId");
                String miPushAppKey = object.optString("appKey");
                RongPushClient.registerMiPush(context.getContext(), appId, miPushAppKey);
            }
            // Huawei push is opt-in, with a default of false, and registers against the
            // application context.
            if (context.optBoolean("huaweiPush", false)) {
                RongPushClient.registerHWPush(context().getApplicationContext());
            }
            // Static flag on RongCallKit; jsmethod_startMultiCall reads it to choose the custom-UI
            // call path, so it stays in force until init runs again.
            RongCallKit.customUI = context.optBoolean("customUI", false);
            Log.i("debug", "key ===> " + appKey);
            // The library must be initialised before the extension manager below is queried,
            // because the module list it returns is the one the library set up.
            RongIM.init(context().getApplicationContext(), appKey);
            ImageDownloadManager.init(context().getApplicationContext());

            // Registers the provider that renders real-time location messages in the conversation
            // view.
            RongIM.registerMessageTemplate(new RealTimeLocationMessageProvider());
            // The scan records one instance of each known module type, the last one found, so each
            // can be removed before fresh instances are registered below. Without it, a second
            // init would leave old and new copies side by side.
            List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
            IExtensionModule defaultModule = null;
            IExtensionModule myExtensionModule = null;
            IExtensionModule stickerModule = null;//表情模块
            IExtensionModule moneyModule = null;//红包模块
            IExtensionModule sightModule = null;//小视频
            // A null module list skips the whole rebuild, so no modules are removed or registered
            // in that case.
            if (moduleList != null) {
                for (IExtensionModule module : moduleList) {
                    if (module instanceof DefaultExtensionModule) {
                        defaultModule = module;
                    }
                    if (module instanceof MyExtensionModule) {
                        myExtensionModule = module;
                    }

                    if (module instanceof StickerExtensionModule) {
                        stickerModule = module;
                    }
                    if (module instanceof JrmfExtensionModule) {
                        moneyModule = module;
                    }
                    if (module instanceof SightExtensionModule) {
                        sightModule = module;
                    }
                }

                // Removes any MyExtensionModule left from an earlier init or configChatButtons
                // call before the new one is added.
                if (myExtensionModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(myExtensionModule);
                }
                if (stickerModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(stickerModule);
                }
                if (moneyModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(moneyModule);
                }
                if (sightModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(sightModule);
                }
                // The default module is swapped for a MyExtensionModule only when a default module
                // was found. Its input panel lists just file, image and location;
                // configChatButtons can later replace that list.
                if (defaultModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                    List<String> pluginImageList = new ArrayList<>();  //扩展功能条目
                    pluginImageList.add("file");
                    pluginImageList.add("image");
                    pluginImageList.add("location");
                    RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule(pluginImageList));
                }

                // The red-packet, sticker and short-video modules are always registered anew here,
                // after any old instances were removed above, so each appears once.
                RongExtensionManager.getInstance().registerExtensionModule(new JrmfExtensionModule());

                RongExtensionManager.getInstance().registerExtensionModule(new StickerExtensionModule());
                RongExtensionManager.getInstance().registerExtensionModule(new SightExtensionModule());// @小视频功能

            }

            // Only onReadReceiptReceived reaches the script, as a success result holding the
            // translated message. The receipt request and response callbacks are left empty.
            RongIMClient.setReadReceiptListener(new RongIMClient.ReadReceiptListener() {
                @Override
                public void onReadReceiptReceived(Message message) {
                    if (mReadReceiptReceivedModuleContext != null)
                        callModuleSuccess(mReadReceiptReceivedModuleContext, new TranslatedMessage(message));
                }

                @Override
                public void onMessageReceiptRequest(Conversation.ConversationType conversationType, String targetId, String messageUId) {

                }

                @Override
                public void onMessageReceiptResponse(Conversation.ConversationType conversationType, String targetId, String messageUId, HashMap<String, Long> respondUserIdList) {

                }
            });

            // The receiver is created once and reused. jsmethod_disconnect and jsmethod_logout
            // unregister it and set it to null, so the next init registers a fresh one.
            if (receiver == null) {
                receiver = new CloseActivityReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(HELPER_ACTION);
            context().registerReceiver(receiver, intentFilter);
            // Each lookup sends {userId} to the callback saved by addNeedAvatarListener when one
            // exists. The true argument asks the library to cache the user info it gets back.
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(String userId) {
                    Log.i("xDebug", "=====> getUserInfo " + userId);
                    try {
                        if (userInfoProviderContext != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("userId", userId);
                            userInfoProviderContext.success(jsonObject, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return new UserInfo("b", "haha", Uri.parse("http://avatar.example/apicloud/default-avatar.png"));
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }
        // Success carries no payload and is sent only when every setup step above finished without
        // an exception.
        callModuleSuccess(context, null);
    }

    /**
     * 设置群组消息
     *
     * @param context
     */
    public void jsmethod_configGroupChat(UZModuleContext context) {
        // Both lists are rebuilt from scratch on each call, while groupUsers keeps its old entries
        // and is only overwritten per userId.
        userInfos.clear();
        userIds.clear();
        // Captured once per call. The mention listener below opens the member picker only when
        // this flag was true at configuration time.
        final boolean messageMentioned = context.optBoolean("messageMentioned", false);
        // Fires when the user types @ in a group or discussion input. It returns true whether or
        // not it opened the picker.
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                if (messageMentioned) {
                    // The picker gets the target id and the numeric value of the conversation
                    // type, not its name.
                    Intent intent = new Intent(context(), SelectUserActivity.class);
                    intent.putExtra("targetId", targetId);
                    intent.putExtra("conversationType", conversationType.getValue());
                    context().startActivity(intent);
                }
                return true;
            }
        });
        // Each element of membersInfo becomes one UserInfo, with the avatar path resolved through
        // makeRealPath before it is parsed as a Uri.
        JSONArray membersinfo = context.optJSONArray("membersInfo");
        for (int i = 0; i < membersinfo.length(); i++) {
            JSONObject jsonObject = membersinfo.optJSONObject(i);
            String userId, nickName, avatarUrl;
            Uri avatar = null;
            userId = jsonObject.optString("userId");
            nickName = jsonObject.optString("nickName");
            avatarUrl = jsonObject.optString("avatarUrl");
            // makeRealPath turns the container's path scheme into a path the image loader can
            // open; a plain http URL is passed through for parsing as well.
            avatarUrl = makeRealPath(avatarUrl);
            avatar = Uri.parse(avatarUrl);
            UserInfo userInfo = new UserInfo(userId, nickName, avatar);
            userInfos.add(userInfo);
            // One UserInfo object is put into all three collections. If a userId appears twice,
            // the list and the id list get both entries, while the map keeps the later one.
            groupUsers.put(userId, userInfo);
            userIds.add(userId);
        }
        // UserInfoRes receives the same map object, not a copy, so later puts by configGroupChat
        // are seen there too.
        UserInfoRes.groupUsers = groupUsers;
        GroupUtils.getInstance().setGroupList(userInfos);
        // The groupId argument is ignored, so every group reports the member list from the most
        // recent configGroupChat call.
        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
            @Override
            public void getGroupMembers(String groupId, RongIM.IGroupMemberCallback iGroupMemberCallback) {

                iGroupMemberCallback.onGetGroupMembersResult(userInfos);
            }
        });

        // Resolves a member's display name by userId alone and returns null for ids never
        // configured. The true argument enables the library's cache for these answers.
        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
                UserInfo userInfo = groupUsers.get(userId);
                return userInfo == null ? null : new GroupUserInfo(groupId, userId, userInfo.getName());
            }
        }, true);
        // Answers both through the callback and through the return value, and gives RongCallKit
        // the same userIds list for every group.
        RongCallKit.setGroupMemberProvider(new RongCallKit.GroupMembersProvider() {
            @Override
            public ArrayList<String> getMemberList(String groupId, RongCallKit.OnGroupMembersResult onGroupMembersResult) {
                onGroupMembersResult.onGotMemberList(userIds);
                return userIds;
            }
        });
    }

    /**
     * 添加异步用户图像获取监听事件
     *
     * @param context 模块上下文
     */
    public void jsmethod_addNeedAvatarListener(UZModuleContext context) {
        // Only one avatar listener is kept; a new call replaces the stored context.
        userInfoProviderContext = context;
    }

    /**
     * 刷新缓存的用户信息的用户信息。
     *
     * @param context 模块上下文
     */
    public void jsmethod_refreshUserInfoCache(UZModuleContext context) {
        // Unlike jsmethod_setUserAvatar, this neither resolves the avatar path nor checks for
        // empty values. Missing keys become empty strings in the cached UserInfo.
        String userId, nickName, avatarUrl;
        userId = context.optString("userId");
        nickName = context.optString("nickName");
        avatarUrl = context.optString("avatarUrl");
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, nickName, Uri.parse(avatarUrl)));
    }

    /**
     * 添加会话已读的监听器。
     *
     * @param context 模块上下文
     */
    public void jsmethod_addReadReceiptReceived(final UZModuleContext context) {
        // The context serves two listeners: read receipts through the listener from init, and
        // read-status syncs here. Calling this again moves both to the new context.
        mReadReceiptReceivedModuleContext = context;
        RongIMClient.getInstance().setSyncConversationReadStatusListener(new RongIMClient.SyncConversationReadStatusListener() {
            @Override
            public void onSyncConversationReadStatus(Conversation.ConversationType conversationType, String targetId) {
                // The sync result is built by hand as {status, result:{conversationType,
                // targetId}} instead of through a RongResult, so its layout differs from the other
                // callbacks.
                JSONObject result = new JSONObject();
                try {
                    result.put("status", "success");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("conversationType", conversationType.getName());
                    jsonObject.put("targetId", targetId);
                    result.put("result", jsonObject);
                    context.success(result, false);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 连接融云服务器
     *
     * @param context 模块上下文
     */
    public void jsmethod_connect(final UZModuleContext context) {
        // An empty token fails at once. Otherwise the three connect outcomes map to success with
        // the userId, the library's error code, or the wrong-user-or-password code when the token
        // is rejected.
        String token = context.optString("token");
        if (TextUtils.isEmpty(token)) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
                callModuleSuccess(context, new ConnectResult(userId));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(context, errorCode.getValue());
            }

            @Override
            public void onTokenIncorrect() {
                // A rejected token is reported with the same code the library uses for a wrong
                // user or password, so the script sees one code for both.
                callModuleError(context, RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue());
            }
        });
    }

    /**
     * 从融云服务器中断开连接
     *
     * @param context 模块上下文
     */
    public void jsmethod_disconnect(UZModuleContext context) {
        // Needs a live connection and reports NOT_CONNECTED otherwise; the receiver is then left
        // registered.
        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(context, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }
        // Defaults to true. true calls disconnect, false calls logout, so the flag decides which
        // of the two library calls ends the session.
        boolean isReceivePush = context.optBoolean("isReceivePush", true);
        Log.e("RongLog", "" + isReceivePush);
        if (isReceivePush) {
            RongIM.getInstance().disconnect();
        } else {
            RongIM.getInstance().logout();
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException on
        // Android, so the null check plus clearing the field keeps a second disconnect or logout
        // from throwing.
        if (receiver != null) {
            context().unregisterReceiver(receiver);
            receiver = null;
        }
        callModuleSuccess(context, null);
    }

    /**
     * 注销当前登陆的账号
     *
     * @param context 模块上下文
     */
    public void jsmethod_logout(UZModuleContext context) {
        // Same connection guard and receiver cleanup as disconnect, but it always calls logout.
        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(context, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }
        RongIM.getInstance().logout();
        if (receiver != null) {
            context().unregisterReceiver(receiver);
            receiver = null;
        }
        callModuleSuccess(context, null);
    }

    /**
     * 监听连接融云服务器状态
     *
     * @param context 模块上下文
     */
    public void jsmethod_setConnectionStatusListener(final UZModuleContext context) {
        // Keeps the callback open and sends each status change as a result with no status field
        // set, because callModule does not set one.
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                callModule(context, new ConnectionStatusResult(connectionStatus.getValue()), false);
            }
        });
    }

    /**
     * 获取当前连接状态
     *
     * @param context 模块上下文
     */
    public void jsmethod_getConnectionStatus(UZModuleContext context) {
        // A null status from the library is reported as -1 instead of failing.
        RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus = RongIM.getInstance().getCurrentConnectionStatus();
        int value = -1;
        if (connectionStatus != null) {
            value = connectionStatus.getValue();
        }
        callModuleSuccess(context, new ConnectionStatusResult(value));
    }

    /**
     * 获取当前登录的用户id
     *
     * @param context 模块上下文
     */
    public void jsmethod_getCurrentUserId(UZModuleContext context) {
        // Sends the library's current user id wrapped in a success result.
        callModuleSuccess(context, RongIM.getInstance().getCurrentUserId());
    }

    /**
     * 将UserInfo信息设定到每个消息体内。
     *
     * @param context 模块上下文
     */
    public void jsmethod_setMessageAttachedUserInfo(UZModuleContext context) {
        // A missing flag reads as false, which turns attached user info off.
        boolean isAttached = context.optBoolean("attached");
        RongIM.getInstance().setMessageAttachedUserInfo(isAttached);
    }

    /**
     * 设置自己的头像
     *
     * @param context 模块上下文
     */
    public void jsmethod_setUserAvatar(UZModuleContext context) {
        // All three values must be non-empty after path resolution; otherwise the method returns
        // without any callback to the script.
        String userId, nickName, avatarUrl;
        userId = context.optString("userId");
        nickName = context.optString("nickName");
        avatarUrl = context.optString("avatarUrl");
        avatarUrl = context.makeRealPath(avatarUrl);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, nickName, Uri.parse(avatarUrl)));

        }
    }

    /**
     * 打开会话列表界面
     *
     * @param context 模块上下文
     */
    public void jsmethod_openConversationList(UZModuleContext context) {
        // Marks list mode; jsmethod_openConversation sets the same flag to true, so activities can
        // tell how they were reached.
        Config.isOpenConversation = false;

        // Saves the container's immersive-status-bar state for the activities started below.
        boolean statusBarAppearance = inImmerseState();
        MyConfig.statusBarAppearance = statusBarAppearance;
        try {
            String title = context.optString("title");
            // The title is kept in a static field as well as passed in the intent extras.
            TitleConfig.TITLE = title;
            boolean isEnteredToCollectionWindow = context.optBoolean("isEnteredToCollectionWindow", false);
            boolean showConnectingStatus = context.optBoolean("showConnectingStatus", true);
            JSONArray conversationTypes = context.optJSONArray("conversationTypes");
            JSONArray collectionTypes = context.optJSONArray("collectionTypes");
            boolean showSetting = context.optBoolean("showSetting", false);
            String settingIcon = context.optString("settingIcon");

            // The navigation bar style is only replaced when the script passes one, with #fff
            // title and #d1d1d1 background as defaults. Otherwise Config.navigationBarJson keeps
            // the style set by the previous call.
            JSONObject navigationBar = context.optJSONObject("navigationBar");
            JSONObject navigationBarJson = new JSONObject();
            if (navigationBar != null) {
                String titleColor, bgColor, backImage;
                titleColor = navigationBar.optString("titleColor", "#fff");
                bgColor = navigationBar.optString("bgColor", "#d1d1d1");
                backImage = navigationBar.optString("backImage");
                backImage = makeRealPath(backImage);
                navigationBarJson.put("titleColor", titleColor);
                navigationBarJson.put("bgColor", bgColor);
                navigationBarJson.put("backImage", backImage);
                Config.navigationBarJson = navigationBarJson;
            }
            // In collection mode only the first entry of conversationTypes matters, falling back
            // to PRIVATE when the array is missing or empty.
            if (isEnteredToCollectionWindow) {
                String curConType;
                if (conversationTypes != null && conversationTypes.length() > 0) {
                    curConType = conversationTypes.optString(0);
                } else {
                    curConType = "PRIVATE";
                }
                Intent intent = new Intent(context(), SubConversationListActivtiy.class);
                intent.putExtra("title", title);
                intent.putExtra("conversationType", curConType);
                int type = -1;
                // Names map to numbers, and the numbers map to library types. An unknown name
                // stays -1 and opens the PRIVATE sub-list; for example APPSERVICE becomes 4 and
                // then APP_PUBLIC_SERVICE.
                switch (curConType) {
                    case "PRIVATE":
                        type = 0;
                        break;
                    case "GROUP":
                        type = 1;
                        break;
                    case "DISCUSSION":
                        type = 2;
                        break;
                    case "CHATROOM":
                        type = 3;
                        break;
                    case "APPSERVICE":
                        type = 4;
                        break;
                    case "SYSTEM":
                        type = 5;
                        break;
                }
                switch (type) {
                    case 0:
                        RongIM.getInstance().startSubConversationList(context(), Conversation.ConversationType.PRIVATE);
                        break;
                    case 1:
                        RongIM.getInstance().startSubConversationList(context(), Conversation.ConversationType.GROUP);
                        break;
                    case 2:
                        RongIM.getInstance().startSubConversationList(context(), Conversation.ConversationType.DISCUSSION);
                        break;
                    case 3:
                        RongIM.getInstance().startSubConversationList(context(), Conversation.ConversationType.CHATROOM);
                        break;
                    case 4:
                        RongIM.getInstance().startSubConversationList(context(), Conversation.ConversationType.APP_PUBLIC_SERVICE);
                        break;
                    case 5:
                        RongIM.getInstance().startSubConversationList(context(), Conversation.ConversationType.SYSTEM);
                        break;
                    default:
                        RongIM.getInstance().startSubConversationList(context(), Conversation.ConversationType.PRIVATE);
                        break;
                }
            } else {
                // An empty array is handled like a missing one: the list stays null and is not put
                // into the intent.
                ArrayList<String> conversationTypeList = null;
                ArrayList<String> collectionTypeList = null;
                if (conversationTypes != null && conversationTypes.length() > 0) {
                    conversationTypeList = new ArrayList<String>();
                    for (int i = 0; i < conversationTypes.length(); i++) {
                        String ele = conversationTypes.optString(i);
                        conversationTypeList.add(ele);
                    }
                } else {
                    conversationTypeList = null;
                }
                if (collectionTypes != null && collectionTypes.length() > 0) {
                    collectionTypeList = new ArrayList<String>();
                    for (int i = 0; i < collectionTypes.length(); i++) {
                        String ele = collectionTypes.optString(i);
                        collectionTypeList.add(ele);
                    }
                } else {
                    collectionTypeList = null;
                }
                Map<String, Boolean> supportedConversation = new HashMap<>();
                if (conversationTypeList != null) {
                    if (collectionTypeList != null) {
                        if (conversationTypeList.contains("PRIVATE")) {
                            supportedConversation.put(Conversation.ConversationType.PRIVATE.getName(), collectionTypeList.contains("PRIVATE"));
                        }
                        if (conversationTypeList.contains("GROUP")) {
                            supportedConversation.put(Conversation.ConversationType.GROUP.getName(), collectionTypeList.contains("GROUP"));
                        }
                        if (conversationTypeList.contains("DISCUSSION")) {
                            supportedConversation.put(Conversation.ConversationType.DISCUSSION.getName(), collectionTypeList.contains("DISCUSSION"));
                        }
                        if (conversationTypeList.contains("CHATROOM")) {
                            supportedConversation.put(Conversation.ConversationType.CHATROOM.getName(), collectionTypeList.contains("CHATROOM"));
                        }
                        if (conversationTypeList.contains("APPSERVICE")) {
                            supportedConversation.put(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), collectionTypeList.contains("APPSERVICE"));
                        }
                        if (conversationTypeList.contains("SYSTEM")) {
                            supportedConversation.put(Conversation.ConversationType.SYSTEM.getName(), false);
                        }
                    } else {
                        if (conversationTypeList.contains("PRIVATE")) {
                            supportedConversation.put(Conversation.ConversationType.PRIVATE.getName(), false);
                        }
                        if (conversationTypeList.contains("GROUP")) {
                            supportedConversation.put(Conversation.ConversationType.GROUP.getName(), false);
                        }
                        if (conversationTypeList.contains("DISCUSSION")) {
                            supportedConversation.put(Conversation.ConversationType.DISCUSSION.getName(), false);
                        }
                        if (conversationTypeList.contains("CHATROOM")) {
                            supportedConversation.put(Conversation.ConversationType.CHATROOM.getName(), false);
                        }
                        if (conversationTypeList.contains("APPSERVICE")) {
                            supportedConversation.put(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), false);
                        }
                        if (conversationTypeList.contains("SYSTEM")) {
                            supportedConversation.put(Conversation.ConversationType.SYSTEM.getName(), false);
                        }
                    }
                } else {
                    if (collectionTypeList != null) {
                        supportedConversation.put(Conversation.ConversationType.PRIVATE.getName(), collectionTypeList.contains("PRIVATE"));
                        supportedConversation.put(Conversation.ConversationType.GROUP.getName(), collectionTypeList.contains("GROUP"));
                        supportedConversation.put(Conversation.ConversationType.DISCUSSION.getName(), collectionTypeList.contains("DISCUSSION"));
                        supportedConversation.put(Conversation.ConversationType.CHATROOM.getName(), collectionTypeList.contains("CHATROOM"));
                        supportedConversation.put(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), collectionTypeList.contains("APPSERVICE"));
                        supportedConversation.put(Conversation.ConversationType.SYSTEM.getName(), collectionTypeList.contains("SYSTEM"));
                    } else {
                        supportedConversation.put(Conversation.ConversationType.PRIVATE.getName(), false);
                        supportedConversation.put(Conversation.ConversationType.GROUP.getName(), false);
                        supportedConversation.put(Conversation.ConversationType.DISCUSSION.getName(), false);
                        supportedConversation.put(Conversation.ConversationType.CHATROOM.getName(), false);
                        supportedConversation.put(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), false);
                        supportedConversation.put(Conversation.ConversationType.SYSTEM.getName(), false);
                    }
                }
                // The list screen always gets title and showConnectingStatus; the two type lists
                // are added only when non-null.
                Intent intent = new Intent(context(), ConversationListActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("showConnectingStatus", showConnectingStatus);
                if (conversationTypeList != null) {
                    intent.putStringArrayListExtra("conversationTypes", conversationTypeList);
                }
                if (collectionTypeList != null) {
                    intent.putStringArrayListExtra("collectionTypes", collectionTypeList);
                }
                context().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides which input-panel modules exist. pluginItems replaces the panel items, or the five
     * defaults are used when the key is absent; then modules are removed or added to match.
     * Example: ["image","sight"] removes red packet and sticker, registers
     * MyExtensionModule(image, sight) and a new SightExtensionModule.
     */
    public void jsmethod_configChatButtons(UZModuleContext context) {
        try {
            // The context is stored for later use by code reading MyConfig, so the script's
            // callback for this call stays reachable after the method returns.
            MyConfig.moduleContext = context;
            JSONArray pluginItems = context.optJSONArray("pluginItems");
            List<String> pluginImageList = new ArrayList<>();
            if (pluginItems != null) {
                for (int i = 0; i < pluginItems.length(); i++) {
                    pluginImageList.add(pluginItems.getString(i));
                }
            } else {
                pluginImageList.add("file");  //扩展功能条目
                pluginImageList.add("image");  //扩展功能条目
                pluginImageList.add("emoji");  //扩展功能条目
                pluginImageList.add("location");  //扩展功能条目
                pluginImageList.add("redPacket");  //扩展功能条目
            }
            List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
            IExtensionModule defaultModule = null;
            IExtensionModule sightModule = null;  //小视频
            IExtensionModule redPacketModule = null;  //红包
            IExtensionModule stickerModule = null;  //表情
            // Records the last instance of each type currently registered, so the steps below can
            // remove them.
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                }
                if (module instanceof JrmfExtensionModule) {
                    redPacketModule = module;
                }
                if (module instanceof StickerExtensionModule) {
                    stickerModule = module;
                }
                if (module instanceof SightExtensionModule) {
                    sightModule = module;
                }
            }
            // The default and short-video modules are removed in every case; short video comes
            // back only when "sight" is listed.
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            }
            if (sightModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(sightModule);
            }

            // A non-empty list keeps red packet only if "redPacket" is listed and stickers only if
            // "emoji" is listed. Modules removed here are not re-added by this method.
            if (pluginImageList.size() > 0) {
                //移除红包
                if (!pluginImageList.contains("redPacket") && null != redPacketModule) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(redPacketModule);
                }
                //移除表情
                if (!pluginImageList.contains("emoji") && null != stickerModule) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(stickerModule);
                }
                //重新注册

                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule(pluginImageList));
                if (pluginImageList.contains("sight")) {
                    RongExtensionManager.getInstance().registerExtensionModule(new SightExtensionModule());
                }
            } else {
                if (defaultModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                }
                if (redPacketModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(redPacketModule);
                }
                if (stickerModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(stickerModule);
                }
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule(pluginImageList));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭会话界面
     *
     * @param context 模块上下文
     */
    public void jsmethod_close(UZModuleContext context) {
        // The parameter is never read, which lets CloseActivityReceiver call this with null.
        if (null != mConverActivity) {
            mConverActivity.finish();
        }
    }

    public void jsmethod_configChatSubTitle(UZModuleContext context) {
        try {
            // Builds a targetId to subtitle map. When a targetId repeats, the later entry wins.
            Map<String, String> titleConfig = new HashMap<>();
            JSONArray jsonArray = context.optJSONArray("titleConfig");
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws for a non-object element, and the catch then skips every
                // setting after the map, including size and colours.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                titleConfig.put(jsonObject.optString("targetId"), jsonObject.optString("subTitle"));
            }
            TitleConfig.getInstance().setTitleMap(titleConfig);

            // Defaults apply per key: size 14, colour #000000, background #EAEAEA, height 30. Each
            // setter runs in this order, so a failure stops the ones after it.
            int subTitleSize = context.optInt("subTitleSize", 14);

            TitleConfig.getInstance().setSubTitleSize(subTitleSize);

            String subTitleColor = context.optString("subTitleColor", "#000000");
            TitleConfig.getInstance().setSubTitleColor(subTitleColor);

            String bgColor = context.optString("bgColor", "#EAEAEA");
            TitleConfig.getInstance().setBgColor(bgColor);

            int bgHeight = context.optInt("bgHeight", 30);

            TitleConfig.getInstance().setBgHeight(bgHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开会话界面
     *
     * @param context 模块上下文
     */
    public void jsmethod_openConversation(final UZModuleContext context) {
        try {
            // Sets conversation mode and keeps the context in Config so the conversation screen
            // can answer the script later, for example when it is closed.
            Config.isOpenConversation = true;
            Config.backUZModuleContext = context;
            String conversationType, targetId, title;
            conversationType = context.optString("conversationType");
            targetId = context.optString("targetId");
            title = context.optString("title");
            MyConfig.title = title;
            boolean statusBarAppearance = inImmerseState();
            MyConfig.statusBarAppearance = statusBarAppearance;
            // An empty targetId skips everything below without a callback, although the flags and
            // title above were already stored.
            if (!TextUtils.isEmpty(targetId)) {
                Bundle b = new Bundle();
                // Passed as the extras bundle of every startConversation call below.
                b.putBoolean("isOpenConversation", false);

                JSONObject navigationBar = context.optJSONObject("navigationBar");
                JSONObject navigationBarJson = new JSONObject();
                // When no navigationBar is given, defaults are read from the empty object (#fff
                // title, #0099ff background, empty back image) and then written into that same
                // object.
                if (navigationBar == null) {
                    navigationBar = navigationBarJson;
                }

                String titleColor, bgColor, backImage;
                titleColor = navigationBar.optString("titleColor", "#fff");
                bgColor = navigationBar.optString("bgColor", "#0099ff");
                backImage = navigationBar.optString("backImage");
                backImage = makeRealPath(backImage);
                navigationBarJson.put("titleColor", titleColor);
                navigationBarJson.put("bgColor", bgColor);
                navigationBarJson.put("backImage", backImage);
                Config.navigationBarJson = navigationBarJson;
                int type = -1;
                // Accepts PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE and SYSTEM. Any
                // other name leaves type at -1, which matches no case, so no screen opens.
                switch (conversationType) {
                    case "PRIVATE":
                        type = 0;
                        break;
                    case "DISCUSSION":
                        type = 1;
                        break;
                    case "GROUP":
                        type = 2;
                        break;
                    case "CHATROOM":
                        type = 3;
                        break;
                    case "CUSTOMER_SERVICE":
                        type = 4;
                        break;
                    case "SYSTEM":
                        type = 5;
                        break;
                }
                switch (type) {
                    case 0:
                        RongIM.getInstance().startConversation(context.getContext(), Conversation.ConversationType.PRIVATE, targetId, title, b);
                        break;
                    case 1:
                        RongIM.getInstance().startConversation(context.getContext(), Conversation.ConversationType.DISCUSSION, targetId, title, b);
                        break;
                    case 2:
                        RongIM.getInstance().startConversation(context.getContext(), Conversation.ConversationType.GROUP, targetId, title, b);
                        break;
                    case 3:
                        RongIM.getInstance().startConversation(context.getContext(), Conversation.ConversationType.CHATROOM, targetId, title, b);
                        break;
                    case 4:
                        RongIM.getInstance().startConversation(context.getContext(), Conversation.ConversationType.CUSTOMER_SERVICE, targetId, title, b);
                        break;
                    case 5:
                        RongIM.getInstance().startConversation(context.getContext(), Conversation.ConversationType.SYSTEM, targetId, title, b);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void jsmethod_startSingleCall(final UZModuleContext context) {
        // type defaults to "audio"; any other value, including an empty one, starts a video call.
        // The module context is cast to Activity.
        String targetId = context.optString("targetId");
        String type = context.optString("type", "audio");
        RongCallKit.startSingleCall((Activity) context(), targetId, TextUtils.equals(type, "audio") ? RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO : RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
    }

    public void jsmethod_addRTCCallListener(final UZModuleContext context) {
        // The listener context is handed to APICallBack, which owns the call-event callbacks.
        APICallBack.getInstance().addRTCCallListener(context);
    }

    public void jsmethod_startMultiCall(final UZModuleContext context) {
        // conversationType defaults to GROUP and is converted by getConversationType, which falls
        // back to PRIVATE for unknown names.
        String conversationType = context.optString("conversationType", "GROUP");
        String targetId = context.optString("targetId");
        // No default here, so a missing type is an empty string, which is not "audio", and the
        // call starts as video.
        String type = context.optString("type");
        boolean customUI = context.optBoolean("customUI", false);
        JSONArray jsonArray = context.optJSONArray("userids");
        String callName = context.optString("callName");
        JSONArray names = context.optJSONArray("names");
        ArrayList<String> userids = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            userids.add(jsonArray.optString(i));
        }
        Conversation.ConversationType conType = getConversationType(conversationType);
        // The branch follows the static RongCallKit.customUI set in jsmethod_init, not the
        // customUI parameter read above.
        if (RongCallKit.customUI) {
            RongCallKit.startCustomUIMultiCall(context(), conType, targetId, TextUtils.equals(type, "audio") ? RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO : RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, userids, callName, convertToArrayList(names));
        } else {
            RongCallKit.startMultiCall((Activity) context(), conType, targetId, TextUtils.equals(type, "audio") ? RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO : RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, userids, convertToArrayList(names));
        }
    }

    /**
     * A null array yields an empty list. optString renders non-string elements as text, so a
     * number 12 becomes "12".
     */
    public ArrayList<String> convertToArrayList(JSONArray jsonArray) {
        ArrayList<String> result = new ArrayList<>();
        if (null == jsonArray) {
            return result;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            result.add(jsonArray.optString(i));
        }
        return result;
    }

    public void jsmethod_getCallSession(UZModuleContext context) {
        // With no active session the reply is {status:false}. Otherwise the reply lists the
        // session's ids, times, media and user types as numeric values, and observer and
        // participant lists.
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        JSONObject result = new JSONObject();
        if (null != session) {
            long activeTime = session.getActiveTime();
            String callerUserId = session.getCallerUserId();
            String callId = session.getCallId();
            Conversation.ConversationType conversationType = session.getConversationType();
            long endTime = session.getEndTime();
            String extra = session.getExtra();
            String inviterUserId = session.getInviterUserId();
            RongCallCommon.CallMediaType mediaType = session.getMediaType();
            List<String> observerUserList = session.getObserverUserList();
            List<CallUserProfile> callUserProfileList = session.getParticipantProfileList();
            String selfUserId = session.getSelfUserId();
            long startTime = session.getStartTime();
            String targetId = session.getTargetId();
            RongCallCommon.CallUserType callUserType = session.getUserType();
            try {
                result.put("status", true);
                result.put("activeTime", activeTime);
                result.put("callerUserId", callerUserId);
                result.put("callId", callId);
                // The conversation type name is upper-cased before it is sent, so the script sees
                // names like GROUP.
                result.put("conversationType", conversationType.getName().toUpperCase());
                result.put("endTime", endTime);
                result.put("extra", extra);
                result.put("inviterUserId", inviterUserId);
                result.put("mediaType", mediaType.getValue());

                JSONArray observerUserArray = new JSONArray();
                if (null != observerUserList) {
                    for (int i = 0; i < observerUserList.size(); i++) {
                        observerUserArray.put(observerUserList.get(i));
                    }
                }
                result.put("observerUserList", observerUserArray);
                result.put("selfUserId", selfUserId);
                result.put("startTime", startTime);
                result.put("targetId", targetId);
                result.put("callUserType", callUserType.getValue());
                JSONArray participantProfileList = new JSONArray();
                // participantProfileList appears in the reply only when the session has at least
                // one participant profile.
                if (null != callUserProfileList && callUserProfileList.size() > 0) {

                    for (int i = 0; i < callUserProfileList.size(); i++) {
                        CallUserProfile profile = callUserProfileList.get(i);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("mediaId", profile.getMediaId());
                        jsonObject.put("userId", profile.getUserId());
                        jsonObject.put("userType", profile.getUserType().getValue());
                        jsonObject.put("callStatus", profile.getCallStatus().getValue());
                        jsonObject.put("mediaType", profile.getMediaType().getValue());
                        participantProfileList.put(jsonObject);
                    }
                    result.put("participantProfileList", participantProfileList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            context.success(result, false);
        } else {
            try {
                result.put("status", false);
                context.success(result, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void jsmethod_addRongReceivedCallListener(UZModuleContext context) {
        APICallBack.getInstance().addRongReceivedCallListene(context);
    }

    public void jsmethod_addParticipants(UZModuleContext context) {
        // New participants are the requested ids minus those already in the session. Observer ids
        // are passed through unfiltered. Example: participants A, B and userIds [B, C] invites
        // only C.
        JSONArray userIdArray = context.optJSONArray("userIds");
        JSONArray observerIdArray = context.optJSONArray("observerUserIds");
        if (observerIdArray == null) {
            observerIdArray = new JSONArray();
        }
        ArrayList<String> observerUserIds = new ArrayList<>();
        for (int i = 0; i < observerIdArray.length(); i++) {
            observerUserIds.add(observerIdArray.optString(i));
        }
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        // With no active call nothing is sent to the library and the script gets no callback.
        if (null != session) {
            String callId = session.getCallId();
            List<CallUserProfile> profiles = session.getParticipantProfileList();
            List<String> participantIds = new ArrayList<>();
            for (int i = 0; i < profiles.size(); i++) {
                participantIds.add(profiles.get(i).getUserId());
            }
            List<String> newUserIds = new ArrayList<>();
            for (int i = 0; i < userIdArray.length(); i++) {
                String userId = userIdArray.optString(i);
                if (!participantIds.contains(userId)) {
                    newUserIds.add(userId);
                }
            }
            RongCallClient.getInstance().addParticipants(callId, newUserIds, observerUserIds);
        }
    }

    public void jsmethod_setVideoProfile(UZModuleContext context) {
        // Missing or unknown names leave the 480P profile chosen at declaration; for example
        // "1080P" matches no case and stays 480P.
        String profileName = context.optString("profile", "480P");
        RongCallCommon.CallVideoProfile profile = RongCallCommon.CallVideoProfile.VIDEO_PROFILE_480P;
        int type = -1;
        switch (profileName) {
            case "480P":
                type = 0;
                break;
            case "240P":
                type = 1;
                break;
            case "360P":
                type = 2;
                break;
            case "720P":
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                profile = RongCallCommon.CallVideoProfile.VIDEO_PROFILE_480P;
                break;
            case 1:
                profile = RongCallCommon.CallVideoProfile.VIDEO_PROFILE_240P;
                break;
            case 2:
                profile = RongCallCommon.CallVideoProfile.VIDEO_PROFILE_360P;
                break;
            case 3:
                profile = RongCallCommon.CallVideoProfile.VIDEO_PROFILE_720P;
                break;
        }
        RongCallClient.getInstance().setVideoProfile(profile);
    }

    /**
     * Maps exact upper-case names to library types; any other name, including APPSERVICE, falls
     * through -1 to PRIVATE.
     */
    private Conversation.ConversationType getConversationType(String type) {
        int curType = -1;
        switch (type) {
            case "PRIVATE":
                curType = 0;
                break;
            case "DISCUSSION":
                curType = 1;
                break;
            case "GROUP":
                curType = 2;
                break;
            case "CHATROOM":
                curType = 3;
                break;
            case "CUSTOMER_SERVICE":
                curType = 4;
                break;
            case "SYSTEM":
                curType = 5;
                break;
        }
        Conversation.ConversationType conType = Conversation.ConversationType.PRIVATE;

        switch (curType) {
            case 0:
            case -1:
                conType = Conversation.ConversationType.PRIVATE;
                break;
            case 1:
                conType = Conversation.ConversationType.DISCUSSION;
                break;
            case 2:
                conType = Conversation.ConversationType.GROUP;
                break;
            case 3:
                conType = Conversation.ConversationType.CHATROOM;
                break;
            case 4:
                conType = Conversation.ConversationType.CUSTOMER_SERVICE;
                break;
            case 5:
                conType = Conversation.ConversationType.SYSTEM;
                break;
        }
        return conType;
    }

    public void jsmethod_addAvatarListener(final UZModuleContext moduleContext) {
        // Read once when the listener is installed; later calls install a new listener with a new
        // value.
        boolean isOpenDetail = moduleContext.optBoolean("openDetail", false);
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                // With openDetail set, the detail screen gets id, name, portrait URI (empty when
                // null) and the conversation type name.
                if (isOpenDetail) {
                    Intent intent = new Intent(context(), UserDetailActivity.class);
                    intent.putExtra("userid", userInfo.getUserId());
                    intent.putExtra("nickname", userInfo.getName());
                    intent.putExtra("portraitUri", userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());
                    intent.putExtra("conversationType", conversationType.getName());
                    context().startActivity(intent);
                }
                // The tapped user's id is sent to the script whether or not the detail screen
                // opened. Returning true marks the tap as handled.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", userInfo.getUserId());
                    moduleContext.success(jsonObject, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                // The remaining click callbacks return false, leaving those events to the
                // library's own handling.
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    public void jsmethod_configChat(UZModuleContext context) {
        // A missing key reads as false and turns typing status off.
        MyConfig.typingStatus = context.optBoolean("typingStatus");
    }

    public void jsmethod_configAVChat(UZModuleContext context) {

    }

    public void jsmethod_openMyWallet(UZModuleContext context) {
        // Opens the red-packet wallet; the module context must be an Activity for the cast to
        // succeed.
        JrmfClient.intentWallet((Activity) context());
    }

    public void jsmethod_setOnReceiveMessageListener(UZModuleContext context) {
        // Replaces the static listener; the previous listener's context stops receiving messages
        // once the library holds the new one.
        mMessageListener = new MessageListener(context);
        RongIM.setOnReceiveMessageListener(mMessageListener);
    }


    public void jsmethod_getConversationNotificationStatus(final UZModuleContext moduleContext) {
        // Validation runs in a fixed order: arguments, then connection, then the type name.
        // valueOf needs the exact enum constant name, such as PRIVATE or GROUP.
        String conversationType = moduleContext.optString("conversationType", null);
        String targetId = moduleContext.optString("targetId", null);

        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }

        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RongIM.getInstance().getConversationNotificationStatus(ct, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                TranslatedConversationNtfyStatus result = new TranslatedConversationNtfyStatus(conversationNotificationStatus);
                callModuleSuccess(moduleContext, result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_setConversationNotificationStatus(final UZModuleContext moduleContext) {
        // notificationStatus must also be an exact constant name of
        // ConversationNotificationStatus. Errors from the library use the int overload of
        // callModuleError.
        String conversationType = moduleContext.optString("conversationType", null);
        String targetId = moduleContext.optString("targetId", null);
        String notificationStatus = moduleContext.optString("notificationStatus", null);

        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(notificationStatus)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }

        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        Conversation.ConversationNotificationStatus ns = Conversation.ConversationNotificationStatus.valueOf(notificationStatus);
        RongIM.getInstance().setConversationNotificationStatus(ct, targetId, ns, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                TranslatedConversationNtfyStatus result = new TranslatedConversationNtfyStatus(conversationNotificationStatus);
                callModuleSuccess(moduleContext, result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, errorCode.getValue());
            }
        });
    }


    public void jsmethod_disableLocalNotification(UZModuleContext moduleContext) {
        // Only the flag changes; MessageListener reads it on each message received while the app
        // is in the background.
        notificationDisabled = true;
        callModuleSuccess(moduleContext, null);
    }

    public void jsmethod_enableLocalNotification(UZModuleContext moduleContext) {
        notificationDisabled = false;
        callModuleSuccess(moduleContext, null);
    }


    public void jsmethod_getLatestMessages(final UZModuleContext moduleContext) {
        // count defaults to 20. An empty or null result becomes a success with an empty list.
        final String conversationType = moduleContext.optString("conversationType", null);
        String targetId = moduleContext.optString("targetId", null);
        int count = moduleContext.optInt("count", 20);

        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }

        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RongIM.getInstance().getLatestMessages(ct, targetId, count, new RongIMClient.ResultCallback<List<Message>>() {

            @Override
            public void onSuccess(List<Message> messages) {
                List<TranslatedMessage> result = new ArrayList<>();
                if (messages == null || messages.size() == 0) {
                    callModuleSuccess(moduleContext, result);
                    return;
                }
                for (Message message : messages) {
                    TranslatedMessage translated = translateMessage(message);
                    result.add(translated);
                }
                callModuleSuccess(moduleContext, result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_getHistoryMessages(final UZModuleContext context) {
        String conversationType = context.optString("conversationType", null);
        String targetId = context.optString("targetId", null);
        // -1 is passed on when no oldestMessageId is given, and count defaults to 20.
        int oldestMessageId = context.optInt("oldestMessageId", -1);
        int count = context.optInt("count", 20);

        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId)) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(context, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }

        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RongIM.getInstance().getHistoryMessages(ct, targetId, oldestMessageId, count, new RongIMClient.ResultCallback<List<Message>>() {

            @Override
            public void onSuccess(List<Message> messages) {
                // An empty result is sent as an empty string here, unlike getLatestMessages, which
                // sends an empty list.
                if (messages == null || messages.size() == 0) {
                    callModuleSuccess(context, "");
                    return;
                }
                List<TranslatedMessage> result = new ArrayList<>();
                for (Message message : messages) {
                    TranslatedMessage translated = translateMessage(message);
                    result.add(translated);
                }
                callModuleSuccess(context, result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_getHistoryMessagesByObjectName(final UZModuleContext moduleContext) {
        String conversationType = moduleContext.optString("conversationType", null);
        String targetId = moduleContext.optString("targetId", null);
        int oldestMessageId = moduleContext.optInt("oldestMessageId", -1);
        // objectName limits the history to one message type, and a null objectName is passed
        // through unchanged. Empty results are sent as an empty string.
        String objectName = moduleContext.optString("objectName", null);
        int count = moduleContext.optInt("count", 20);

        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }

        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RongIM.getInstance().getHistoryMessages(ct, targetId, objectName, oldestMessageId, count, new RongIMClient.ResultCallback<List<Message>>() {

            @Override
            public void onSuccess(List<Message> messages) {
                if (messages == null || messages.size() == 0) {
                    callModuleSuccess(moduleContext, "");
                    return;
                }
                List<TranslatedMessage> result = new ArrayList<>();
                for (Message message : messages) {
                    TranslatedMessage translated = translateMessage(message);
                    result.add(translated);
                }
                callModuleSuccess(moduleContext, result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_getRemoteHistoryMessages(final UZModuleContext moduleContext) {
        // No connection check here; dateTime and count both default to 0 and are passed to the
        // library unchanged.
        String conversationType = moduleContext.optString("conversationType", null);
        String targetId = moduleContext.optString("targetId", null);
        long dateTime = moduleContext.optLong("dateTime", 0);
        int count = moduleContext.optInt("count", 0);

        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RongIM.getInstance().getRemoteHistoryMessages(ct, targetId, dateTime, count, new RongIMClient.ResultCallback<List<Message>>() {

            @Override
            public void onSuccess(List<Message> messages) {
                if (messages == null || messages.size() == 0) {
                    callModuleSuccess(moduleContext, "");
                    return;
                }
                List<TranslatedMessage> result = new ArrayList<>();
                for (Message message : messages) {
                    TranslatedMessage translated = translateMessage(message);
                    result.add(translated);
                }
                callModuleSuccess(moduleContext, result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_searchConversations(final UZModuleContext moduleContext) {
        // Missing type or object-name arrays become empty arrays. Every type string must be an
        // exact enum constant name for valueOf.
        String keyword = moduleContext.optString("keyword");
        JSONArray conversationTypes = moduleContext.optJSONArray("conversationTypes");
        if (conversationTypes == null) {
            conversationTypes = new JSONArray();
        }
        Conversation.ConversationType[] tempConversationTypes = new Conversation.ConversationType[conversationTypes.length()];
        for (int i = 0; i < conversationTypes.length(); i++) {

            tempConversationTypes[i] = Conversation.ConversationType.valueOf(conversationTypes.optString(i));
        }
        JSONArray objectNamesArray = moduleContext.optJSONArray("objectNames");
        if (objectNamesArray == null) {
            objectNamesArray = new JSONArray();
        }
        String[] objectNames = new String[objectNamesArray.length()];
        for (int i = 0; i < objectNamesArray.length(); i++) {
            objectNames[i] = objectNamesArray.optString(i);
        }
        RongIMClient.getInstance().searchConversations(keyword, tempConversationTypes, objectNames, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
            @Override
            public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                List<TranslatedConversation> result = new ArrayList<>();
                if (searchConversationResults == null || searchConversationResults.size() == 0) {
                    callModuleSuccess(moduleContext, result);
                    return;
                }
                // Only the conversation part of each search hit is translated; other fields of
                // SearchConversationResult are dropped.
                for (int i = 0; i < searchConversationResults.size(); i++) {
                    Conversation conversation = searchConversationResults.get(i).getConversation();
                    TranslatedConversation translated = new TranslatedConversation(conversation);
                    result.add(translated);
                }
                callModuleSuccess(moduleContext, result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_searchMessages(final UZModuleContext moduleContext) {
        // No argument or connection check; conversationType must be an exact constant name, and
        // count and beginTime default to 0.
        String conversationType = moduleContext.optString("conversationType");
        String targetId = moduleContext.optString("targetId");
        String query = moduleContext.optString("keyword");
        int count = moduleContext.optInt("count", 0);
        long beginTime = moduleContext.optLong("beginTime", 0);

        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RongIMClient.getInstance().searchMessages(ct, targetId, query, count, beginTime, new RongIMClient.ResultCallback<List<Message>>() {

            @Override
            public void onSuccess(List<Message> messages) {
                List<TranslatedMessage> result = new ArrayList<>();
                if (messages == null || messages.size() == 0) {
                    callModuleSuccess(moduleContext, result);
                    return;
                }
                for (Message message : messages) {
                    TranslatedMessage translated = translateMessage(message);
                    result.add(translated);
                }
                callModuleSuccess(moduleContext, result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_deleteMessages(final UZModuleContext moduleContext) {

        // The id array must be non-empty. optInt turns non-numeric entries into 0, which are
        // passed on as ids.
        JSONArray messageIdsArray = moduleContext.optJSONArray("messageIds");
        if (messageIdsArray == null || messageIdsArray.length() == 0) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }
        int[] messageIds = new int[messageIdsArray.length()];
        for (int i = 0; i < messageIdsArray.length(); i++) {
            messageIds[i] = messageIdsArray.optInt(i);
        }
        RongIM.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callModuleSuccess(moduleContext, aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_clearMessages(final UZModuleContext moduleContext) {

        // Removes the messages of one conversation; type and target are both required and the
        // client must be connected.
        String conversationType = moduleContext.optString("conversationType", null);
        String targetId = moduleContext.optString("targetId", null);

        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }

        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RongIM.getInstance().clearMessages(ct, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callModuleSuccess(moduleContext, aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_cleanHistoryMessages(final UZModuleContext moduleContext) {
        // recordTime defaults to 0 and cleanRemote to false. Success is reported as true, because
        // this callback carries no value.
        String conversationType = moduleContext.optString("conversationType");
        String targetId = moduleContext.optString("targetId");
        long recordTime = moduleContext.optLong("recordTime");
        boolean cleanRemote = moduleContext.optBoolean("cleanRemote");

        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RongIMClient.getInstance().cleanHistoryMessages(ct, targetId, recordTime, cleanRemote, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(moduleContext, true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    /**
     * Only the connection is checked; the library's total is forwarded as the result.
     */
    public void jsmethod_getTotalUnreadCount(final UZModuleContext moduleContext) {

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }

        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                callModuleSuccess(moduleContext, integer);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_getUnreadCount(final UZModuleContext moduleContext) {
        String conversationType = moduleContext.optString("conversationType", null);
        String targetId = moduleContext.optString("targetId", null);
        JSONArray conversationTypesArray = moduleContext.optJSONArray("conversationTypes");

        // Valid input is either a non-empty conversationType and targetId pair, or a non-empty
        // conversationTypes array. When both are given, the single conversation wins.
        if (!TextUtils.isEmpty(conversationType) && !TextUtils.isEmpty(targetId) || (conversationTypesArray != null && conversationTypesArray.length() != 0)) {

        } else {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }

        if (!TextUtils.isEmpty(conversationType) && !TextUtils.isEmpty(targetId)) {
            Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
            RongIM.getInstance().getUnreadCount(ct, targetId, new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    callModuleSuccess(moduleContext, integer);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    callModuleError(moduleContext, new RongException(errorCode.getValue()));
                }
            });
        } else {
            Conversation.ConversationType[] conversationTypeArray = new Conversation.ConversationType[conversationTypesArray.length()];
            for (int i = 0; i < conversationTypesArray.length(); i++) {
                conversationTypeArray[i] = Conversation.ConversationType.valueOf(conversationTypesArray.optString(i));
            }
            RongIM.getInstance().getUnreadCount(conversationTypeArray, new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    callModuleSuccess(moduleContext, integer);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    callModuleError(moduleContext, new RongException(errorCode.getValue()));
                }
            });
        }
    }


    public void jsmethod_getUnreadCountByConversationTypes(UZModuleContext moduleContext) {
        // Same behaviour as getUnreadCount; type-wide counts are used only when no conversation
        // pair is given.
        jsmethod_getUnreadCount(moduleContext);
    }


    public void jsmethod_setMessageReceivedStatus(final UZModuleContext moduleContext) {
        // Names map to the numbers shown: UNREAD 0, READ 1, LISTENED 2, DOWNLOADED 4. messageId
        // must be at least 1, and any other name is an argument error.
        int messageId = moduleContext.optInt("messageId", 0);
        String receivedStatus = moduleContext.optString("receivedStatus", null);
        if (messageId < 1 || receivedStatus == null) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }
        int status;
        if (TextUtils.equals(receivedStatus, "UNREAD")) {
            status = 0;
        } else if (TextUtils.equals(receivedStatus, "READ")) {
            status = 1;
        } else if (TextUtils.equals(receivedStatus, "LISTENED")) {
            status = 2;
        } else if (TextUtils.equals(receivedStatus, "DOWNLOADED")) {
            status = 4;
        } else {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }
        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }

        Message.ReceivedStatus recStatus = new Message.ReceivedStatus(status);
        RongIM.getInstance().setMessageReceivedStatus(messageId, recStatus, new RongIMClient.ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                callModuleSuccess(moduleContext, aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_clearMessagesUnreadStatus(final UZModuleContext moduleContext) {

        String conversationType = moduleContext.optString("conversationType", null);
        String targetId = moduleContext.optString("targetId", null);

        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RongIM.getInstance().clearMessagesUnreadStatus(ct, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callModuleSuccess(moduleContext, aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_setMessageExtra(final UZModuleContext moduleContext) {
        // Id 0 is accepted here because only negative ids are rejected; the value must be
        // non-empty.
        int messageId = moduleContext.optInt("messageId", -1);
        String value = moduleContext.optString("value", null);

        if (messageId < 0 || TextUtils.isEmpty(value)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }

        RongIM.getInstance().setMessageExtra(messageId, value, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callModuleSuccess(moduleContext, aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }

    public void jsmethod_setMessageSentStatus(final UZModuleContext context) {
        // sentStatus must be an exact constant name of Message.SentStatus, and messageId must be
        // positive. No connection check is made.
        String status = context.optString("sentStatus", null);
        int messageId = context.optInt("messageId", 0);

        if (status == null) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }
        Message.SentStatus sentStatus = Message.SentStatus.valueOf(status);
        if (messageId <= 0 || sentStatus == null) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }
        RongIM.getInstance().setMessageSentStatus(messageId, sentStatus, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callModuleSuccess(context, aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new RongException(errorCode.getValue()));
            }
        });
    }

    public void jsmethod_sendTypingStatus(UZModuleContext context) {
        // Defaults are PRIVATE and the text-message object name. Any type outside the listed five
        // goes out as SYSTEM. An empty targetId sends nothing, and no callback is made either way.
        String conversationType = context.optString("conversationType", "PRIVATE");
        String targetId = context.optString("targetId");
        String typeName = context.optString("objectName", "RC:TxtMsg");
        if (!TextUtils.isEmpty(targetId)) {
            if (TextUtils.equals(conversationType, "PRIVATE")) {
                RongIMClient.getInstance().sendTypingStatus(Conversation.ConversationType.PRIVATE, targetId, typeName);
            } else if (TextUtils.equals(conversationType, "DISCUSSION")) {
                RongIMClient.getInstance().sendTypingStatus(Conversation.ConversationType.DISCUSSION, targetId, typeName);
            } else if (TextUtils.equals(conversationType, "GROUP")) {
                RongIMClient.getInstance().sendTypingStatus(Conversation.ConversationType.GROUP, targetId, typeName);
            } else if (TextUtils.equals(conversationType, "CHATROOM")) {
                RongIMClient.getInstance().sendTypingStatus(Conversation.ConversationType.CHATROOM, targetId, typeName);
            } else if (TextUtils.equals(conversationType, "CUSTOMER_SERVICE")) {
                RongIMClient.getInstance().sendTypingStatus(Conversation.ConversationType.CUSTOMER_SERVICE, targetId, typeName);
            } else {
                RongIMClient.getInstance().sendTypingStatus(Conversation.ConversationType.SYSTEM, targetId, typeName);
            }
        }
    }

    public void jsmethod_addTypingStatusListener(final UZModuleContext moduleContext) {
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> collection) {
                try {
                    // An empty collection sends nothing. The content type of the first status is
                    // copied onto every user entry.
                    if (collection.size() > 0) {
                        TypingStatus status = collection.iterator().next();
                        String typingContentType = status.getTypingContentType();
                        JSONArray userTypingStatusList = new JSONArray();
                        for (TypingStatus userStatus : collection) {
                            JSONObject jo = new JSONObject();
                            jo.put("userId", userStatus.getUserId());
                            jo.put("contentType", typingContentType);
                            userTypingStatusList.put(jo);
                        }

                        JSONObject result = new JSONObject();
                        result.put("conversationType", type.getName().toUpperCase());
                        result.put("targetId", targetId);
                        result.put("userTypingStatusList", userTypingStatusList);
                        moduleContext.success(result, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void jsmethod_setConversationToTop(final UZModuleContext context) {
        String conversationType = context.optString("conversationType", null);
        String targetId = context.optString("targetId", null);
        // isTop defaults to true, so a call without it pins the conversation.
        boolean isTop = context.optBoolean("isTop", true);
        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId)) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }
        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(context, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }
        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RongIM.getInstance().setConversationToTop(ct, targetId, isTop, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callModuleSuccess(context, aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_setOfflineMessageDuration(final UZModuleContext moduleContext) {
        // Defaults to 1 and is capped at 7; a request of 10 is sent as 7. No lower bound is
        // applied.
        int duration = moduleContext.optInt("duration", 1);
        duration = duration > 7 ? 7 : duration;
        RongIMClient.getInstance().setOfflineMessageDuration(duration, new RongIMClient.ResultCallback<Long>() {


            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                try {
                    JSONObject js = new JSONObject();
                    JSONObject errorJs = new JSONObject();
                    js.put("status", false);
                    errorJs.put("errCode", errorCode.getValue());
                    errorJs.put("errMsg", errorCode.getMessage());
                    moduleContext.error(js, errorJs, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Long time) {
                try {
                    JSONObject js = new JSONObject();
                    JSONObject errorJs = new JSONObject();
                    js.put("status", true);
                    js.put("time", time);
                    moduleContext.error(js, errorJs, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void jsmethod_getOfflineMessageDuration(final UZModuleContext moduleContext) {
        RongIMClient.getInstance().getOfflineMessageDuration(new RongIMClient.ResultCallback<String>() {

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                try {
                    JSONObject js = new JSONObject();
                    JSONObject errorJs = new JSONObject();
                    js.put("status", false);
                    errorJs.put("errCode", errorCode.getValue());
                    moduleContext.error(js, errorJs, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String duration) {
                try {
                    JSONObject js = new JSONObject();
                    JSONObject errorJs = new JSONObject();
                    js.put("status", true);
                    js.put("duration", duration);
                    moduleContext.error(js, errorJs, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fetches the full conversation list and keeps only pinned entries; an empty list is sent when
     * none are pinned.
     */
    public void jsmethod_getTopConversationList(final UZModuleContext moduleContext) {
        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<TranslatedConversation> result = new ArrayList<>();
                if (conversations == null || conversations.size() == 0) {
                    callModuleSuccess(moduleContext, result);
                    return;
                }
                for (Conversation conversation : conversations) {
                    if (conversation.isTop()) {
                        TranslatedConversation translatedConversation = new TranslatedConversation(conversation);
                        result.add(translatedConversation);
                    }
                }
                callModuleSuccess(moduleContext, result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_getBlockedConversationList(final UZModuleContext moduleContext) {
        // Defaults to PRIVATE; the name must be an exact constant name for valueOf.
        String type = moduleContext.optString("conversationType", "PRIVATE");
        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }
        Conversation.ConversationType conversationType = Conversation.ConversationType.valueOf(type);
        RongIMClient.getInstance().getBlockedConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<TranslatedConversation> result = new ArrayList<>();
                if (conversations == null || conversations.size() == 0) {
                    callModuleSuccess(moduleContext, result);
                    return;
                }
                for (Conversation conversation : conversations) {
                    TranslatedConversation translatedConversation = new TranslatedConversation(conversation);
                    result.add(translatedConversation);
                }
                callModuleSuccess(moduleContext, result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        }, conversationType);
    }


    public void jsmethod_getConversationList(final UZModuleContext context) {
        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(context, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<TranslatedConversation> result = new ArrayList<>();
                if (conversations == null || conversations.size() == 0) {
                    callModuleSuccess(context, result);
                    return;
                }
                for (Conversation conversation : conversations) {
                    TranslatedConversation translatedConversation = new TranslatedConversation(conversation);
                    result.add(translatedConversation);
                }
                callModuleSuccess(context, result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_getConversationListByCount(final UZModuleContext context) {
        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(context, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }
        // startTime defaults to 0 and count to 10. typeList uses the lower-camel names of
        // getTypeByName; when it is absent the type array stays null.
        long startTime = context.optLong("startTime");
        int count = context.optInt("count", 10);
        JSONArray types = context.optJSONArray("typeList");
        Conversation.ConversationType[] conType = null;
        if (types != null) {
            conType = new Conversation.ConversationType[types.length()];
            for (int i = 0; i < types.length(); i++) {
                String ele = types.optString(i);
                conType[i] = getTypeByName(ele);
            }
        }
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new RongException(errorCode.getValue()));
            }

            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<TranslatedConversation> result = new ArrayList<>();
                if (conversations == null || conversations.size() == 0) {
                    callModuleSuccess(context, result);
                    return;
                }
                for (Conversation conversation : conversations) {
                    TranslatedConversation translatedConversation = new TranslatedConversation(conversation);
                    result.add(translatedConversation);
                }
                callModuleSuccess(context, result);
            }
        }, startTime, count, conType);
    }

    /**
     * Matching is case-sensitive: "group" gives GROUP, but "GROUP" gives NONE. Every unmatched
     * name, and null, gives NONE.
     */
    public Conversation.ConversationType getTypeByName(String type) {
        if ("private".equals(type)) {
            return Conversation.ConversationType.PRIVATE;
        }
        if ("discussion".equals(type)) {
            return Conversation.ConversationType.DISCUSSION;
        }
        if ("group".equals(type)) {
            return Conversation.ConversationType.GROUP;
        }
        if ("chatroom".equals(type)) {
            return Conversation.ConversationType.CHATROOM;
        }
        if ("customerService".equals(type)) {
            return Conversation.ConversationType.CUSTOMER_SERVICE;
        }
        if ("system".equals(type)) {
            return Conversation.ConversationType.SYSTEM;
        }
        if ("appService".equals(type)) {
            return Conversation.ConversationType.APP_PUBLIC_SERVICE;
        }
        if ("system".equals(type)) {
            return Conversation.ConversationType.SYSTEM;
        }
        if ("publicService".equals(type)) {
            return Conversation.ConversationType.PUBLIC_SERVICE;
        }
        if ("pushService".equals(type)) {
            return Conversation.ConversationType.PUSH_SERVICE;
        }
        return Conversation.ConversationType.NONE;
    }

    public void jsmethod_getConversation(final UZModuleContext moduleContext) {
        String conversationType = moduleContext.optString("conversationType", null);
        String targetId = moduleContext.optString("targetId", null);

        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RongIMClient.getInstance().getConversation(ct, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A conversation that does not exist is sent as an empty string rather than an
                // error.
                if (conversation == null) {
                    callModuleSuccess(moduleContext, "");
                } else {
                    TranslatedConversation result = new TranslatedConversation(conversation);
                    callModuleSuccess(moduleContext, result);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_clearConversations(final UZModuleContext context) {
        JSONArray jsonArray = context.optJSONArray("conversationTypes");
        if (jsonArray == null || jsonArray.length() == 0) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(context, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        // Each entry must be an exact constant name. All listed types are cleared in one library
        // call.
        Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            conversationTypes[i] = Conversation.ConversationType.valueOf(jsonArray.optString(i));
        }
        RongIMClient.getInstance().clearConversations(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                callModuleSuccess(context, result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new RongException(errorCode.getValue()));
            }
        }, conversationTypes);
    }


    public void jsmethod_removeConversation(final UZModuleContext context) {
        String conversationType = context.optString("conversationType", null);
        String targetId = context.optString("targetId", null);
        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId)) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(context, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        // Removes the conversation entry; type and target are required and the client must be
        // connected.
        RongIMClient.getInstance().removeConversation(ct, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callModuleSuccess(context, aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_getTextMessageDraft(final UZModuleContext moduleContext) {
        String conversationType = moduleContext.optString("conversationType", null);
        String targetId = moduleContext.optString("targetId", null);

        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RongIM.getInstance().getTextMessageDraft(ct, targetId, new RongIMClient.ResultCallback<String>() {

            @Override
            public void onSuccess(String draft) {
                // A null draft is sent as an empty string, so the script always receives a string.
                if (draft == null) {
                    callModuleSuccess(moduleContext, "");
                } else {
                    callModuleSuccess(moduleContext, draft);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_saveTextMessageDraft(final UZModuleContext moduleContext) {
        String conversationType = moduleContext.optString("conversationType", null);
        String targetId = moduleContext.optString("targetId", null);
        String content = moduleContext.optString("content", null);

        // Empty content is rejected, so a draft cannot be cleared by saving an empty one;
        // jsmethod_clearTextMessageDraft does that.
        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(content)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RongIM.getInstance().saveTextMessageDraft(ct, targetId, content, new RongIMClient.ResultCallback<Boolean>() {


            @Override
            public void onSuccess(Boolean aBoolean) {
                callModuleSuccess(moduleContext, aBoolean);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_clearTextMessageDraft(final UZModuleContext moduleContext) {
        String conversationType = moduleContext.optString("conversationType", null);
        String targetId = moduleContext.optString("targetId", null);

        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RongIM.getInstance().clearTextMessageDraft(ct, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callModuleSuccess(moduleContext, aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_createDiscussion(final UZModuleContext moduleContext) {
        String name = moduleContext.optString("name", null);
        JSONArray userIdList = moduleContext.optJSONArray("userIdList");

        // A discussion needs a non-empty name and at least one user id. Success returns a
        // DiscussionModel holding the new id.
        if (TextUtils.isEmpty(name) || userIdList == null || userIdList.length() == 0) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }

        List<String> userIds = new ArrayList<>(userIdList.length());
        for (int i = 0; i < userIdList.length(); i++) {
            userIds.add(userIdList.optString(i));
        }

        RongIM.getInstance().createDiscussion(name, userIds, new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String discussionid) {
                DiscussionModel discussionModel = new DiscussionModel(discussionid);
                callModuleSuccess(moduleContext, discussionModel);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, errorCode.getValue());
            }
        });
    }


    public void jsmethod_getDiscussion(final UZModuleContext moduleContext) {
        String discussionId = moduleContext.optString("discussionId", null);
        if (TextUtils.isEmpty(discussionId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        RongIM.getInstance().getDiscussion(discussionId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                // A null discussion is sent as an empty string; otherwise it is translated for the
                // script.
                if (discussion == null) {
                    callModuleSuccess(moduleContext, "");
                } else {
                    TranslatedDiscussion translatedDiscussion = new TranslatedDiscussion(discussion);
                    callModuleSuccess(moduleContext, translatedDiscussion);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_setDiscussionName(final UZModuleContext moduleContext) {
        String discussionId = moduleContext.optString("discussionId", null);
        String name = moduleContext.optString("name", null);

        if (TextUtils.isEmpty(discussionId) || TextUtils.isEmpty(name)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        // Renames the discussion; success carries no payload.
        RongIM.getInstance().setDiscussionName(discussionId, name, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(moduleContext, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_addMemberToDiscussion(final UZModuleContext moduleContext) {
        String discussionId = moduleContext.optString("discussionId", null);
        JSONArray userIdList = moduleContext.optJSONArray("userIdList");

        if (TextUtils.isEmpty(discussionId) || userIdList == null || userIdList.length() == 0) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }

        // The JSON ids are copied into a list; optString turns non-string entries into text.
        List<String> userIds = new ArrayList<>(userIdList.length());
        for (int i = 0; i < userIdList.length(); i++) {
            userIds.add(userIdList.optString(i));
        }

        RongIM.getInstance().addMemberToDiscussion(discussionId, userIds, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(moduleContext, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_removeMemberFromDiscussion(final UZModuleContext moduleContext) {
        String discussionId = moduleContext.optString("discussionId", null);
        String userId = moduleContext.optString("userId", null);

        if (TextUtils.isEmpty(discussionId) || TextUtils.isEmpty(userId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        // Removes one member by id; success carries no payload.
        RongIM.getInstance().removeMemberFromDiscussion(discussionId, userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(moduleContext, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_quitDiscussion(final UZModuleContext moduleContext) {
        String discussionId = moduleContext.optString("discussionId", null);
        if (TextUtils.isEmpty(discussionId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        // Leaves the discussion; success carries no payload.
        RongIM.getInstance().quitDiscussion(discussionId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(moduleContext, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_setDiscussionInviteStatus(final UZModuleContext moduleContext) {
        String discussionId = moduleContext.optString("discussionId", null);
        String inviteStatus = moduleContext.optString("inviteStatus", null);

        if (TextUtils.isEmpty(discussionId) || TextUtils.isEmpty(discussionId) || TextUtils.isEmpty(inviteStatus)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        // inviteStatus must be an exact constant name of DiscussionInviteStatus.
        RongIMClient.DiscussionInviteStatus status = RongIMClient.DiscussionInviteStatus.valueOf(inviteStatus);
        RongIM.getInstance().setDiscussionInviteStatus(discussionId, status, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(moduleContext, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_syncGroup(final UZModuleContext moduleContext) {
        JSONArray groupsArray = moduleContext.optJSONArray("groups");
        if (groupsArray == null || groupsArray.length() == 0) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        List<Group> groupList = new ArrayList<>();
        JSONObject tempJson;
        // Every group needs an id and a name; one bad entry fails the whole call before anything
        // is synced. An empty portraitUrl becomes a null Uri.
        for (int i = 0; i < groupsArray.length(); i++) {
            tempJson = groupsArray.optJSONObject(i);
            if (TextUtils.isEmpty(tempJson.optString("groupId")) || TextUtils.isEmpty(tempJson.optString("groupName"))) {
                callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
                return;
            }
            Group group = new Group(tempJson.optString("groupId"),
                    tempJson.optString("groupName"),
                    TextUtils.isEmpty(tempJson.optString("portraitUrl")) ? null : Uri.parse(tempJson.optString("portraitUrl")));


            groupList.add(group);
        }

        RongIM.getInstance().syncGroup(groupList, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(moduleContext, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_joinGroup(final UZModuleContext moduleContext) {
        String groupId = moduleContext.optString("groupId", null);
        String groupName = moduleContext.optString("groupName", null);

        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupName)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        // Both groupId and groupName are required; success carries no payload.
        RongIM.getInstance().joinGroup(groupId, groupName, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(moduleContext, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_quitGroup(final UZModuleContext moduleContext) {
        String groupId = moduleContext.optString("groupId", null);
        if (TextUtils.isEmpty(groupId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        // Only the groupId is needed to leave a group.
        RongIM.getInstance().quitGroup(groupId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(moduleContext, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    /**
     * The blacklist methods check the userId but not the connection state before calling the
     * library.
     */
    public void jsmethod_addToBlacklist(final UZModuleContext moduleContext) {
        String userId = moduleContext.optString("userId", null);
        if (TextUtils.isEmpty(userId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        RongIM.getInstance().addToBlacklist(userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(moduleContext, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_removeFromBlacklist(final UZModuleContext moduleContext) {
        String userId = moduleContext.optString("userId", null);
        if (TextUtils.isEmpty(userId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        RongIM.getInstance().removeFromBlacklist(userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(moduleContext, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_getBlacklistStatus(final UZModuleContext moduleContext) {
        String userId = moduleContext.optString("userId", null);
        if (TextUtils.isEmpty(userId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        RongIM.getInstance().getBlacklistStatus(userId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {

            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                // A null status is reported as the value of NOT_IN_BLACK_LIST.
                if (blacklistStatus == null) {
                    callModuleSuccess(moduleContext, RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST.getValue());
                } else {
                    callModuleSuccess(moduleContext, blacklistStatus.getValue());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_getBlacklist(final UZModuleContext moduleContext) {
        RongIM.getInstance().getBlacklist(new RongIMClient.GetBlacklistCallback() {
            @Override
            public void onSuccess(final String[] users) {
                // A null or empty blacklist is sent as an empty array.
                if (users == null || users.length == 0) {
                    callModuleSuccess(moduleContext, new String[]{});
                    return;
                }
                callModuleSuccess(moduleContext, users);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_setNotificationQuietHours(final UZModuleContext moduleContext) {
        final String startTime = moduleContext.optString("startTime", null);
        // spanMinutes defaults to 0. isInQuietTime expects startTime in H:M:S form with three
        // colon-separated numbers, e.g. "22:00:00".
        final int spanMinutes = moduleContext.optInt("spanMinutes", 0);
        if (TextUtils.isEmpty(startTime)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        RongIM.getInstance().setNotificationQuietHours(startTime, spanMinutes, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(moduleContext, null);
                // After the library accepts the window, it is also saved to the RONG_SDK
                // preferences, because isInQuietTime reads those values when deciding on local
                // notifications.
                saveNotificationQuietHours(context(), startTime, spanMinutes);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }

    public void jsmethod_removeNotificationQuietHours(final UZModuleContext moduleContext) {

        RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(moduleContext, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_getNotificationQuietHours(final UZModuleContext moduleContext) {

        // The start time and span from the library are wrapped in TranslatedQuietHour.
        RongIM.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String startTime, int spanMinutes) {
                TranslatedQuietHour result = new TranslatedQuietHour(startTime, spanMinutes);
                callModuleSuccess(moduleContext, result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_sendTextMessage(final UZModuleContext moduleContext) {
        // Sending reports in stages: prepare with the stored message once it is saved, then
        // success or error with the message id. The extra is attached only when non-empty.
        String conversationType = moduleContext.optString("conversationType", null);
        String targetId = moduleContext.optString("targetId", null);
        String text = moduleContext.optString("text", null);
        String extra = moduleContext.optString("extra", null);
        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(text)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(moduleContext, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }

        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        TextMessage content = TextMessage.obtain(text);
        if (!TextUtils.isEmpty(extra)) {
            content.setExtra(extra);
        }

        // Mentions apply only to GROUP and DISCUSSION. No mentionedInfo means no mention; no type
        // or "all" means ALL; any other type mentions the listed userIdList as PART, e.g.
        // {type:"part", userIdList:["u1"]}.
        if (TextUtils.equals(conversationType, "GROUP") || TextUtils.equals(conversationType, "DISCUSSION")) {
            if (!moduleContext.isNull("mentionedInfo")) {
                JSONObject mentionedInfoJsonObject = moduleContext.optJSONObject("mentionedInfo");
                if (mentionedInfoJsonObject.isNull("type")) {
                    MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, text);
                    content.setMentionedInfo(mentionedInfo);
                } else {
                    String type = mentionedInfoJsonObject.optString("type", "all");
                    if (TextUtils.equals(type, "all")) {
                        MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, text);
                        content.setMentionedInfo(mentionedInfo);
                    } else {
                        JSONArray userIdList = mentionedInfoJsonObject.optJSONArray("userIdList");
                        List<String> list = new ArrayList<String>();
                        for (int i = 0; i < userIdList.length(); i++) {
                            list.add(userIdList.optString(i));
                        }
                        MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.PART, list, text);
                        content.setMentionedInfo(mentionedInfo);
                    }
                }
            }
        }

        // The two nulls are the push content and push data, which are not set by this method.
        RongIM.getInstance().sendMessage(ct, targetId, content, null, null, new RongIMClient.SendMessageCallback() {

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new ProgressModel(messageId), errorCode.getValue());
            }

            @Override
            public void onSuccess(Integer messageId) {
                callModuleSuccess(moduleContext, new ProgressModel(messageId));
            }
        }, new RongIMClient.ResultCallback<Message>() {

            @Override
            public void onSuccess(Message message) {
                TranslatedMessage result = new TranslatedMessage(message);
                callModulePrepare(moduleContext, new ProgressModel(result));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_sendImageMessage(final UZModuleContext context) {
        String conversationType = context.optString("conversationType", null);
        String targetId = context.optString("targetId", null);
        String imagePath = context.optString("imagePath", null);
        String extra = context.optString("extra", null);
        boolean isFull = context.optBoolean("isFull", false);
        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(imagePath)) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }
        // The path is resolved first, and a file that does not exist is an argument error before
        // any connection check.
        File file = new File(makeRealPath(imagePath));
        Uri imageUri = Uri.fromFile(file);
        if (!file.exists()) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(context, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        // The same local file Uri is used for both the thumbnail and the full image; isFull
        // defaults to false.
        ImageMessage content = ImageMessage.obtain(imageUri, imageUri, isFull);
        if (!TextUtils.isEmpty(extra)) {
            content.setExtra(extra);
        }
        // Image sends add upload progress: onAttached sends prepare, onProgress sends progress
        // with the message id and percent, then success or error.
        RongIM.getInstance().sendImageMessage(ct, targetId, content, null, null, new RongIMClient.SendImageMessageCallback() {

            @Override
            public void onAttached(Message message) {
                TranslatedMessage result = new TranslatedMessage(message);
                callModulePrepare(context, new ProgressModel(result));
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new ProgressModel(message.getMessageId()), errorCode.getValue());
            }

            @Override
            public void onSuccess(Message message) {
                callModuleSuccess(context, new ProgressModel(message.getMessageId()));
            }

            @Override
            public void onProgress(Message message, int progress) {
                callModuleProgress(context, new ProgressModel(message.getMessageId(), progress));
            }
        });
    }


    public void jsmethod_sendVoiceMessage(final UZModuleContext context) {
        String conversationType = context.optString("conversationType", null);
        String targetId = context.optString("targetId", null);
        String voicePath = context.optString("voicePath", null);
        int duration = context.optInt("duration", 0);
        String extra = context.optString("extra", null);

        // A duration of 0, which is also the default, is rejected along with empty type, target or
        // path.
        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId) || duration == 0 || TextUtils.isEmpty(voicePath)) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }
        File file;
        if (voicePath.startsWith("fs://")) {
            voicePath = makeRealPath(voicePath);
        }

        file = new File(voicePath);
        if (!file.exists()) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }
        Uri voiceUri = Uri.fromFile(file);

        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            callModuleError(context, new RongException(ErrorCode.NOT_CONNECTED));
            return;
        }


        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        VoiceMessage content = VoiceMessage.obtain(voiceUri, duration);
        if (!TextUtils.isEmpty(extra)) {
            content.setExtra(extra);
        }
        RongIM.getInstance().sendMessage(ct, targetId, content, null, null, new RongIMClient.SendMessageCallback() {

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new ProgressModel(messageId), errorCode.getValue());
            }

            @Override
            public void onSuccess(Integer messageId) {
                callModuleSuccess(context, new ProgressModel(messageId));
            }

        }, new RongIMClient.ResultCallback<Message>() {

            @Override
            public void onSuccess(Message message) {
                TranslatedMessage result = new TranslatedMessage(message);
                callModulePrepare(context, new ProgressModel(result));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_sendLocationMessage(final UZModuleContext context) {
        String conversationType = context.optString("conversationType", null);
        String targetId = context.optString("targetId", null);
        double latitude = context.optDouble("latitude", 0);
        double longitude = context.optDouble("longitude", 0);
        String poi = context.optString("poi", null);
        String imagePath = context.optString("imagePath", null);
        String extra = context.optString("extra", null);

        // The preview image path is required and must exist. Latitude and longitude default to 0,
        // and this send skips the connection check.
        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(imagePath)) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }
        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);

        File file = new File(makeRealPath(imagePath));
        Uri uri = Uri.fromFile(file);
        if (!file.exists()) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        LocationMessage content = LocationMessage.obtain(latitude, longitude, poi, uri);
        if (!TextUtils.isEmpty(extra)) {
            content.setExtra(extra);
        }
        RongIM.getInstance().sendMessage(ct, targetId, content, null, null, new RongIMClient.SendMessageCallback() {

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new ProgressModel(messageId), errorCode.getValue());
            }

            @Override
            public void onSuccess(Integer messageId) {
                callModuleSuccess(context, new ProgressModel(messageId));
            }
        }, new RongIMClient.ResultCallback<Message>() {

            @Override
            public void onSuccess(Message message) {
                TranslatedMessage result = new TranslatedMessage(message);
                callModulePrepare(context, new ProgressModel(result));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_sendRichContentMessage(final UZModuleContext context) {
        String conversationType = context.optString("conversationType", null);
        String targetId = context.optString("targetId", null);
        String title = context.optString("title", null);
        String description = context.optString("description", null);
        String imageUrl = context.optString("imageUrl", null);
        // url defaults to an empty string, while imageUrl may stay null; title and description are
        // required.
        String url = context.optString("url", "");
        String extra = context.optString("extra", null);
        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(description)) {

            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));

            return;
        }

        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        RichContentMessage content = RichContentMessage.obtain(title, description, imageUrl, url);
        if (!TextUtils.isEmpty(extra)) {
            content.setExtra(extra);
        }
        RongIM.getInstance().sendMessage(ct, targetId, content, null, null, new RongIMClient.SendMessageCallback() {

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new ProgressModel(messageId), errorCode.getValue());
            }

            @Override
            public void onSuccess(Integer messageId) {
                callModuleSuccess(context, new ProgressModel(messageId));
            }
        }, new RongIMClient.ResultCallback<Message>() {

            @Override
            public void onSuccess(Message message) {
                TranslatedMessage result = new TranslatedMessage(message);
                callModulePrepare(context, new ProgressModel(result));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_recallMessage(final UZModuleContext moduleContext) {
        // The message is loaded by id first; recall runs only when the loaded message carries the
        // same id.
        final int msgId = moduleContext.optInt("messageId");
        RongIMClient.getInstance().getMessage(msgId, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                if (message.getMessageId() == msgId) {
                    RongIMClient.getInstance().recallMessage(message, "", new RongIMClient.ResultCallback<RecallNotificationMessage>() {
                        @Override
                        public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                JSONObject error = new JSONObject();
                                error.put("status", true);
                                jsonObject.put("operatorId", recallNotificationMessage.getOperatorId());
                                jsonObject.put("recallTime", recallNotificationMessage.getRecallTime());
                                moduleContext.error(jsonObject, error, false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                JSONObject error = new JSONObject();
                                error.put("status", false);
                                error.put("errorCode", errorCode.getValue());
                                moduleContext.error(jsonObject, error, false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }


    public void jsmethod_sendCommandNotificationMessage(final UZModuleContext context) {
        String conversationType = context.optString("conversationType", null);
        String targetId = context.optString("targetId", null);
        String name = context.optString("name", null);
        String data = context.optString("data", null);

        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(name) || TextUtils.isEmpty(data)) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        // Name and data are both required. This sends a CommandNotificationMessage, while
        // jsmethod_sendCommandMessage below sends a CommandMessage, with the same callback stages.
        CommandNotificationMessage commandNotificationMessage = CommandNotificationMessage.obtain(name, data);
        RongIM.getInstance().sendMessage(ct, targetId, commandNotificationMessage, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new ProgressModel(messageId), errorCode.getValue());
            }

            @Override
            public void onSuccess(Integer messageId) {
                callModuleSuccess(context, new ProgressModel(messageId));
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                TranslatedMessage result = new TranslatedMessage(message);
                callModulePrepare(context, new ProgressModel(result));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_sendCommandMessage(final UZModuleContext context) {
        String conversationType = context.optString("conversationType", null);
        String targetId = context.optString("targetId", null);
        String name = context.optString("name", null);
        String data = context.optString("data", null);

        if (TextUtils.isEmpty(conversationType) || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(name) || TextUtils.isEmpty(data)) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        Conversation.ConversationType ct = Conversation.ConversationType.valueOf(conversationType);
        CommandMessage commandMessage = CommandMessage.obtain(name, data);
        RongIM.getInstance().sendMessage(ct, targetId, commandMessage, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new ProgressModel(messageId), errorCode.getValue());
            }

            @Override
            public void onSuccess(Integer messageId) {
                callModuleSuccess(context, new ProgressModel(messageId));
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                TranslatedMessage result = new TranslatedMessage(message);
                callModulePrepare(context, new ProgressModel(result));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_joinChatRoom(final UZModuleContext moduleContext) {
        // defMessageCount defaults to 10 and is passed on as the number of earlier messages to
        // fetch on joining.
        String chatRoomId = moduleContext.optString("chatRoomId", null);
        int defMessageCount = moduleContext.optInt("defMessageCount", 10);
        if (TextUtils.isEmpty(chatRoomId)) {
            callModuleError(moduleContext, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }

        RongIM.getInstance().joinChatRoom(chatRoomId, defMessageCount, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(moduleContext, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(moduleContext, new RongException(errorCode.getValue()));
            }
        });
    }


    public void jsmethod_quitChatRoom(final UZModuleContext context) {
        String chatRoomId = context.optString("chatRoomId", null);
        if (TextUtils.isEmpty(chatRoomId)) {
            callModuleError(context, new RongException(ErrorCode.ARGUMENT_EXCEPTION));
            return;
        }
        // Leaves the chat room by id; no connection check is made.
        RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callModuleSuccess(context, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callModuleError(context, new RongException(errorCode.getValue()));
            }
        });
    }


    /**
     * Same layout as a success result but with status progress, so the script can tell interim
     * updates of one send from its final outcome.
     */
    private final <T> void callModuleProgress(UZModuleContext context, T result) {
        RongResult<T> rongResult = new RongResult<T>();
        rongResult.setStatus(RongResult.Status.progress);
        rongResult.setResult(result);
        context.success(getJsonStringResult(rongResult), true, false);

    }

    /**
     * Sends both the partial result, such as the failed message's id, and the library error code,
     * so the script knows which message failed.
     */
    private final <T> void callModuleError(UZModuleContext context, T result, int error) {
        RongResult<T> rongResult = new RongResult<T>();
        rongResult.setStatus(RongResult.Status.error);
        rongResult.setResult(result);
        RongException exception = new RongException(error);
        context.error(getJsonObjectResult(rongResult), getJsonObjectResult(exception), true);
    }

    /**
     * Status prepare marks the stored message before the send finishes; the success or error that
     * follows refers to the same message id.
     */
    private final <T> void callModulePrepare(UZModuleContext context, T result) {
        RongResult<T> rongResult = new RongResult<T>();
        rongResult.setStatus(RongResult.Status.prepare);
        rongResult.setResult(result);

        context.success(getJsonStringResult(rongResult), true, false);

    }

    /**
     * 保存通知免打扰时间的设置值。
     */
    public static void saveNotificationQuietHours(Context context, String startTimeStr, int spanTimeMinute) {

        // A null context skips saving. commit writes synchronously, so isInQuietTime sees the new
        // window right away.
        SharedPreferences sp = null;
        if (context != null) {
            sp = context.getSharedPreferences("RONG_SDK", Context.MODE_PRIVATE);
        } else {
            return;
        }

        if (sp != null) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("QUIET_HOURS_START_TIME", startTimeStr);
            edit.putInt("QUIET_HOURS_SPAN_MINUTES", spanTimeMinute);
            edit.commit();
        }
    }

    private TranslatedMessage translateMessage(Message message) {
        // Single place where received or fetched messages are converted to TranslatedMessage.
        return new TranslatedMessage(message);
    }


    /**
     * Quiet time, read from the saved preferences, suppresses the notification; left is not used
     * in this decision.
     */
    private void notifyIfNeed(UZModuleContext context, Message message, int left) {
        if (isInQuietTime(context())) {
            return;
        }
        Context ctx = AppContext.get();
        sendNotification(ctx, message);
    }

    /**
     * Posts a generic notification titled with the app label that opens EntranceActivity. Each
     * call takes a new id from requireNotifyId, so notifications stack instead of replacing one
     * another, and each PendingIntent gets its own request code.
     */
    public void jsmethod_sendNotification(final UZModuleContext context) {
        Context ctx = AppContext.get();
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        Log.i("debug", "packageName : " + ctx.getPackageName());
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setComponent(new ComponentName(AppContext.get(), EntranceActivity.class));
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager packageManager = ctx.getPackageManager();
        ApplicationInfo applicationInfo = ctx.getApplicationInfo();
        String contentTitle = (String) packageManager.getApplicationLabel(applicationInfo);
        // The ticker text is found by resource name at runtime; if the resource is absent,
        // getIdentifier returns 0 and getString throws Resources.NotFoundException.
        String contentText = ctx.getResources().getString(ctx.getResources().getIdentifier("rc_notification_ticker_text", "string", ctx.getPackageName()));
        int notifyId = this.requireNotifyId(true);
        // FLAG_ONE_SHOT makes the intent usable only once, which suits a notification that
        // auto-cancels on tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, notifyId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        Log.i("debug", "pendingIntent ...");

        Bitmap bitmap = iconBitmap(ctx, applicationInfo.loadIcon(packageManager));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
        builder.setLargeIcon(bitmap);
        builder.setSmallIcon(ctx.getApplicationInfo().icon);
        builder.setTicker(contentText);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setWhen(System.currentTimeMillis());
        Notification notification = builder.getNotification();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        nm.notify(notifyId, notification);
    }

    /**
     * 设置是否通知栏的提示
     *
     * @param context 模块上下文
     */
    public void jsmethod_configNotificationHint(UZModuleContext context) {
        // Records whether the script sent alertTitle at all, and stores the alert title with a
        // default text when it is missing. showDetail defaults to false.
        if (context.isNull("alertTitle")) {
            RongConfig.getInstance().setAlertTitleIsNull(true);
        } else {
            RongConfig.getInstance().setAlertTitleIsNull(false);
        }
        String alertTitle = context.optString("alertTitle", "您收到了一条新消息");
        RongConfig.getInstance().setAlertTitle(alertTitle);
        boolean showDetail = context.optBoolean("showDetail", false);
        RongConfig.getInstance().setShowDetail(showDetail);
    }

    /**
     * Same notification frame as jsmethod_sendNotification, but the text depends on RongConfig.
     * With showDetail on, the text comes from the message and the title from the sender; with it
     * off, the configured alert title is shown with an empty title.
     */
    private void sendNotification(Context ctx, Message message) {
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        Log.i("debug", "packageName : " + ctx.getPackageName());
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setComponent(new ComponentName(ctx, EntranceActivity.class));
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager packageManager = ctx.getPackageManager();
        ApplicationInfo applicationInfo = ctx.getApplicationInfo();
        String contentTitle = (String) packageManager.getApplicationLabel(applicationInfo);
        String contentText = ctx.getResources().getString(ctx.getResources().getIdentifier("rc_notification_ticker_text", "string", ctx.getPackageName()));
        int notifyId = this.requireNotifyId(true);
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, notifyId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        Log.i("debug", "pendingIntent ...");

        Bitmap bitmap = iconBitmap(ctx, applicationInfo.loadIcon(packageManager));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
        builder.setLargeIcon(bitmap);
        builder.setSmallIcon(ctx.getApplicationInfo().icon);
        String extra = getExtra(message);
        // Text messages show their text. Image and rich-content messages show an image tag, voice
        // and location show their own tags, and other types show the generic ticker string.
        if (RongConfig.getInstance().getShowDetail()) {
            MessageContent messageContent = message.getContent();
            if (messageContent instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) messageContent;
                builder.setTicker(textMessage.getContent());
                builder.setContentText(textMessage.getContent());
            } else if (messageContent instanceof ImageMessage) {
                builder.setTicker("[图片]");
                builder.setContentText("[图片]");
            } else if (messageContent instanceof VoiceMessage) {
                builder.setTicker("[语音]");
                builder.setContentText("[语音]");
            } else if (messageContent instanceof LocationMessage) {
                builder.setTicker("[位置]");
                builder.setContentText("[位置]");
            } else if (messageContent instanceof RichContentMessage) {
                builder.setTicker("[图片]");
                builder.setContentText("[图片]");
            } else {
                builder.setTicker(contentText);
                builder.setContentText(contentText);
            }
            // A valid extra JSON with userInfo gives the title its nickName. Invalid JSON, or no
            // extra at all, falls back to the cached name of the sender. Valid JSON without
            // userInfo leaves the title unset.
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    if (!jsonObject.isNull("userInfo")) {
                        JSONObject userInfo = jsonObject.optJSONObject("userInfo");
                        builder.setContentTitle(userInfo.optString("nickName", ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                    if (userInfo != null) {
                        builder.setContentTitle(userInfo.getName());
                    }
                }
            } else {
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                if (userInfo != null) {
                    builder.setContentTitle(userInfo.getName());
                }
            }
        } else {
            String alertTitle = RongConfig.getInstance().getAlertTitle();
            builder.setTicker(alertTitle);
            builder.setContentText(alertTitle);
            builder.setContentTitle("");
        }

        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setWhen(System.currentTimeMillis());
        Notification notification = builder.getNotification();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        nm.notify(notifyId, notification);
    }

    /** 应用图标作通知的大图标: 自适应或矢量图标不是 BitmapDrawable, 按大图标的尺寸画到位图上 */
    private static Bitmap iconBitmap(Context ctx, Drawable icon) {
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // Used only for drawables that are not bitmaps; the bitmap takes the platform's large-icon
        // dimensions.
        Bitmap bitmap = Bitmap.createBitmap(ctx.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                ctx.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height), Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Only the five message types sent by this module carry an extra; any other content yields an
     * empty string. A null extra from a listed type is passed on and treated as empty by
     * TextUtils.isEmpty.
     */
    private String getExtra(Message message) {
        MessageContent messageContent = message.getContent();
        String extra = "";
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            extra = textMessage.getExtra();
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            extra = imageMessage.getExtra();
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            extra = voiceMessage.getExtra();
        } else if (messageContent instanceof LocationMessage) {
            LocationMessage locationMessage = (LocationMessage) messageContent;
            extra = locationMessage.getExtra();
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            extra = richContentMessage.getExtra();
        }
        return extra;
    }


    /**
     * The counter is kept in Storage under last_notifyId and starts from BASE_ID, so the first
     * raised id is 1073741824. With rise false, the current value is returned unchanged.
     */
    private int requireNotifyId(boolean rise) {
        Storage storage = Storage.get(context());
        int id = storage.getInt("last_notifyId", BASE_ID);
        if (!rise) {
            return id;
        }
        ++id;
        storage.putInt("last_notifyId", id);
        return id;
    }

    /**
     * Half of Integer.MAX_VALUE, 1073741823, as the counter's starting point. Being an instance
     * field, it is set before any method can call requireNotifyId.
     */
    private final int BASE_ID = Integer.MAX_VALUE / 2;

    /**
     * Parses the saved start time as H:M:S; fewer than three parts or any non-number means no
     * quiet time. The window runs from the most recent past start for the saved number of minutes.
     * Example: start 22:00:00, 480 minutes, now 01:00 → start is yesterday 22:00, end 06:00 today,
     * so true.
     */
    private boolean isInQuietTime(Context context) {
        int tempHour = -1;
        int tempMinute = -1;
        int tempSecond = -1;
        String startQuietTime = getNotificationQuietHoursForStartTime(context);

        if (!TextUtils.isEmpty(startQuietTime) && startQuietTime.indexOf(":") != -1) {
            String[] quietTime = startQuietTime.split(":");
            try {
                if (quietTime.length >= 3) {
                    tempHour = Integer.parseInt(quietTime[0]);
                    tempMinute = Integer.parseInt(quietTime[1]);
                    tempSecond = Integer.parseInt(quietTime[2]);
                }
            } catch (NumberFormatException e) {
                tempHour = -1;
                tempMinute = -1;
                tempSecond = -1;
            }
        }

        if (tempHour == -1 || tempMinute == -1 || tempSecond == -1) {
            return false;
        }
        //设置开始时间
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, tempHour);
        start.set(Calendar.MINUTE, tempMinute);
        start.set(Calendar.SECOND, tempSecond);
        // If today's start time has not been reached yet, the window that began yesterday is used
        // instead, which lets a window run past midnight.
        if (start.after(Calendar.getInstance())) {
            //今天尚未开始时, 取昨天开始的时段(可跨零点)
            start.add(Calendar.DAY_OF_MONTH, -1);
        }

        // A span of 0, the value when nothing is saved, makes end equal start, so no time can be
        // after start and before end.
        long spanTimeSecond = getNotificationQuietHoursForSpanMinutes(context) * 60;
        long startTimeStamp = start.getTimeInMillis() / 1000;

        //设置结束时间
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(startTimeStamp * 1000 + spanTimeSecond * 1000);

        //设置要判断的时间
        Calendar current = Calendar.getInstance();

        //开始时间小于结束时间的情况
        if (current.after(start) && current.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取通知免打扰时长。
     */
    public static int getNotificationQuietHoursForSpanMinutes(Context context) {

        // A null context or a missing key gives 0 minutes.
        SharedPreferences sp = null;
        if (context != null) {
            sp = context.getSharedPreferences("RONG_SDK", Context.MODE_PRIVATE);
        } else {
            return 0;
        }

        if (sp != null) {
            return sp.getInt("QUIET_HOURS_SPAN_MINUTES", 0);
        }

        return 0;
    }

    /**
     * 获取通知免打扰开始时间。
     */
    public static String getNotificationQuietHoursForStartTime(Context context) {

        // A null context or a missing key gives an empty string, which isInQuietTime treats as no
        // quiet time.
        SharedPreferences sp = null;
        if (context != null) {
            sp = context.getSharedPreferences("RONG_SDK", Context.MODE_PRIVATE);
        } else {
            return "";
        }

        if (sp != null) {
            return sp.getString("QUIET_HOURS_START_TIME", "");
        }

        return "";
    }

    /**
     * Compares the package of the top running task with this app's package; a null module context
     * counts as foreground.
     */
    private boolean isInBackground() {
        if (context() == null) return false;
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        return !context().getPackageName().equals(taskList.get(0).topActivity.getPackageName());
    }

    /**
     * Gson serializes the fields by name, so the script receives {left, message}; left is the
     * count the library passes to onReceived with each message.
     */
    public static class ReceiveMessageModel {
        int left;
        ITranslatedMessage message;

        public ReceiveMessageModel(int left, ITranslatedMessage message) {
            this.left = left;
            this.message = message;
        }

        public ReceiveMessageModel(ITranslatedMessage message) {
            this.message = message;
        }

        public ITranslatedMessage getMessage() {
            return message;
        }

        public void setMessage(ITranslatedMessage message) {
            this.message = message;
        }
    }

    /**
     * Sets no status, unlike the other helpers, and lets the caller choose the last argument of
     * success; listener callbacks pass false.
     */
    private final <T> void callModule(UZModuleContext context, T result, boolean keepCallback) {
        RongResult<T> rongResult = new RongResult<T>();
        rongResult.setResult(result);
        context.success(getJsonStringResult(rongResult), true, keepCallback);
    }

    /**
     * The exception overload passes true as the last argument of error, while the int overload
     * below passes false.
     */
    private final void callModuleError(UZModuleContext context, RongException exception) {
        RongResult<Object> rongResult = new RongResult<Object>();
        rongResult.setStatus(RongResult.Status.error);
        context.error(getJsonObjectResult(rongResult), getJsonObjectResult(exception), true);
    }

    private final void callModuleError(UZModuleContext context, int error) {
        RongResult<Object> rongResult = new RongResult<Object>();
        rongResult.setStatus(RongResult.Status.error);
        RongException exception = new RongException(error);
        context.error(getJsonObjectResult(rongResult), getJsonObjectResult(exception), false);
    }

    private final <T> void callModuleSuccess(UZModuleContext context, T result) {
        RongResult<T> rongResult = new RongResult<T>();
        rongResult.setStatus(RongResult.Status.success);
        rongResult.setResult(result);
        context.success(getJsonStringResult(rongResult), true, false);

    }

    /**
     * One Gson instance is created on first use and reused by both serialization helpers.
     */
    private final <T> String getJsonStringResult(T result) {
        if (mGson == null)
            mGson = new Gson();
        return mGson.toJson(result);
    }

    /**
     * Round-trips through a JSON string to get a JSONObject; a parse failure is logged and null is
     * returned.
     */
    private final <T> JSONObject getJsonObjectResult(T result) {
        if (mGson == null)
            mGson = new Gson();
        String jsonStr = mGson.toJson(result);
        JSONObject objJson = null;
        try {
            objJson = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objJson;
    }

    private Gson mGson;

    /**
     * Listener contexts for call sessions are owned by APICallBack; these two methods only add or
     * remove them there.
     */
    public void jsmethod_addCallSessionListener(UZModuleContext uzModuleContext) {
        APICallBack.getInstance().addCallSessionListener(uzModuleContext);
    }

    public void jsmethod_removeCallSessionListener(UZModuleContext uzModuleContext) {
        APICallBack.getInstance().removeCallSessionListener(uzModuleContext);
    }

    public void jsmethod_checkDrawOverlaysPermission(UZModuleContext uzModuleContext) {
        // Reports {hasPermission}; needOpenPermissionSetting defaults to false and is passed
        // through to PermissionCheckUtil.
        boolean needOpenPermissionSetting = uzModuleContext.optBoolean("needOpenPermissionSetting");
        boolean hasPermission = PermissionCheckUtil.canDrawOverlays(context(), needOpenPermissionSetting);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hasPermission", hasPermission);
            uzModuleContext.success(jsonObject, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_removeEventListener(UZModuleContext moduleContext) {
        // Clears the static event callback, so RongCloudPushReceiver has no event callback until
        // jsmethod_eventListener is called again.
        RongCloudPushReceiver.mEventCallBack = null;
    }


    /**
     * Non-static inner class, so it reads notificationDisabled and isInBackground of the module
     * instance that created it.
     */
    class MessageListener implements RongIMClient.OnReceiveMessageListener {
        MessageListener(UZModuleContext context) {
            super();
            this.context = context;
        }

        UZModuleContext context;

        /**
         * Every message is forwarded to the script with the remaining count. A local notification
         * is added only when the app is in the background and notifications are enabled. It
         * returns true for every message.
         */
        @Override
        public boolean onReceived(Message message, int left) {
            if (isInBackground() && !notificationDisabled) {
                notifyIfNeed(context, message, left);
            }
            TranslatedMessage translatedMessage = translateMessage(message);
            callModule(context, new ReceiveMessageModel(left, translatedMessage), false);
            return true;
        }
    }

    /**
     * Registered in jsmethod_init for HELPER_ACTION. It ignores other actions and closes the
     * conversation screen through jsmethod_close.
     */
    private class CloseActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.equals(intent.getAction(), HELPER_ACTION)) return;
            jsmethod_close(null);
        }
    }

    /**
     * Null until jsmethod_init creates it; disconnect and logout unregister it and reset it to
     * null.
     */
    private CloseActivityReceiver receiver;

}
