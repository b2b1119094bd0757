/*
 * Renders and handles red-packet chat messages inside the RongIM conversation list. newView
 * inflates the bubble layout and caches its child views in a ViewHolder, and bindView fills that
 * holder, styling it by whether the message was sent or received. getContentSummary supplies the
 * conversation preview text. A tap records the message's sender, conversation type and target in
 * SendUser's static fields, then opens the red-packet screen through JrmfClient, first fetching a
 * vendor token into the shared static BaseActivity.rongCloudToken when none is cached. A long
 * press offers a single delete action.
 */
package com.velnetor.rylib.rp.extend;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnetor.rylib.JrmfClient;
import com.velnetor.rylib.R;
import com.velnetor.rylib.common.util.LogUtil;
import com.velnetor.rylib.common.util.ScreenUtil;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.rp.ui.BaseActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.ArraysDialogFragment;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;

import java.net.URLEncoder;

/**
 * Binds this provider to JrmfRedPacketMessage content and hides the read-state indicator for these
 * items.
 */
@ProviderTag(messageContent = JrmfRedPacketMessage.class, showReadState = false)
public class JrmfRedPacketMessageProvider extends IContainerItemProvider.MessageProvider<JrmfRedPacketMessage> {
    /**
     * Holds the bubble's child views so bindView can fetch them from the view tag instead of
     * looking each one up again.
     */
    class ViewHolder {
        RelativeLayout layout;
        RelativeLayout bri_bg;
        TextView tv_bri_mess, tv_bri_target, tv_bri_name;
    }

    /**
     * Returns the content as preview text, or null when the message is null or its content is
     * blank after trimming; non-blank content is returned untrimmed, so " hi " yields " hi ".
     */
    @Override
    public Spannable getContentSummary(JrmfRedPacketMessage data) {
        if (data != null) {
            if (!StringUtil.isEmpty(data.getContent().trim())) {
                return new SpannableString(data.getContent());
            }
        }
        return null;
    }

