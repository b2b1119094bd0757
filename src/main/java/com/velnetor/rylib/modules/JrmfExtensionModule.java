package com.velnetor.rylib.modules;

import android.content.Context;

import com.velnetor.rylib.JrmfClient;
import com.velnetor.rylib.common.util.PreferenceHelper;
import com.velnetor.rylib.rp.extend.JrmfRedPacketMessage;
import com.velnetor.rylib.rp.extend.JrmfRedPacketMessageProvider;
import com.velnetor.rylib.wallet.JrmfWalletClient;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包模块接入融云：注册红包消息及其显示，登录后取红包服务用的token
 */
public class JrmfExtensionModule implements IExtensionModule {

    @Override
    public void onInit(String appKey) {
        Context context = RongContext.getInstance();
        PreferenceHelper.getInstance().putString(context, "appkey", appKey);
        RongIM.registerMessageType(JrmfRedPacketMessage.class);
        RongIM.registerMessageTemplate(new JrmfRedPacketMessageProvider());
        JrmfClient.init(context);
    }

    @Override
    public void onConnect(String token) {
        JrmfWalletClient.getInstance().getVendorToken();
    }

    /**
     * 没有发红包的插件
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<IPluginModule>();
    }
}
