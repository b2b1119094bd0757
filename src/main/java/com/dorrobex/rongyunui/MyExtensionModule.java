/*
 * Supplies the chat input's extension plugins, chosen from the list of names given at
 * construction. When the module is attached to an extension, it reads the resource array
 * rc_realtime_support_conversation_types into types. getPluginModules later uses that array to
 * choose the combined or the default location plugin for each conversation type. Plugins come back
 * in a fixed order: location, file, image, then the internal plugins if audio or video is
 * requested. The other lifecycle overrides only delegate to DefaultExtensionModule.
 */
package com.dorrobex.rongyunui;

import android.content.Context;
import android.content.res.Resources;

import io.rong.common.RLog;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.manager.InternalModuleManager;
import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展区域模块，按配置提供图片、位置、文件等插件
 */
public class MyExtensionModule extends DefaultExtensionModule {

    private static final String TAG = "Tim";

    /**
     * Plugin names are checked with contains. The recognized values are location, file, image,
     * audio and video, and any other entry is ignored. The list must not be null, because
     * getPluginModules calls contains on it directly.
     */
    private List<String> mPluginItems;

    public MyExtensionModule(List<String> pluginItems) {
        this.mPluginItems = pluginItems;
    }


    @Override
    public void onInit(String appKey) {
        super.onInit(appKey);
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
    }

    @Override
    public void onConnect(String token) {
        super.onConnect(token);
    }

    /**
     * 当 Rong Extension 创建的时候调用。
     *
     * @param extension     RongExtension
     */
    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);
        Context context = extension.getContext();
        Resources res = context.getResources();
        try {
            // getIdentifier returns 0 for a missing resource, which makes getStringArray throw
            // NotFoundException. types then keeps its previous value, which is null on the first
            // attach.
            types = res.getStringArray(res.getIdentifier(
                    "rc_realtime_support_conversation_types", "array", context.getPackageName()));
        } catch (Resources.NotFoundException e) {
            RLog.i(TAG, "not config rc_realtime_support_conversation_types in rc_config.xml");
        }
    }

    /**
     * 当 Rong Extension 销毁的时候调用。
     */
    @Override
    public void onDetachedFromExtension() {
        super.onDetachedFromExtension();
    }

    /**
     * 收到消息时调用。
     *
     * @param message Module中所需要的消息
     */
    @Override
    public void onReceivedMessage(Message message) {
        super.onReceivedMessage(message);
    }

    /**
     * 添加插件。
     *
     * @param conversationType RongExtension 中 ConversationType。
     * @return List<IPluginModule>
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // New plugin instances are built on every call, so separate returned lists never share
        // plugin objects.
        List<IPluginModule> pluginModules = new ArrayList<>();
        ImagePlugin imagePlugin = new ImagePlugin();
        FilePlugin filePlugin = new FilePlugin();
        if (mPluginItems.contains("location")) {
            try {
                //仅在集成了高德定位时提供位置插件
                Class cls = Class.forName("com.amap.api.netlocation.AMapNetworkLocationClient");
                if (cls != null) {
                    CombineLocationPlugin combineLocationPlugin = new CombineLocationPlugin();
                    DefaultLocationPlugin defaultLocationPlugin = new DefaultLocationPlugin();
                    boolean isRealTime = false;
                    // A conversation type gets the combined plugin when its getName value appears
                    // in types.
                    if (types != null && types.length > 0) {
                        for (String type : types) {
                            if (conversationType.getName().equals(type)) {
                                isRealTime = true;
                                break;
                            }
                        }
                    }
                    if (isRealTime) {
                        pluginModules.add(combineLocationPlugin);
                    } else if (types == null && conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                        pluginModules.add(combineLocationPlugin);
                    } else {
                        pluginModules.add(defaultLocationPlugin);
                    }
                }
            } catch (Exception e) {
                RLog.i(TAG, "Not include AMap");
                e.printStackTrace();
            }
        }
        if (mPluginItems.contains("file")) {
            pluginModules.add(filePlugin);
        }
        if (mPluginItems.contains("image")) {
            pluginModules.add(imagePlugin);
        }
        // Either audio or video adds all the internal plugins returned for this conversation type,
        // not just one of them.
        if (mPluginItems.contains("audio") || mPluginItems.contains("video")) {
            List<IPluginModule> internalPlugins = InternalModuleManager.getInstance().getInternalPlugins(conversationType);
            pluginModules.addAll(internalPlugins);
        }
        return pluginModules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }

    /**
     * Stays null until onAttachedToExtension finds the resource. A null value is what turns on the
     * PRIVATE fallback in getPluginModules.
     */
    String[] types = null;

}