    @Override
    public void onItemClick(final View view, int position, final JrmfRedPacketMessage content, final UIMessage message) {
        // These are set before any branch, so SendUser is updated even when the device is offline
        // or the token fetch fails.
        SendUser.sendUserId = message.getSenderUserId();
        SendUser.conversationType = message.getConversationType();
        SendUser.targetId = message.getTargetId();

        // An empty cache means no token has been obtained yet, or an earlier failure cleared it,
        // so one must be fetched before the screen can open.
        if (StringUtil.isEmpty(BaseActivity.rongCloudToken)) {

            // Fetching needs a live connection; otherwise only a network-error toast appears and
            // nothing opens.
            if (RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {

                RongIMClient.getInstance().getVendorToken(new RongIMClient.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String token) {
                        try {
                            // An empty token caches nothing and opens nothing, so the next tap
                            // simply asks again.
                            if (StringUtil.isNotEmpty(token)) {
                                // The token is cached in its UTF-8 URL-encoded form, and later
                                // taps pass that form straight to JrmfClient.
                                BaseActivity.rongCloudToken = URLEncoder.encode(token,"UTF-8");
                                // Private chats open the single red-packet screen; chatrooms and
                                // every other type open the group screen, since both remaining
                                // branches make the same call.
                                if (message.getConversationType().getValue() == Conversation.ConversationType.PRIVATE.getValue()) {
                                    // The view's context is cast to Activity, so the item has to
                                    // be shown inside an Activity.
                                    JrmfClient.openSingleRp((Activity) view.getContext(), CurrentUser.getUserId(), BaseActivity.rongCloudToken,
                                            CurrentUser.getName(), CurrentUser.getUserIcon(), content.getBribery_ID());
                                } else if (message.getConversationType().equals(Conversation.ConversationType.CHATROOM)) {
                                    JrmfClient.openGroupRp((Activity) view.getContext(), CurrentUser.getUserId(), BaseActivity.rongCloudToken,
                                            CurrentUser.getName(), CurrentUser.getUserIcon(), content.getBribery_ID());
                                } else {
                                    JrmfClient.openGroupRp((Activity) view.getContext(), CurrentUser.getUserId(), BaseActivity.rongCloudToken,
                                            CurrentUser.getName(), CurrentUser.getUserIcon(), content.getBribery_ID());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception, including one thrown while opening the screen, clears
                            // the cache so the next tap fetches a new token.
                            BaseActivity.rongCloudToken = "";
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        LogUtil.i("获得token失败" + e);
                        // Clearing here likewise forces a new fetch on the next tap.
                        BaseActivity.rongCloudToken = "";
                    }
                });

            } else {
                ToastUtil.showToast(RongContext.getInstance(), RongContext.getInstance().getString(R.string.net_error_l));
            }

        } else {
            // With a cached token the screen opens at once, using the same type-based choice as
            // the callback.
            if (message.getConversationType().getValue() == Conversation.ConversationType.PRIVATE.getValue()) {
                JrmfClient.openSingleRp((Activity) view.getContext(), CurrentUser.getUserId(), BaseActivity.rongCloudToken,
                        CurrentUser.getName(), CurrentUser.getUserIcon(), content.getBribery_ID());
            } else if (message.getConversationType().equals(Conversation.ConversationType.CHATROOM)) {
                JrmfClient.openGroupRp((Activity) view.getContext(), CurrentUser.getUserId(), BaseActivity.rongCloudToken,
                        CurrentUser.getName(), CurrentUser.getUserIcon(), content.getBribery_ID());
            } else {
                JrmfClient.openGroupRp((Activity) view.getContext(), CurrentUser.getUserId(), BaseActivity.rongCloudToken,
                        CurrentUser.getName(), CurrentUser.getUserIcon(), content.getBribery_ID());
            }

        }
    }

    @Override
    public void onItemLongClick(View view, int position, JrmfRedPacketMessage content, final UIMessage message) {
        // Stays null when no matching profile or user info is cached, and the dialog is then shown
        // with a null title.
        String name = null;
        // Public-service conversations take the title from the service profile of the target; all
        // others use the sender's user info.
        if (message.getConversationType().getName().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName()) ||
                message.getConversationType().getName().equals(Conversation.ConversationType.PUBLIC_SERVICE.getName())) {

            // The conversation type's numeric value is mapped to the matching public-service type
            // for the profile lookup.
            Conversation.PublicServiceType publicServiceType = Conversation.PublicServiceType.setValue(message.getConversationType().getValue());
            PublicServiceProfile publicServiceProfile = RongUserInfoManager.getInstance().getPublicServiceProfile(publicServiceType, message.getTargetId());
            if (publicServiceProfile != null) {
                name = publicServiceProfile.getName();
            }
        } else {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            if (userInfo != null) {
                name = userInfo.getName();
            }
        }

        // The dialog holds one item, so index 0 is the delete action; deletion passes a null
        // callback, so its outcome is not observed here. The context must be a FragmentActivity
        // for the show call.
        ArraysDialogFragment.newInstance(name, new String[]{view.getContext().getResources().getString(R.string._de_dialog_item_message_delete)}).setArraysDialogItemListener(new ArraysDialogFragment.OnArraysDialogItemListener() {
                    @Override
                    public void OnArraysDialogItemClick(DialogInterface dialog, int which) {
                        if (which == 0) { //删除消息
                            RongIM.getInstance().getRongIMClient().deleteMessages(new int[]{message.getMessageId()}, null);
                        }
                    }
                })
                .show(((FragmentActivity) view.getContext()).getSupportFragmentManager());
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so the root's layout params are not resolved against the list
        // container.
        View view = LayoutInflater.from(context).inflate(R.layout._bribery_item, null);
        ViewHolder holder = new ViewHolder();

        holder.layout = (RelativeLayout) view.findViewById(R.id.layout);
        holder.tv_bri_mess = (TextView) view.findViewById(R.id.tv_bri_mess);
        holder.tv_bri_target = (TextView) view.findViewById(R.id.tv_bri_target);
        holder.tv_bri_name = (TextView) view.findViewById(R.id.tv_bri_name);
        holder.bri_bg = (RelativeLayout) view.findViewById(R.id.bri_bg);

        // The holder travels with the view; bindView reads it back, so bindView only works on
        // views built here.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, JrmfRedPacketMessage content, UIMessage message) {
        // Cast succeeds only because newView stored a ViewHolder as the tag.
        ViewHolder holder = (ViewHolder) v.getTag();
        // 发送
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            // Sent messages use the outgoing background with a 60dp left inset for the target and
            // message lines.
            holder.bri_bg.setBackgroundResource(R.drawable._bg_from_hongbao2);
            holder.tv_bri_target.setPadding(ScreenUtil.dip2px(RongContext.getInstance(), 60.0F), 0, 0, 0);
            holder.tv_bri_target.setText(RongContext.getInstance().getString(R.string.jrmf_rp_look_rp));
            // Unlike the neighbouring dip-converted insets, 28 is passed as raw pixels, so its
            // on-screen width changes with screen density.
            holder.tv_bri_name.setPadding(28, 0, 0, 0);
            // Right inset is 10dp here against 5dp for received messages.
            holder.tv_bri_mess.setPadding(ScreenUtil.dip2px(RongContext.getInstance(), 60.0F), 0, ScreenUtil.dip2px(RongContext.getInstance(), 10.0F), 0);
        }
        // 接收
        else {
            // Received messages use the incoming background and a wider 65dp left inset; the name
            // gets 48 raw pixels.
            holder.bri_bg.setBackgroundResource(R.drawable._bg_to_hongbao2);
            holder.tv_bri_target.setPadding(ScreenUtil.dip2px(RongContext.getInstance(), 65.0F), 0, 0, 0);
            holder.tv_bri_target.setText(RongContext.getInstance().getString(R.string.jrmf_rp_receive_rp));
            holder.tv_bri_name.setPadding(48, 0, 0, 0);
            holder.tv_bri_mess.setPadding(ScreenUtil.dip2px(RongContext.getInstance(), 65.0F), 0, ScreenUtil.dip2px(RongContext.getInstance(), 5.0F), 0);
        }
        // 红包说明
        holder.tv_bri_mess.setText(content.getBribery_Message());
        // 红包所有者
        holder.tv_bri_name.setText(content.getBribery_Name());
    }
}
