/*
 * Sets up the RongCloud IM kit when the host app starts. onApplicationCreate stores the
 * application context in AppContext, then init does the rest in order: it reads the app key,
 * registers push, initializes IM and rebuilds the extension-module list. The rebuild unregisters
 * any DefaultExtensionModule, MyExtensionModule, JrmfExtensionModule, StickerExtensionModule and
 * SightExtensionModule it finds. It swaps the default module for a MyExtensionModule limited to
 * file, image and location, then registers new Jrmf, sticker and sight modules.
 */
package com.dorrobex.rongyunui;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dorrobex.rongyunui.utils.AppContext;
import com.velnetor.rylib.modules.JrmfExtensionModule;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.RealTimeLocationMessageProvider;
import io.rong.push.RongPushClient;
import io.rong.sight.SightExtensionModule;
import io.rong.sticker.StickerExtensionModule;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends ApplicationDelegate {

    @Override
    public void onApplicationCreate(Context context, AppInfo appInfo) {
        // The context is stored before init runs, so AppContext is already set even if init fails
        // or returns early because the key is missing.
        AppContext.set((Application) context.getApplicationContext());
        init(context, appInfo);
    }

    private void init(Context context, AppInfo appInfo) {
        try {
            // The key comes from the host app's feature config. A null or empty value makes init
            // return before anything is initialized or registered.
            String appKey = appInfo.getFeatureValue("UIRongCloud", "appKey");
            if (TextUtils.isEmpty(appKey)) {
                return;
            }
            // Push registration runs before RongIM.init. Any exception from these calls is caught
            // below and skips the rest of setup.
            RongPushClient.registerHWPush(context);
            //初始化融云SDK
            RongIM.init(context, appKey);
            //注册实时位置消息
            RongIM.registerMessageTemplate(new RealTimeLocationMessageProvider());

            //替换已注册的扩展模块
            List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
            // A null list skips every module change, so whatever modules were registered stay as
            // they are.
            if (modules != null) {
                IExtensionModule defaultModule = null;
                IExtensionModule myModule = null;
                IExtensionModule stickerModule = null;
                IExtensionModule jrmfModule = null;
                IExtensionModule sightModule = null;
                // The checks are not exclusive: a MyExtensionModule also passes the
                // DefaultExtensionModule test, since it subclasses it. If several instances of one
                // type are present, the last one in the list is kept, and only that one is
                // unregistered.
                for (IExtensionModule module : modules) {
                    if (module instanceof DefaultExtensionModule) {
                        defaultModule = module;
                    }
                    if (module instanceof MyExtensionModule) {
                        myModule = module;
                    }
                    if (module instanceof StickerExtensionModule) {
                        stickerModule = module;
                    }
                    if (module instanceof JrmfExtensionModule) {
                        jrmfModule = module;
                    }
                    if (module instanceof SightExtensionModule) {
                        sightModule = module;
                    }
                }

                if (myModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(myModule);
                }

                if (stickerModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(stickerModule);
                }

                if (jrmfModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(jrmfModule);
                }

                if (sightModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(sightModule);
                }
                // The custom module is registered only when a default module was found. Its names
                // are matched by MyExtensionModule.getPluginModules, and with no audio or video
                // entry the internal audio/video plugins are left out.
                if (defaultModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                    List<String> types = new ArrayList<>();
                    types.add("file");
                    types.add("image");
                    types.add("location");
                    RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule(types));

                }

                // These three are registered whether or not earlier instances existed.
                // Unregistering the one found above stops each from being listed twice.
                RongExtensionManager.getInstance().registerExtensionModule(new JrmfExtensionModule());
                RongExtensionManager.getInstance().registerExtensionModule(new StickerExtensionModule());
                RongExtensionManager.getInstance().registerExtensionModule(new SightExtensionModule());

            }


        } catch (Exception e) {
            // Failures are only printed. Setup stops at the failing step and application startup
            // carries on.
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportMulti() {
        return true;
    }
}
