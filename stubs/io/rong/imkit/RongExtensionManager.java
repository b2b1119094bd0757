/*
 * Stand-in for RongCloud IMKit's RongExtensionManager (io.rong.imkit): the extension modules that join the kit,
 * the default one from the start. A module is told the app key when the kit starts, or at once when it joins
 * a started kit.
 */
package io.rong.imkit;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {

    private static final RongExtensionManager sInstance = new RongExtensionManager();
    private static String sAppKey;
    private final List<IExtensionModule> mModules = new ArrayList<IExtensionModule>();

    public static RongExtensionManager getInstance() {
        return sInstance;
    }

    public static void init(Context context, String appKey) {
        sAppKey = appKey;
        if (sInstance.mModules.isEmpty()) {
            sInstance.mModules.add(new DefaultExtensionModule());
        }
        for (IExtensionModule module : new ArrayList<IExtensionModule>(sInstance.mModules)) {
            module.onInit(appKey);
        }
    }

    public List<IExtensionModule> getExtensionModules() {
        return mModules;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (!mModules.contains(module)) {
            mModules.add(module);
            if (sAppKey != null) {
                module.onInit(sAppKey);
            }
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        mModules.remove(module);
    }
}
